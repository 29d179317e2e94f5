/*
 * Binds ForgotPasswordActivity's email field and send button when ButterKnife binds the activity,
 * after the base binder's fields, and clears both on unbind. The email field comes from
 * R.id.input_email and the button from R.id.btn_login, and binding fails with the quoted field
 * name if either id is missing from the layout.
 */
package quarofen.com.br.quarofen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.input_email, "field \'emailText\'"), R.id.input_email, "field \'emailText\'");
    target.emailText = (EditText) view;

    view = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field \'sendButton\'"), R.id.btn_login, "field \'sendButton\'");
    target.sendButton = (Button) view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.emailText = null;
    target.sendButton = null;
  }
}
