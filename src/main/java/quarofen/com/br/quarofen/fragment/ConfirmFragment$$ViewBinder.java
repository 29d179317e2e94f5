/*
 * Copies the views of an inflated layout into the package-visible view fields of a
 * ConfirmFragment, and clears them again later. bind finds each id through the finder and casts
 * the view to the field's type. unbind sets the same fields back to null. ConfirmFragment calls
 * ButterKnife.bind right after inflating its layout and ButterKnife.unbind in onDestroyView, so
 * the fields hold views only between those two calls.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * T is bounded by ConfirmFragment so that this binder can assign its fields directly. Those fields
 * have no access modifier, which is why the binder has to live in the same package as the
 * fragment.
 */
public class ConfirmFragment$$ViewBinder<T extends ConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source instead of returning null, so a layout
   * missing any of these ids fails here at bind time rather than at first use. castView fails in
   * the same way when the found view is not of the field's type; for example, input_cvv must be an
   * EditText because txtCvv is declared as one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for every lookup, and only the cast result is kept in the target.
    View view;
    // Each pair finds a view by id and casts it to the field's declared type. The quoted text only
    // labels the field.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    // Field names do not always follow the id. cardBox comes from relative_confirmation_box,
    // confirmationBox from relative_confirmation and imgPinConfirm from pinconfirm, so match on
    // the id when editing the layout.
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field 'cardBox'");
    target.cardBox = finder.castView(view, R.id.relative_confirmation_box, "field 'cardBox'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field 'confirmationBox'");
    target.confirmationBox = finder.castView(view, R.id.relative_confirmation, "field 'confirmationBox'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field 'alphaLayout'");
    target.alphaLayout = finder.castView(view, R.id.linear_alpha_confirmation, "field 'alphaLayout'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field 'txtCardDigits'");
    target.txtCardDigits = finder.castView(view, R.id.txt_carddigits, "field 'txtCardDigits'");
    view = finder.findRequiredView(source, R.id.btn_changecard, "field 'btnChangeCard'");
    target.btnChangeCard = finder.castView(view, R.id.btn_changecard, "field 'btnChangeCard'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field 'txtConfirmation'");
    target.txtConfirmation = finder.castView(view, R.id.txt_confirmation, "field 'txtConfirmation'");
    view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field 'txtAddress1Confirm'");
    target.txtAddress1Confirm = finder.castView(view, R.id.text_address1confirm, "field 'txtAddress1Confirm'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field 'txtTimeConfirm'");
    target.txtTimeConfirm = finder.castView(view, R.id.text_timeconfirm, "field 'txtTimeConfirm'");
    view = finder.findRequiredView(source, R.id.pinconfirm, "field 'imgPinConfirm'");
    target.imgPinConfirm = finder.castView(view, R.id.pinconfirm, "field 'imgPinConfirm'");
    // txtCvv is the only field here typed as EditText, which is why EditText is imported.
    view = finder.findRequiredView(source, R.id.input_cvv, "field 'txtCvv'");
    target.txtCvv = finder.castView(view, R.id.input_cvv, "field 'txtCvv'");
    view = finder.findRequiredView(source, R.id.linear_separator1, "field 'linearSeparator1'");
    target.linearSeparator1 = finder.castView(view, R.id.linear_separator1, "field 'linearSeparator1'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field 'linearSeparator2'");
    target.linearSeparator2 = finder.castView(view, R.id.linear_separator2, "field 'linearSeparator2'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field 'titleCvv'");
    target.titleCvv = finder.castView(view, R.id.title_cvv, "field 'titleCvv'");
    view = finder.findRequiredView(source, R.id.success_cadtime, "field 'successCadTime'");
    target.successCadTime = finder.castView(view, R.id.success_cadtime, "field 'successCadTime'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field 'successCodCet'");
    target.successCodCet = finder.castView(view, R.id.success_codcet, "field 'successCodCet'");
    view = finder.findRequiredView(source, R.id.success_dateend, "field 'successDateEnd'");
    target.successDateEnd = finder.castView(view, R.id.success_dateend, "field 'successDateEnd'");
    view = finder.findRequiredView(source, R.id.success_datestart, "field 'successDateStart'");
    target.successDateStart = finder.castView(view, R.id.success_datestart, "field 'successDateStart'");
    view = finder.findRequiredView(source, R.id.success_plate, "field 'successPlate'");
    target.successPlate = finder.castView(view, R.id.success_plate, "field 'successPlate'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field 'successQuantity'");
    target.successQuantity = finder.castView(view, R.id.success_quantity, "field 'successQuantity'");
    view = finder.findRequiredView(source, R.id.success_value, "field 'successValue'");
    target.successValue = finder.castView(view, R.id.success_value, "field 'successValue'");
    view = finder.findRequiredView(source, R.id.txt_changerule, "field 'txtChangeRule'");
    target.txtChangeRule = finder.castView(view, R.id.txt_changerule, "field 'txtChangeRule'");
    view = finder.findRequiredView(source, R.id.relative_success, "field 'relativeSuccess'");
    target.relativeSuccess = finder.castView(view, R.id.relative_success, "field 'relativeSuccess'");
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field 'linearAddressConfirmation'");
    target.linearAddressConfirmation = finder.castView(view, R.id.linear_address_confirmation, "field 'linearAddressConfirmation'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so the fragment keeps no views once its view
   * hierarchy is gone. A field added to bind needs a matching line here, or it will keep pointing
   * at a destroyed view.
   */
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
