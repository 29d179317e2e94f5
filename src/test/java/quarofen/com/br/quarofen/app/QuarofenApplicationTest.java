package quarofen.com.br.quarofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import br.com.amaralina.quarofen.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuarofenApplicationTest {

    @Test
    public void bootsWithTheAppsOwnResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QuarofenApplication);
        assertEquals("Quarofen", app.getString(R.string.app_name));
    }
}
