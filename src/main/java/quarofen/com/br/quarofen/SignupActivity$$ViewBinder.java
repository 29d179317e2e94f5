/*
 * Wires the sign-up screen's views into a SignupActivity and releases them again. bind first lets
 * the BaseActivity binder handle its own fields, then looks up each view by resource id in the
 * given source and casts it to the field's type before storing it on the target. unbind reverses
 * this in the same parent-first order. The activity's view fields must be non-private, because
 * these direct assignments reach into them.
 */
package quarofen.com.br.quarofen;

import butterknife.ButterKnife;

import com.facebook.login.R;

/**
 * <p>ButterKnife Generated Code - Do not modify!</p>
 */
@SuppressWarnings("ALL")
public class SignupActivity$$ViewBinder<T extends quarofen.com.br.quarofen.SignupActivity> extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and its message names the quoted
   * field. A layout missing any of these fifteen views therefore breaks binding instead of leaving
   * a null field. The cast targets whatever type the activity field declares, so a field's type
   * must match the view placed in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // Unlike the other lookups, this id comes from the com.facebook.login R class imported above
    // rather than from the app's own R class.
    target.termsCheckBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'termsCheckBox'"), R.id.checkbox, "field 'termsCheckBox'");
    target.termsLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.relative_terms, "field 'termsLayout'"), br.com.amaralina.quarofen.R.id.relative_terms, "field 'termsLayout'");
    target.confirmButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_confirm, "field 'confirmButton'"), br.com.amaralina.quarofen.R.id.btn_confirm, "field 'confirmButton'");
    target.cancelButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_cancel, "field 'cancelButton'"), br.com.amaralina.quarofen.R.id.btn_cancel, "field 'cancelButton'");
    target.nameText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_name, "field 'nameText'"), br.com.amaralina.quarofen.R.id.input_name, "field 'nameText'");
    target.documentText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_document, "field 'documentText'"), br.com.amaralina.quarofen.R.id.input_document, "field 'documentText'");
    target.emailText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_email, "field 'emailText'"), br.com.amaralina.quarofen.R.id.input_email, "field 'emailText'");
    target.mobileText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_mobile, "field 'mobileText'"), br.com.amaralina.quarofen.R.id.input_mobile, "field 'mobileText'");
    target.passwordText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password, "field 'passwordText'"), br.com.amaralina.quarofen.R.id.input_password, "field 'passwordText'");
    target.reEnterPasswordText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field 'reEnterPasswordText'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field 'reEnterPasswordText'");
    target.signupButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_signup, "field 'signupButton'"), br.com.amaralina.quarofen.R.id.btn_signup, "field 'signupButton'");
    target.loginLink = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.link_login, "field 'loginLink'"), br.com.amaralina.quarofen.R.id.link_login, "field 'loginLink'");
    target.passwordTextLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password_layout, "field 'passwordTextLayout'"), br.com.amaralina.quarofen.R.id.input_password_layout, "field 'passwordTextLayout'");
    target.reEnterPasswordTextLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field 'reEnterPasswordTextLayout'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field 'reEnterPasswordTextLayout'");
    target.termsTextView = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.termstext, "field 'termsTextView'"), br.com.amaralina.quarofen.R.id.termstext, "field 'termsTextView'");
  }

  /**
   * Nulls every field bound above, so the activity no longer holds the views after unbinding. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.termsCheckBox = null;
    target.termsLayout = null;
    target.confirmButton = null;
    target.cancelButton = null;
    target.nameText = null;
    target.documentText = null;
    target.emailText = null;
    target.mobileText = null;
    target.passwordText = null;
    target.reEnterPasswordText = null;
    target.signupButton = null;
    target.loginLink = null;
    target.passwordTextLayout = null;
    target.reEnterPasswordTextLayout = null;
    target.termsTextView = null;
  }
}
