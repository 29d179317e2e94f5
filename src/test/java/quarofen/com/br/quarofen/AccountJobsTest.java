/*
 * Drives each account job end to end through the real activities under Robolectric, against the
 * backend replacement held in the inherited server field. The jobs are sign-up, login by e-mail or
 * document, Facebook sign-in, password reset, profile editing, logout, and the LoginService calls
 * when the server is down. Screens are chained by taking the Intent the current activity started
 * and building that activity from it with follow and next, so each step runs on what the previous
 * one launched. Outcomes are checked on screen, in the app's "Preferences" file, and on the server
 * through its accounts and records. Asynchronous answers are awaited with waitFor over small
 * conditions such as awaitFinish, started, filled and awaitAlert.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import br.com.amaralina.quarofen.R;
import com.facebook.login.LoginManager;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import quarofen.com.br.quarofen.fragment.ParkMainFragment;
import quarofen.com.br.quarofen.service.CADService;
import quarofen.com.br.quarofen.service.LoginService;

/** The account jobs, each driven through its screens from the start against the backend replacement. */
public class AccountJobsTest extends ServerTest {

    /**
     * The app's "Preferences" file, opened before each test, so assertions read what the app
     * stored under keys such as token, userEmail and userDocument.
     */
    private SharedPreferences prefs;

    @Before
    public void allowPhoneState() {
        // Grants READ_PHONE_STATE to the application before any activity of the test is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void signUpCreatesTheAccountAndSignsIn() throws Exception {
        // With no session, the start opens login, and the sign-up link on it leads to
        // SignupActivity.
        SignupActivity signup = next(login(), R.id.link_signup, SignupActivity.class);
        type(signup, R.id.input_name, "Carla Souza");
        type(signup, R.id.input_document, "11.222.333/0001-81");
        type(signup, R.id.input_email, "carla@example.com");
        type(signup, R.id.input_mobile, "11987654321");
        type(signup, R.id.input_password, PASSWORD);
        type(signup, R.id.input_reEnterPassword, PASSWORD);
        // The mobile field masks digits as they are typed: 11987654321 shows as (11) 98765-4321,
        // while the stored value later is the bare digits.
        assertEquals("(11) 98765-4321", text(signup, R.id.input_mobile));
        click(signup, R.id.btn_signup);
        // The first press only reveals the terms panel with its text; ticking the checkbox and
        // pressing confirm then sends the sign-up.
        assertEquals(View.VISIBLE, signup.findViewById(R.id.relative_terms).getVisibility());
        assertFalse(text(signup, R.id.termstext).isEmpty());
        click(signup, R.id.checkbox);
        click(signup, R.id.btn_confirm);
        awaitFinish(signup);

        // Seeding a second account under the same e-mail returns null, which proves the server now
        // holds the new account.
        assertNull("the e-mail is taken", server.accounts().seed("X", "carla@example.com", CPF, "11900000000", PASSWORD));
        assertEquals("carla@example.com", prefs.getString("userEmail", null));
        assertEquals("Carla Souza", prefs.getString("userName", null));
        // The document is stored without punctuation: 11.222.333/0001-81 becomes 11222333000181.
        assertEquals("11222333000181", prefs.getString("userDocument", null));
        assertEquals("11987654321", prefs.getString("userCellphone", null));
        assertNotNull(prefs.getString("token", null));
        // A fresh start that launches no activity shows that the saved session is enough to skip
        // the login screen.
        assertNull("signed in: no login screen", shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void logInByDocumentShowsHomeAndRefusesBadInput() throws Exception {
        server.accounts().seed("Ana", EMAIL, CPF, "11912345678", PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen is built from the Intent main started, and main is kept so its home
        // fragment can be checked once login succeeds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // An incomplete address with an empty password is refused locally: both fields get errors,
        // a toast appears, and no dialog is ever created, so no request went out.
        type(login, R.id.input_email, "ana@");
        click(login, R.id.btn_login);
        assertNotNull(((EditText) login.findViewById(R.id.input_email)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.input_password)).getError());
        assertEquals("Verifique seus dados", ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        type(login, R.id.input_email, EMAIL);
        type(login, R.id.input_password, "errada1");
        click(login, R.id.btn_login);
        // A wrong password does reach the server, and its refusal comes back as the alert message.
        assertEquals("Usuário ou senha inválidos.", awaitAlert());

        // The document goes into the e-mail field; login accepts it as the identifier, and the
        // value typed is what ends up in userEmail.
        type(login, R.id.input_email, CPF);
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(CPF, prefs.getString("userEmail", null));
        assertEquals("Ana", prefs.getString("userName", null));
        // The seeded document comes back from the server as plain digits.
        assertEquals("52998224725", prefs.getString("userDocument", null));
        assertNotNull(prefs.getString("token", null));
        // The main activity built earlier now shows the parking home fragment in its container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.app_container) instanceof ParkMainFragment);
    }

    @Test
    public void facebookSignsUpAnUnknownAccountAndThenSignsItIn() throws Exception {
        // Fixes the identity LoginManager reports in this test: id fb-77, a token, a name and an
        // e-mail.
        LoginManager.setTestIdentity("fb-77", "fb-token", "Bia Lima", "bia@example.com");
        LoginActivity login = login();
        click(login, R.id.login_button);
        // The server knows no account for that Facebook id, so login finishes and starts sign-up,
        // prefilled from the identity.
        awaitFinish(login);
        SignupActivity signup = follow(login, SignupActivity.class);
        assertEquals("Bia Lima", text(signup, R.id.input_name));
        assertEquals("bia@example.com", text(signup, R.id.input_email));
        // Only the fields the identity lacks are typed; no password is entered for this sign-up.
        type(signup, R.id.input_document, "11.222.333/0001-81");
        type(signup, R.id.input_mobile, "11987654321");
        // Same two-step press as the plain sign-up: terms first, then the checkbox and confirm.
        click(signup, R.id.btn_signup);
        click(signup, R.id.checkbox);
        click(signup, R.id.btn_confirm);
        awaitFinish(signup);
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertEquals("fb-77", prefs.getString("faceId", null));
        assertNotNull(prefs.getString("token", null));

        // Clearing the preferences drops the session so the next start opens login again, while
        // the server keeps the account.
        prefs.edit().clear().commit();
        login = login();
        click(login, R.id.login_button);
        awaitFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // This time the account exists, so login finishes by itself without starting sign-up, and
        // the document typed earlier comes back from the server.
        assertNull("no sign-up this time", shadowOf(login).getNextStartedActivity());
        assertEquals("bia@example.com", prefs.getString("userEmail", null));
        assertEquals("11222333000181", prefs.getString("userDocument", null));
        assertNotNull(prefs.getString("token", null));
    }

    @Test
    public void facebookLoginWithoutTheServerEnablesItsButtonAgain() throws Exception {
        LoginManager.setTestIdentity("fb-77", "fb-token", "Bia Lima", "bia@example.com");
        LoginActivity login = login();
        // The server stops after the screen is up, so only the Facebook request fails.
        server.stop();
        click(login, R.id.login_button);
        // The failed request is over once the latest dialog is a progress dialog that is no longer
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The button must be enabled again after the failure, or the user could not retry.
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheMailedCode() throws Exception {
        server.accounts().seed("Ana", EMAIL, CPF, "11912345678", PASSWORD);
        LoginActivity login = login();
        ForgotPasswordActivity forgot = next(login, R.id.lost_password, ForgotPasswordActivity.class);
        type(forgot, R.id.input_email, EMAIL);
        click(forgot, R.id.btn_login);
        // The reset request is asynchronous, and the change screen is started only after the
        // server answers.
        waitFor(started(forgot));
        Intent toChange = shadowOf(forgot).getNextStartedActivity();
        ForgotPasswordChangeActivity change = Robolectric.buildActivity(ForgotPasswordChangeActivity.class, toChange).setup().get();
        // The code the server issued must appear in the first mail it recorded for that address.
        String code = server.accounts().lastResetCode(EMAIL);
        assertTrue(server.records().mailsTo(EMAIL).get(0).contains(code));
        // On the change screen the code is typed into the field with id input_email.
        type(change, R.id.input_email, code);
        type(change, R.id.input_password, "novasenha");
        type(change, R.id.input_reEnterPassword, "novasenha");
        click(change, R.id.btn_login);
        awaitFinish(change);
        // Robolectric does not deliver activity results by itself, so the change screen's result
        // is handed to forgot, which must then finish.
        shadowOf(forgot).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(forgot.isFinishing());

        // On the login screen that stayed open underneath, the old password now fails and the new
        // one signs in.
        type(login, R.id.input_email, EMAIL);
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("Usuário ou senha inválidos.", awaitAlert());
        type(login, R.id.input_password, "novasenha");
        click(login, R.id.btn_login);
        awaitFinish(login);
        assertNotNull(prefs.getString("token", null));
    }

    @Test
    public void profileLoadsIntoTheFormAndAChangeIsSaved() throws Exception {
        signIn();
        // The profile screen is reached from the profile row on the Other tab.
        EditProfileActivity edit = next(otherTab(Robolectric.buildActivity(MainActivity.class).setup().get()), R.id.linearProfile, EditProfileActivity.class);
        // The form is filled from the server asynchronously; waiting for the name avoids reading
        // empty fields.
        waitFor(filled(edit, R.id.input_name));
        assertEquals(EMAIL, text(edit, R.id.input_email));
        assertEquals("52998224725", text(edit, R.id.input_document));
        // The seeded mobile 11912345678 is shown masked.
        assertEquals("(11) 91234-5678", text(edit, R.id.input_mobile));
        type(edit, R.id.input_name, "Ana Maria");
        type(edit, R.id.input_mobile, "21988887777");
        click(edit, R.id.btn_signup);
        awaitFinish(edit);

        // A new edit screen loads from the server again, so the values read back prove the save
        // reached it.
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor(filled(edit, R.id.input_name));
        assertEquals("Ana Maria", text(edit, R.id.input_name));
        assertEquals("(21) 98888-7777", text(edit, R.id.input_mobile));
    }

    @Test
    public void logOutCancelsAlarmsClearsTheSessionAndShowsLogin() throws Exception {
        String token = signIn();
        server.vehicles().add(EMAIL, "ABC1234", "Carro", 1);
        server.cads().addBalance(EMAIL, 1);
        // One-element array, so the anonymous callback can set a value that the waiting condition
        // reads.
        final String[] parked = new String[1];
        // Activates parking for ABC1234 through CADService with the session token, outside any
        // screen; the vehicle and the single CAD of balance are seeded above for it.
        CADService.activate(null, null, null, "60", "", "", "ABC1234", "1", false, token, -1, new CADService.CADCallback() {
            @Override
            public void onSuccess(String result) {
                parked[0] = result;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parked[0] != null;
            }
        });
        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting main with the active parking schedules alarms, and the test waits for all three
        // before logging out.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(alarms).getScheduledAlarms().size() == 3;
            }
        });

        // Logout asks for confirmation in a support-library alert; its positive button performs
        // the logout, and idling the main looper runs the work that follows.
        otherTab(main).findViewById(R.id.linearLogout).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();

        // Afterwards no alarm is left, the preferences are empty, and the login screen was
        // started.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInAndPasswordCallsReportADroppedConnectionAsAFailure() throws Exception {
        // With the server stopped, each of the four LoginService calls must still call back,
        // reporting failure through its Outcome.
        server.stop();
        Outcome email = new Outcome(), facebook = new Outcome(), reset = new Outcome(), change = new Outcome();
        LoginService.loginWithEmail(EMAIL, PASSWORD, "imei", 1, null, email);
        LoginService.loginWithFacebook(EMAIL, "fb-token", "imei", 1, null, facebook);
        LoginService.requestPasswordReset(EMAIL, 1, reset);
        LoginService.changePassword(EMAIL, "code", PASSWORD, change);
        waitFor(() -> email.result != null && facebook.result != null && reset.result != null && change.result != null);
        // Joining the four results into one string checks them together and shows which one
        // differs if the assertion fails.
        assertEquals("failure failure failure failure", email.result + " " + facebook.result + " " + reset.result + " " + change.result);
    }

    /** The start without a session, and the login screen it opens. */
    private LoginActivity login() {
        // Relies on there being no session: follow asserts that the start launched LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return follow(main, LoginActivity.class);
    }

    /** The start on the Other tab. */
    private static MainActivity otherTab(MainActivity main) {
        // Selecting the tab and idling the main looper lets the fragment swap finish before its
        // views are looked up.
        main.findViewById(R.id.navigation_info).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks a view on from, then builds the activity that click started; the class assertion in
     * follow fails early if another screen opened.
     */
    private static <T extends Activity> T next(Activity from, int id, Class<T> screen) {
        click(from, id);
        return follow(from, screen);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the Intent it returns, so each started activity is
        // consumed once; when nothing was started the lookup below fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity has called finish, which these screens do after an asynchronous
     * answer.
     */
    private static void awaitFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static Callable<Boolean> started(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only peeks, so the started Intent can still be taken afterwards with
                // getNextStartedActivity.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }

    private static Callable<Boolean> filled(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the view has any text, used to wait for fields that load
                // asynchronously.
                return !text(activity, id).isEmpty();
            }
        };
    }

    /** Waits for the answer to the request just sent and returns the message it shows. */
    private static String awaitAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A ProgressDialog is itself an AlertDialog, so it is excluded to wait past the
                // loading dialog to the answer.
                return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            }
        });
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
