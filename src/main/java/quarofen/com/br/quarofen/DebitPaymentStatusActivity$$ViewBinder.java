/*
 * Binds the payment status screen's URL button and status text to their views once the parent
 * binder has run, and sets both fields back to null on unbind.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class DebitPaymentStatusActivity$$ViewBinder<T extends DebitPaymentStatusActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted field name only appears in the error that findRequiredView raises when the layout
    // lacks the id.
    view = finder.findRequiredView(source, R.id.btn_url, "field 'urlButton'");
    target.urlButton = finder.castView(view, R.id.btn_url, "field 'urlButton'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.txt_status, "field 'statusText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.urlButton = null;
    target.statusText = null;
  }
}
