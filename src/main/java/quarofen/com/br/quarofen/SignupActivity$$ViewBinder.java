package quarofen.com.br.quarofen;

import butterknife.ButterKnife;

import com.facebook.login.R;

/**
 * <p>ButterKnife Generated Code - Do not modify!</p>
 */
@SuppressWarnings("ALL")
public class SignupActivity$$ViewBinder<T extends quarofen.com.br.quarofen.SignupActivity> extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
  /**
   * Fills the activity's view fields by resource id. The string in each call is the field
   * description used when a lookup fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in BaseActivity, such as the toolbar, are
    // bound before these.
    super.bind(finder, target, source);
    // This checkbox id comes from the R class imported at the top. Every other id is qualified
    // with the app's own R.
    target.termsCheckBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field '_checkbox'"), R.id.checkbox, "field '_checkbox'");
    target.termsLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'"), br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'");
    target.confirmButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'"), br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'");
    target.cancelButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'"), br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'");
    target.nameText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'"), br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'");
    target.documentText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'"), br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'");
    target.emailText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'"), br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'");
    target.mobileText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'"), br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'");
    target.passwordText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'"), br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'");
    target.reEnterPasswordText = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    target.signupButton = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'"), br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'");
    target.loginLink = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.link_login, "field '_loginLink'"), br.com.amaralina.quarofen.R.id.link_login, "field '_loginLink'");
    target.passwordTextLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password_layout, "field '_passwordTextLayout'"), br.com.amaralina.quarofen.R.id.input_password_layout, "field '_passwordTextLayout'");
    target.reEnterPasswordTextLayout = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field '_reEnterPasswordTextLayout'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field '_reEnterPasswordTextLayout'");
    target.termsTextView = finder.castView(finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.termstext, "field '_termsTextView'"), br.com.amaralina.quarofen.R.id.termstext, "field '_termsTextView'");
  }

  /**
   * Nulls every field this binder set, after the base fields are cleared, so the activity stops
   * holding the views.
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
