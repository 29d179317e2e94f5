/*
 * Binds SendMessageActivity's confirm button and message field by id, after the parent binder
 * runs. unbind clears both fields after the parent clears its own. findRequiredView throws when
 * either id is not in the layout.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class SendMessageActivity$$ViewBinder<T extends quarofen.com.br.quarofen.SendMessageActivity>
    extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'messageText'");
    target.messageText = finder.castView(view, R.id.txt_message, "field 'messageText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.confirmButton = null;
    target.messageText = null;
  }
}
