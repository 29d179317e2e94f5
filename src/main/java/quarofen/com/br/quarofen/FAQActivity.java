/*
 * Shows the FAQ page in a JavaScript-enabled WebView under a toolbar whose navigation button
 * closes the screen with RESULT_CANCELED. A cancelable progress dialog opens at creation. Each
 * resource-load callback of the WebViewClient schedules the dialog's dismissal on the shared
 * timer, while either error callback dismisses it at once and shows a network-error toast.
 * onDestroy destroys the page before cancelling the timer.
 */
package quarofen.com.br.quarofen;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import java.util.Timer;
import java.util.TimerTask;

import quarofen.com.br.quarofen.service.GenericServices;

public class FAQActivity extends BaseActivity {
    /**
     * Set by the view binder from R.id.webview during ButterKnife.bind and set back to null on
     * unbind.
     */
    WebView webView;

    /**
     * Shared by onCreate, the timer tasks and both error callbacks; the user can also close it
     * with back or a touch outside, which is why the error paths check isShowing first.
     */
    private ProgressDialog progressDialog;

    // Dismisses the progress dialog 5 s after the page's last resource load; cancelled at destroy.
    private final Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Must follow setContentView so the bound views exist; webView is used unguarded further
        // down.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The toolbar may be absent, so the navigation listener and the up arrow are only set when
        // it exists.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                    @Override public void onClick(View v){
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
        setToolbarTitle("FAQ");

        this.progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Carregando FAQ...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        webView.getSettings().setJavaScriptEnabled(true);
        // The fixed FAQ address goes through GenericServices.url before loading, so the final
        // request is whatever that method returns.
        webView.loadUrl(GenericServices.url("https://app2.faqportal.example/app/faq.html"));
        webView.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    Log.i("", "Page Commited: " + url);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Log.i("", "Loading URL: " + url);
                    super.onLoadResource(view, url);
                    Log.d("WEBCLIENT", "onLoadResource " + view.getProgress() + " " + view.getTitle());

                    timer.purge();
                    // Schedules a dismissal 5000 ms after this resource load, so the dialog also
                    // closes on pages that never report an error.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 5000);
                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    Log.i("", "Finished URL: " + url);
                }

                // Newer platform versions call this overload. It does not call super, so the older
                // overload below is not reached through it there; both paths share the same
                // dismissal and toast.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(FAQActivity.this, "Problemas de conexão com a rede.  Verifique e tente novamente.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    final Uri uri = Uri.parse(failingUrl);
                    showNetworkError(webView,errorCode, description, uri);
                }

                private void showNetworkError(WebView view, int errorCode, final String description, final Uri uri){
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(FAQActivity.this, "Problemas de conexão com a rede.  Verifique e tente novamente.", Toast.LENGTH_LONG).show();
                }
            });
    }

    @Override
    protected void onDestroy() {
        // The page is torn down first, so no later resource load schedules on the cancelled timer.
        webView.destroy();
        // cancel discards every pending dismissal task, so none runs against the dialog after the
        // activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
