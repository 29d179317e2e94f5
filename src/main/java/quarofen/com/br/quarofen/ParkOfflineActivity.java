/*
 * Shows a ParkOfflineFragment in app_container under a toolbar whose arrow closes the activity
 * with RESULT_CANCELED. The back key is left to the base class, and updateTitle passes a title to
 * the base toolbar helper.
 */
package quarofen.com.br.quarofen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import quarofen.com.br.quarofen.fragment.ParkOfflineFragment;

public class ParkOfflineActivity extends BaseActivity {

    public int freeCads;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkoffline);
        ButterKnife.bind(this);

        // Public counter, set to zero here and not changed anywhere else in this class.
        freeCads = 0;

        //TOOLBAR
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
            }
        }

        showFragment(ParkOfflineFragment.newInstance(), R.id.navigation_home);
    }


    public void updateTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void showFragment(Fragment fragment, int menuItem) {
        currentFragment = fragment;
        // Replaces the container's content without adding to the back stack. menuItem is never
        // read.
        getSupportFragmentManager().beginTransaction().replace(R.id.app_container, currentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
