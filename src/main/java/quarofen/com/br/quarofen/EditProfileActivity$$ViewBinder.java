/*
 * Connects twelve views of the profile-editing layout to EditProfileActivity's fields and clears
 * them again on unbind. bind first calls the parent binder, then looks up each field's id with
 * findRequiredView, which fails when the layout lacks that id. It then casts each view with
 * castView to the field's declared type. unbind mirrors bind: after the parent unbind it sets each
 * of these fields back to null, so the activity no longer holds the views. A new view field in the
 * activity needs one lookup pair here and one reset in unbind.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.login.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups below, so whatever the parent binder binds is in place first.
    super.bind(finder, target, source);

    View view;
    // This id is resolved through the imported com.facebook.login.R, while every other id names
    // br.com.amaralina.quarofen.R in full. Changing the import changes which id is looked up for the
    // checkbox.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'termsCheckBox'");
    // castView checks the view against the type of termsCheckBox, so a view of another class under
    // this id fails during binding rather than on first use.
    target.termsCheckBox = finder.castView(view, R.id.checkbox, "field 'termsCheckBox'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.relative_terms, "field 'termsLayout'");
    target.termsLayout = finder.castView(view, br.com.amaralina.quarofen.R.id.relative_terms, "field 'termsLayout'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_confirm, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_confirm, "field 'confirmButton'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_cancel, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_cancel, "field 'cancelButton'");
    // The text inputs bound from here on are read by validateForm and submitProfile and filled by
    // loadProfile.
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_name, "field 'nameText'");
    target.nameText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_name, "field 'nameText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_document, "field 'documentText'");
    target.documentText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_document, "field 'documentText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_email, "field 'emailText'");
    target.emailText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_email, "field 'emailText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_mobile, "field 'mobileText'");
    target.mobileText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_mobile, "field 'mobileText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.btn_signup, "field 'saveButton'");
    target.saveButton = finder.castView(view, br.com.amaralina.quarofen.R.id.btn_signup, "field 'saveButton'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_password, "field 'passwordText'");
    target.passwordText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_password, "field 'passwordText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field 'reEnterPasswordText'");
    target.reEnterPasswordText = finder.castView(view, br.com.amaralina.quarofen.R.id.input_reEnterPassword, "field 'reEnterPasswordText'");
    view = finder.findRequiredView(source, br.com.amaralina.quarofen.R.id.termstextedit, "field 'termsTextView'");
    target.termsTextView = finder.castView(view, br.com.amaralina.quarofen.R.id.termstextedit, "field 'termsTextView'");
  }

  @Override public void unbind(T target) {
    // The parent unbind runs first, then this class's twelve fields are cleared; touching any of
    // them afterwards throws a NullPointerException.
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
