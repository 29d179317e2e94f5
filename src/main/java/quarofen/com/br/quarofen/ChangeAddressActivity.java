/*
 * Hosts ChangeAddressFragment in the app_container view, binds views through ButterKnife and
 * exposes updateTitle, which forwards to setToolbarTitle.
 */
package quarofen.com.br.quarofen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import quarofen.com.br.quarofen.fragment.ChangeAddressFragment;

public class ChangeAddressActivity extends BaseActivity

{
    private Fragment currentFragment;
    public int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changeaddress);

        ButterKnife.bind(this);

        // Public, and starts at 0 on each creation.
        this.selectedIndex = 0;

        showFragment(ChangeAddressFragment.newInstance(), R.id.navigation_home);
    }

    public void updateTitle(String title) {

        setToolbarTitle(title);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        try {
            ButterKnife.unbind(this);
        } catch (Throwable e) {
            Log.e("Change Address", "Error Destroying", e);
        }

        super.onDestroy();
    }

    void showFragment(Fragment fragment, int menuItem) {

        currentFragment = fragment;

        // replace removes any fragment already in app_container, and commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.app_container, currentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true lets the menu show, but nothing is added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true marks every item as handled, so the base class's handling never runs.
        return true;
    }


}
