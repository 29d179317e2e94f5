/*
 * Shows ConfirmFragment, built with ConfirmFragment.create, in app_container under the bound
 * toolbar used as the action bar. The toolbar's navigation button ends the screen with
 * RESULT_CANCELED.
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

import quarofen.com.br.quarofen.fragment.ConfirmFragment;

public class ConfirmActivity extends BaseActivity

{
    private Fragment currentFragment;
    /**
     * Public, and set to 0 in onCreate; this class never changes it afterward.
     */
    public int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // Binding must precede setSupportActionBar(toolbar), which needs the toolbar field filled.
        ButterKnife.bind(this);

        this.selectedIndex = 0;

        setSupportActionBar(toolbar);

        // A layout without toolbarApp leaves toolbar null; this guard skips the navigation setup,
        // but the fragment still loads.
        if (toolbar != null) {

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            // getSupportActionBar returns an action bar backed by the toolbar just installed, so
            // the up arrow appears on that toolbar.
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }

        showFragment(ConfirmFragment.create(), R.id.navigation_home);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    void showFragment(Fragment fragment, int menuItem) {

        currentFragment = fragment;

        getSupportFragmentManager().beginTransaction().replace(R.id.app_container, currentFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true without adding items leaves an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;
    }

}
