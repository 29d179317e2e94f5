/*
 * Hosts a single ParkNormalFragment in app_container and gives it the first say over back
 * navigation. The toolbar arrow and the back key both walk the fragment manager's fragments and
 * ask each ParkNormalFragment to hide its details. Only when none reports that it did so does the
 * activity close. updateTitle passes a title to the base toolbar helper, and freeCads is a public
 * counter reset to zero at creation.
 */
package quarofen.com.br.quarofen;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import quarofen.com.br.quarofen.fragment.ParkNormalFragment;

public class ParkActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public int freeCads;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        ButterKnife.bind(this);

        freeCads = 0;

        //TOOLBAR
        if (toolbar != null) {

            // Comes before the ActionBar lookup below, which returns the bar made from this
            // toolbar.
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean detailsHidden = false;

                    // Stops at the first fragment that hid something. A fragment that returns
                    // false does not end the search.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof ParkNormalFragment) {
                            detailsHidden = ((ParkNormalFragment) fragment).hideDetailsIfShown();

                            if (detailsHidden) {
                                break;
                            }
                        }
                    }

                    // The activity closes with RESULT_CANCELED only when no details were open, so
                    // one tap either hides details or leaves the screen.
                    if (!detailsHidden) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            });

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
            }
        }

        // Adds the fragment once at creation. The menu item argument is not used by showFragment.
        showFragment(ParkNormalFragment.newInstance(), R.id.navigation_home);
    }


    public void updateTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // Same search as the toolbar arrow, but here the default back handling runs and then
        // finish, with no result set.
        boolean detailsHidden = false;

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParkNormalFragment) {
                detailsHidden = ((ParkNormalFragment) fragment).hideDetailsIfShown();

                if (detailsHidden) {
                    break;
                }
            }
        }

        if (!detailsHidden) {
            super.onBackPressed();
            finish();
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    void showFragment(Fragment fragment, int menuItem) {
        currentFragment = fragment;
        // replace removes whatever fragment the container holds, and the transaction is not added
        // to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.app_container, currentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added, so the options menu is empty.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled.
        return true;
    }
}
