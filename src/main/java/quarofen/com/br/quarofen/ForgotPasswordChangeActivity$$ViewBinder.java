/*
 * Binds ForgotPasswordChangeActivity's code field, both password fields and the send button when
 * ButterKnife binds the activity, after the base binder's fields, and clears all four on unbind.
 * The code field is bound from R.id.input_email and the button from R.id.btn_login. Binding fails
 * with the quoted field name if any of the four ids is missing from the layout.
 */
package quarofen.com.br.quarofen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ForgotPasswordChangeActivity$$ViewBinder<T extends ForgotPasswordChangeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The id R.id.input_email feeds the codeText field; the layout's field under that id holds the
    // reset code.
    view = finder.castView(finder.findRequiredView(source, R.id.input_email, "field \'codeText\'"), R.id.input_email, "field \'codeText\'");
    target.codeText = (EditText) view;

    view = finder.castView(finder.findRequiredView(source, R.id.input_password, "field \'passwordText\'"), R.id.input_password, "field \'passwordText\'");
    target.passwordText = (EditText) view;

    view = finder.castView(finder.findRequiredView(source, R.id.input_reEnterPassword, "field \'reEnterPasswordText\'"), R.id.input_reEnterPassword, "field \'reEnterPasswordText\'");
    target.reEnterPasswordText = (EditText) view;

    view = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field \'sendButton\'"), R.id.btn_login, "field \'sendButton\'");
    target.sendButton = (Button) view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.codeText = null;
    target.passwordText = null;
    target.reEnterPasswordText = null;
    target.sendButton = null;
  }
}
