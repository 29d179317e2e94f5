/*
 * Starts the backend replacement, sets the quarofen.server system property to its base URL, and
 * builds MainActivity under Robolectric with native graphics. For the start screen, and for the
 * screen it launched if there is one, it prints the text of every visible TextView and draws the
 * window into a PNG under target/.
 */
package quarofen.com.br.quarofen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import quarofen.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend replacement on loopback, the quarofen.server setting
 * pointed at it, the launcher under Robolectric; prints what the screens show and saves a
 * screenshot of each to target/. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        // Set before any activity is built, so the setting is already in place when the first
        // screen is created.
        System.setProperty("quarofen.server", server.baseUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, "main");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // When the start launched another screen, that Intent's class is built from the same
        // Intent and saved as top; otherwise only main is shown.
        if (next != null) {
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get(), "top");
        }
        server.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        // Measures and lays out the decor at a fixed 480x800, so the drawing has a size without a
        // real display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + name + ".png");
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children; text is printed depth-first in
        // child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
