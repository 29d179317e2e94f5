package quarofen.com.br.quarofen;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.login.R;

/**
 * Assigns the twelve form views of EditProfileActivity after the base class bindings.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This id is resolved through the imported com.facebook.login.R, while every other id names
    // br.com.amaralina.quarofen.R in full. Changing the import changes which id is looked up for the
    // checkbox.
    view = finder.findRequiredView(source, R.id.checkbox, "field '_checkbox'");
    // The quoted descriptions use underscore names such as '_checkbox', which differ from the
    // fields actually assigned, such as termsCheckBox.
    target.termsCheckBox = finder.castView(view, R.id.checkbox, "field '_checkbox'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'");
    target.termsLayout = finder.castView(view, br.com.amaralina.quarofen.R.id.relative_terms, "field '_relativeTerms'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'");
    target.confirmButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_confirm, "field '_btnConfirm'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'");
    target.cancelButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_cancel, "field '_btnCancel'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'");
    target.nameText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_name, "field '_nameText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'");
    target.documentText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_document, "field '_documentText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'");
    target.emailText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_email, "field '_emailText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'");
    target.mobileText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_mobile, "field '_mobileText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'");
    target.saveButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_signup, "field '_signupButton'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'");
    target.passwordText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_password, "field '_passwordText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    target.reEnterPasswordText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.termstextedit, "field '_termsTextView'");
    target.termsTextView = finder.castView(view, br.com.amaralina.quarofen.R.id.termstextedit, "field '_termsTextView'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no view references. Keep this list in
   * step with bind.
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
    target.saveButton = null;
    target.passwordText = null;
    target.reEnterPasswordText = null;
    target.termsTextView = null;
  }
}
