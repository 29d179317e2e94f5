package quarofen.com.br.quarofen;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
    target.termsCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field '_checkbox'"), R.id.checkbox, "field '_checkbox'");
    target.termsLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'"), br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'");
    target.confirmButton = (Button) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'"), br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'");
    target.cancelButton = (Button) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'"), br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'");
    target.nameText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'"), br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'");
    target.documentText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'"), br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'");
    target.emailText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'"), br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'");
    target.mobileText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'"), br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'");
    target.passwordText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'"), br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'");
    target.reEnterPasswordText = (EditText) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    target.signupButton = (Button) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'"), br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'");
    target.loginLink = (TextView) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.link_login, "field '_loginLink'"), br.com.amaralina.quarofen.R.id.link_login, "field '_loginLink'");
    target.passwordTextLayout = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password_layout, "field '_passwordTextLayout'"), br.com.amaralina.quarofen.R.id.input_password_layout, "field '_passwordTextLayout'");
    target.reEnterPasswordTextLayout = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field '_reEnterPasswordTextLayout'"), br.com.amaralina.quarofen.R.id.input_reEnterPassword_layout, "field '_reEnterPasswordTextLayout'");
    target.termsTextView = (TextView) finder.castView((View) finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.termstext, "field '_termsTextView'"), br.com.amaralina.quarofen.R.id.termstext, "field '_termsTextView'");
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
