/*
 * Receives a callback link and takes the payment id from the last segment of its URI path. As the
 * task root it forwards the link to MainActivity with a paymentId extra; otherwise it returns the
 * id to the activity that started it as a RESULT_OK result.
 */
package quarofen.com.br.quarofen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.amaralina.quarofen.R;

import java.util.List;

public class CallbackEntryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pass the payment id from the last path segment of the callback URI on.

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_callbackentry);

        if (isTaskRoot()) {
            Intent redirectIntent = getIntent();

            // getIntent returns the same object as redirectIntent, so MainActivity receives the
            // original action and data with only the target class changed.
            Intent mainIntent = getIntent();
            mainIntent.setClass(this, MainActivity.class);

            if (redirectIntent != null && redirectIntent.getAction() != null) {

                redirectIntent.getAction();
                Uri data = redirectIntent.getData();

                List<String> segments = data.getPathSegments();

                if (segments.size() > 0) {
                    // For a path such as /pay/123, the segments are [pay, 123] and paymentId
                    // becomes "123".
                    String paymentNumber = segments.get(segments.size() - 1);
                    mainIntent.putExtra("paymentId", paymentNumber);
                }

            }
            startActivity(mainIntent);
            finish();
        } else {

            Intent redirectIntent = getIntent();

            Intent intent = new Intent();

            if (redirectIntent != null && redirectIntent.getAction() != null) {

                redirectIntent.getAction();
                Uri data = redirectIntent.getData();

                List<String> segments = data.getPathSegments();

                if (segments.size() > 0) {
                    String paymentNumber = segments.get(segments.size() - 1);
                    intent.putExtra("paymentId", paymentNumber);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An empty path, or an intent with no action, finishes without setting a
                    // result, so the caller gets RESULT_CANCELED.
                    finish();
                }

            } else {
                finish();
            }
        }
    }
}
