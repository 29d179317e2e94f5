/*
 * Connects FAQActivity's webView field to the R.id.webview view when ButterKnife binds the
 * activity, after the base binder fills the inherited fields, and clears it again on unbind.
 */
package quarofen.com.br.quarofen;

import android.view.View;
import android.webkit.WebView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class FAQActivity$$ViewBinder<T extends FAQActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout has no
    // R.id.webview, so the cast below always gets a view.
    view = finder.castView(finder.findRequiredView(source, R.id.webview, "field \'webView\'"), R.id.webview, "field \'webView\'");
    target.webView = (WebView) view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
  }
}
