/*
 * Base for the app's activities: onCreate locks portrait below Android O and sets up Firebase
 * Analytics with the user stored in the "Preferences" shared preferences. The helpers below drive
 * the toolbar title and CAD counter, the soft keyboard, event logging and raw resources. The
 * toolbar helpers depend on a subclass having called ButterKnife.bind with a layout that holds
 * toolbarApp.
 */
package quarofen.com.br.quarofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for all activities
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Filled by the view binder and reset to null by unbind; it is null when the layout lacks
     * toolbarApp.
     */
    public Toolbar toolbar;

    /**
     * Stays null if getInstance threw, which logEvent checks before logging.
     */
    private FirebaseAnalytics analytics = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            analytics = FirebaseAnalytics.getInstance(this);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            // Missing keys give empty strings, so a user not yet stored gets an empty id and name.
            // Any failure is swallowed so the screen still opens.
            String userEmail = prefs.getString("userEmail", "");
            String userName = prefs.getString("userName", "");
            analytics.setUserId(userEmail);
            analytics.setUserProperty("name", userName);
        } catch (Throwable e) {
        }
    }

    public void logEvent(String tag, Bundle bundle) {
        try {
            if (analytics != null)
                analytics.logEvent(tag, bundle);
        } catch (Throwable e) {
        }
    }


    public void setCadsText(String cads) {

        TextView cadsTextView = toolbar.findViewById(R.id.toolbar_cads);
        // "12" is shown as "12 CAD".
        cadsTextView.setText(cads + " CAD");
    }

    public void hideCads() {
        TextView cadsTextView = toolbar.findViewById(R.id.toolbar_cads);

        cadsTextView.setVisibility(View.GONE);

    }

    public void showCads() {

        // Checks both the toolbar and the counter view, so it does nothing where either is
        // missing.
        if (toolbar != null) {
            TextView cadsTextView = toolbar.findViewById(R.id.toolbar_cads);

            if (cadsTextView != null)
                cadsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // Releases the views bound to this activity
            ButterKnife.unbind(this);
            analytics = null;
        } catch (Throwable e) {
            Log.e("BaseActivity", "Error dstroying BaseActivity", e);
        }

        super.onDestroy();
    }

    public void setToolbarTitle(String title) {

        super.setTitle(null);

        if (toolbar != null) {
            // A null title hides toolbar_title and shows toolbar_icon; any other string, even an
            // empty one, is shown and the icon is hidden.
            if (title == null) {

                toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
                toolbar.findViewById(R.id.toolbar_icon).setVisibility(View.VISIBLE);
            } else {

                TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(title);
                toolbar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.toolbar_icon).setVisibility(View.GONE);
            }
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The focused view supplies the window token; with none, the call is skipped.
        if (imm.isAcceptingText() && getCurrentFocus() != null) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public String readRawResource(int res) {
        InputStream inputStream = getResources().openRawResource(res);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            // Copies one byte at a time and decodes with the platform default charset. After an
            // IOException, the bytes read before it are still returned.
            int i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }

}
