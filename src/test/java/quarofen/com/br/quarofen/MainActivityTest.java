/*
 * Starts the main screen with no stored session, then checks that the bottom navigation holds five
 * items and that the screen it launches is the login screen.
 */
package quarofen.com.br.quarofen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import br.com.amaralina.quarofen.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTest {

    @Test
    public void startShowsTheFiveTabsAndTheLoginOnTopWithoutASession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        assertEquals(5, tabs.getMenu().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
