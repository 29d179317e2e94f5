package quarofen.com.br.quarofen.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Sets the ConfirmFragment fields from views of fragment_confirm by id. It assigns the fields
 * directly from this package, so they must not become private.
 */
public class ConfirmFragment$$ViewBinder<T extends ConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair finds a view by id and casts it to the field's declared type. The quoted text only
    // labels the field and does not always match the field name.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field '_btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field '_btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_close, "field '_btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field '_btnClose'");
    // Easy to mix up: cardBox comes from relative_confirmation_box, while confirmationBox below
    // comes from relative_confirmation.
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field '_cardBox'");
    target.cardBox = finder.castView(view, R.id.relative_confirmation_box, "field '_cardBox'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field '_relativeConfirmation'");
    target.confirmationBox = finder.castView(view, R.id.relative_confirmation, "field '_relativeConfirmation'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    target.alphaLayout = finder.castView(view, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field '_txtCardDigits'");
    target.txtCardDigits = finder.castView(view, R.id.txt_carddigits, "field '_txtCardDigits'");
    // btnChangeCard is cast to TextView, matching its declared type, even though it acts as a
    // button.
    view = finder.findRequiredView(source, R.id.btn_changecard, "field '_btnChangeCard'");
    target.btnChangeCard = finder.castView(view, R.id.btn_changecard, "field '_btnChangeCard'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field '_txtConfirmation'");
    target.txtConfirmation = finder.castView(view, R.id.txt_confirmation, "field '_txtConfirmation'");
    view = finder.findRequiredView(source, R.id.flag, "field '_flag'");
    target.flag = finder.castView(view, R.id.flag, "field '_flag'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    target.txtAddress1Confirm = finder.castView(view, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    target.txtTimeConfirm = finder.castView(view, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    view = finder.findRequiredView(source, R.id.pinconfirm, "field '_imgPinConfirm'");
    target.imgPinConfirm = finder.castView(view, R.id.pinconfirm, "field '_imgPinConfirm'");
    // The CVV view must stay an EditText, because ConfirmFragment sets a length filter on it and
    // reads its text.
    view = finder.findRequiredView(source, R.id.input_cvv, "field '_txtCvv'");
    target.txtCvv = finder.castView(view, R.id.input_cvv, "field '_txtCvv'");
    view = finder.findRequiredView(source, R.id.linear_separator1, "field '_linearSeparator1'");
    target.linearSeparator1 = finder.castView(view, R.id.linear_separator1, "field '_linearSeparator1'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field '_linearSeparator2'");
    target.linearSeparator2 = finder.castView(view, R.id.linear_separator2, "field '_linearSeparator2'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field '_titleCVV'");
    target.titleCvv = finder.castView(view, R.id.title_cvv, "field '_titleCVV'");
    view = finder.findRequiredView(source, R.id.success_cadtime, "field '_successCadTime'");
    target.successCadTime = finder.castView(view, R.id.success_cadtime, "field '_successCadTime'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field '_successCodCet'");
    target.successCodCet = finder.castView(view, R.id.success_codcet, "field '_successCodCet'");
    view = finder.findRequiredView(source, R.id.success_dateend, "field '_successDateEnd'");
    target.successDateEnd = finder.castView(view, R.id.success_dateend, "field '_successDateEnd'");
    view = finder.findRequiredView(source, R.id.success_datestart, "field '_successDateStart'");
    target.successDateStart = finder.castView(view, R.id.success_datestart, "field '_successDateStart'");
    view = finder.findRequiredView(source, R.id.success_plate, "field '_successPlate'");
    target.successPlate = finder.castView(view, R.id.success_plate, "field '_successPlate'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field '_successQuantity'");
    target.successQuantity = finder.castView(view, R.id.success_quantity, "field '_successQuantity'");
    view = finder.findRequiredView(source, R.id.success_value, "field '_successValue'");
    target.successValue = finder.castView(view, R.id.success_value, "field '_successValue'");
    view = finder.findRequiredView(source, R.id.txt_changerule, "field '_txtChangeRule'");
    target.txtChangeRule = finder.castView(view, R.id.txt_changerule, "field '_txtChangeRule'");
    view = finder.findRequiredView(source, R.id.relative_success, "field '_relativeSuccess'");
    target.relativeSuccess = finder.castView(view, R.id.relative_success, "field '_relativeSuccess'");
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
    target.linearAddressConfirmation = finder.castView(view, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
  }

  @Override
  public void unbind(T target) {
    target.btnConfirm = null;
    target.btnClose = null;
    target.cardBox = null;
    target.confirmationBox = null;
    target.alphaLayout = null;
    target.txtCardDigits = null;
    target.btnChangeCard = null;
    target.txtConfirmation = null;
    target.flag = null;
    target.txtAddress1Confirm = null;
    target.txtTimeConfirm = null;
    target.imgPinConfirm = null;
    target.txtCvv = null;
    target.linearSeparator1 = null;
    target.linearSeparator2 = null;
    target.titleCvv = null;
    target.successCadTime = null;
    target.successCodCet = null;
    target.successDateEnd = null;
    target.successDateStart = null;
    target.successPlate = null;
    target.successQuantity = null;
    target.successValue = null;
    target.txtChangeRule = null;
    target.relativeSuccess = null;
    target.linearAddressConfirmation = null;
  }
}
