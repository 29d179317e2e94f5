/*
 * Hosts the app's bottom-navigation screens and decides where the user goes at start-up. Each
 * navigation item swaps a fragment into app_container through showFragment, which records
 * currentFragment and redraws the options menu. The listener sets menuType before that call, and
 * onCreateOptionsMenu reads it to decide whether the history period menu appears.
 * onOptionsItemSelected then passes the chosen period to the HistoryFragment. onCreate sets up
 * crash reporting and the Facebook SDK, shows the home fragment, then opens login, payment status
 * or the offline screen depending on stored email, intent extras and network. logout cancels
 * scheduled alarms, wipes preferences and reopens login.
 */
package quarofen.com.br.quarofen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.security.MessageDigest;

import quarofen.com.br.quarofen.fragment.CredCardListFragment;
import quarofen.com.br.quarofen.fragment.HistoryFragment;
import quarofen.com.br.quarofen.fragment.OtherListFragment;
import quarofen.com.br.quarofen.fragment.ParkMainFragment;
import quarofen.com.br.quarofen.fragment.VehicleListFragment;
import quarofen.com.br.quarofen.utils.AlarmReceiver;
import quarofen.com.br.quarofen.utils.BottomNavigationViewHelper;
import quarofen.com.br.quarofen.utils.NetworkChecker;

public class MainActivity extends BaseActivity {
    /**
     * Set from the application context in onCreate and returned by getAppContext; it stays null
     * until a MainActivity has been created.
     */
    public static Context appContext;
    public int freeCads;

    BottomNavigationView bottomNavigation;
    /**
     * 3 while the history tab is selected, otherwise 0 (also 0 before any selection);
     * onCreateOptionsMenu reads it.
     */
    int menuType ;
    /**
     * The fragment last passed to showFragment; onOptionsItemSelected acts only when it is a
     * HistoryFragment.
     */
    private Fragment currentFragment;

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Reset before the switch so only the history case leaves it at 3. It must be set
            // before showFragment, whose invalidateOptionsMenu leads to onCreateOptionsMenu
            // reading it.
            menuType = 0;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(ParkMainFragment.newInstance(),R.id.navigation_home);
                    return true;
                case R.id.navigation_dashboard:
                    showFragment(VehicleListFragment.newInstance(),R.id.navigation_dashboard);
                    return true;
                case R.id.navigation_notifications:
                    showFragment(CredCardListFragment.newInstance(),R.id.navigation_notifications);
                    return true;
                case R.id.navigation_info:
                    showFragment(OtherListFragment.newInstance(),R.id.navigation_info);
                    return true;
                case R.id.navigation_profile:
                    menuType = 3;
                    showFragment(HistoryFragment.newInstance(),R.id.navigation_profile);
                    return true;
            }
            // Unknown item ids return false, so the item is not shown as selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stores the application context, not the activity, in the static field.
        appContext = getApplicationContext();

        Fabric.with(new Fabric.Builder(this)
                .kits(new Kit[]{new Crashlytics()})
                .debuggable(true)
                .build());

        setContentView(R.layout.activity_main);
        try {
            // For each signing certificate, computes a SHA digest and logs it Base64-encoded under
            // the tag "KeyHash:"; any error here is caught and ignored.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Throwable e) {

        }

        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp( getApplication());

        // Only email decides the flow below; the empty default means no user is stored.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String email = sharedPref.getString("userEmail", "");
        String name = sharedPref.getString("userName", "");
        String document = sharedPref.getString("userDocument", "");
        String cellphone = sharedPref.getString("userCellphone", "");

        ButterKnife.bind(this);
        this.freeCads = 0;
        // toolbar may be null after binding, so its setup is guarded.
        if (toolbar != null) {
            toolbar.showOverflowMenu();
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
        bottomNavigation = findViewById(R.id.navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation);
        // The home fragment is shown before any redirect, so it is what the user sees on returning
        // from login.
        showFragment(ParkMainFragment.newInstance(),R.id.navigation_home);

        // An empty stored email starts LoginActivity on top; this activity stays underneath.
        if (email.equals("")) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            Intent i = getIntent();
            String paymentId = i.getStringExtra("paymentId");
            // A non-empty paymentId extra opens the payment status screen with request code 111,
            // and the network check is skipped.
            if (paymentId != null && !paymentId.equals("")) {
                // view pending payment
                Intent it = new Intent(this, DebitPaymentStatusActivity.class);
                it.putExtra("paymentCryptoId", paymentId);
                it.putExtra("fromMain", true);
                startActivityForResult(it, 111);
            } else if (!NetworkChecker.isNetworkAvailable(this)) {
                Intent it = new Intent(this, ParkOfflineActivity.class);
                startActivity(it);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    public void showMessage(String title) {
        setToolbarTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For any menuType but 3, no menu is inflated and showCads is called; for 3 the period
        // menu is inflated and hideCads is called. Returning true shows the menu even when it is
        // empty.
        if (this.menuType != 3 ) {
            showCads();
        } else {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu, menu);
            hideCads();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched by title text, so the titles in the menu resource must equal these
        // strings. For example, an item titled "3 meses" calls setPage(3). The method always
        // returns true.
        if (this.currentFragment instanceof HistoryFragment) {
            if (item.getTitle().equals("1 mês")) {
                ((HistoryFragment) this.currentFragment).setPage(1);
            }
            if (item.getTitle().equals("3 meses")) {
                ((HistoryFragment) this.currentFragment).setPage(3);
            }
            if (item.getTitle().equals("6 meses")) {
                ((HistoryFragment) this.currentFragment).setPage(6);
            } else if (item.getTitle().equals("12 meses")) {
                ((HistoryFragment) this.currentFragment).setPage(12);
            }
        }
        return true;
    }

    /**
     * Anything thrown by the transaction or the menu lookup is caught and ignored; currentFragment
     * is already updated by then.
     */
    void showFragment(Fragment frag, int menuItem) {

        try {
            this.currentFragment = frag;
            getSupportFragmentManager().beginTransaction().replace(R.id.app_container, this.currentFragment).commit();
            // menuItem must be an id in the bottom navigation menu, or findItem returns null and
            // the catch below swallows the error.
            bottomNavigation.getMenu().findItem(menuItem).setChecked(true);
            invalidateOptionsMenu();
        } catch (Throwable e) {

        }

    }

    public void logout() {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // cancel any notifications
        int lastAlarmCode = sharedPref.getInt("lastAlarmCode", 0);
        if (lastAlarmCode > 0) {
            for (int i = 1; i <= lastAlarmCode; i++) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                // A PendingIntent only matches a registered alarm with the same action, category,
                // class and request code, so these values decide which alarms are cancelled: request
                // codes 1 through lastAlarmCode.
                Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
                intent.addCategory("android.intent.category.QUAROFEN");
                intent.setClass(this, AlarmReceiver.class);

                // FLAG_UPDATE_CURRENT yields a PendingIntent equal to any registered one with
                // request code i, which cancel then removes. For example, lastAlarmCode 3 cancels
                // request codes 1, 2 and 3.
                PendingIntent pi = PendingIntent.getBroadcast(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pi);
            }
            editor.remove("lastAlarmCode");
            editor.commit();
        }

        // Clears every key, including userEmail, so the next onCreate sends the user to login.
        sharedPref.edit().clear().commit();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        // Resets the screen behind the login activity to the home tab.
        showFragment(ParkMainFragment.newInstance(),R.id.navigation_home);
    }

    public static Context getAppContext() {
        return MainActivity.appContext;
    }

}
