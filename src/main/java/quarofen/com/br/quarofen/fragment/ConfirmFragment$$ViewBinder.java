package quarofen.com.br.quarofen.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field '_btnConfirm'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field '_btnConfirm'");
    view = (View) finder.findRequiredView(source, R.id.btn_close, "field '_btnClose'");
    target.btnClose = (Button) finder.castView(view, R.id.btn_close, "field '_btnClose'");
    // Easy to mix up: cardBox comes from relative_confirmation_box, while confirmationBox below
    // comes from relative_confirmation.
    view = (View) finder.findRequiredView(source, R.id.relative_confirmation_box, "field '_cardBox'");
    target.cardBox = (RelativeLayout) finder.castView(view, R.id.relative_confirmation_box, "field '_cardBox'");
    view = (View) finder.findRequiredView(source, R.id.relative_confirmation, "field '_relativeConfirmation'");
    target.confirmationBox = (RelativeLayout) finder.castView(view, R.id.relative_confirmation, "field '_relativeConfirmation'");
    view = (View) finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    target.alphaLayout = (LinearLayout) finder.castView(view, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    view = (View) finder.findRequiredView(source, R.id.txt_carddigits, "field '_txtCardDigits'");
    target.txtCardDigits = (TextView) finder.castView(view, R.id.txt_carddigits, "field '_txtCardDigits'");
    // btnChangeCard is cast to TextView, matching its declared type, even though it acts as a
    // button.
    view = (View) finder.findRequiredView(source, R.id.btn_changecard, "field '_btnChangeCard'");
    target.btnChangeCard = (TextView) finder.castView(view, R.id.btn_changecard, "field '_btnChangeCard'");
    view = (View) finder.findRequiredView(source, R.id.txt_confirmation, "field '_txtConfirmation'");
    target.txtConfirmation = (TextView) finder.castView(view, R.id.txt_confirmation, "field '_txtConfirmation'");
    view = (View) finder.findRequiredView(source, R.id.flag, "field '_flag'");
    target.flag = (ImageView) finder.castView(view, R.id.flag, "field '_flag'");
    view = (View) finder.findRequiredView(source, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    target.txtAddress1Confirm = (TextView) finder.castView(view, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    view = (View) finder.findRequiredView(source, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    target.txtTimeConfirm = (TextView) finder.castView(view, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    view = (View) finder.findRequiredView(source, R.id.pinconfirm, "field '_imgPinConfirm'");
    target.imgPinConfirm = (ImageView) finder.castView(view, R.id.pinconfirm, "field '_imgPinConfirm'");
    // The CVV view must stay an EditText, because ConfirmFragment sets a length filter on it and
    // reads its text.
    view = (View) finder.findRequiredView(source, R.id.input_cvv, "field '_txtCvv'");
    target.txtCvv = (EditText) finder.castView(view, R.id.input_cvv, "field '_txtCvv'");
    view = (View) finder.findRequiredView(source, R.id.linear_separator1, "field '_linearSeparator1'");
    target.linearSeparator1 = (LinearLayout) finder.castView(view, R.id.linear_separator1, "field '_linearSeparator1'");
    view = (View) finder.findRequiredView(source, R.id.linear_separator2, "field '_linearSeparator2'");
    target.linearSeparator2 = (LinearLayout) finder.castView(view, R.id.linear_separator2, "field '_linearSeparator2'");
    view = (View) finder.findRequiredView(source, R.id.title_cvv, "field '_titleCVV'");
    target.titleCvv = (TextView) finder.castView(view, R.id.title_cvv, "field '_titleCVV'");
    view = (View) finder.findRequiredView(source, R.id.success_cadtime, "field '_successCadTime'");
    target.successCadTime = (TextView) finder.castView(view, R.id.success_cadtime, "field '_successCadTime'");
    view = (View) finder.findRequiredView(source, R.id.success_codcet, "field '_successCodCet'");
    target.successCodCet = (TextView) finder.castView(view, R.id.success_codcet, "field '_successCodCet'");
    view = (View) finder.findRequiredView(source, R.id.success_dateend, "field '_successDateEnd'");
    target.successDateEnd = (TextView) finder.castView(view, R.id.success_dateend, "field '_successDateEnd'");
    view = (View) finder.findRequiredView(source, R.id.success_datestart, "field '_successDateStart'");
    target.successDateStart = (TextView) finder.castView(view, R.id.success_datestart, "field '_successDateStart'");
    view = (View) finder.findRequiredView(source, R.id.success_plate, "field '_successPlate'");
    target.successPlate = (TextView) finder.castView(view, R.id.success_plate, "field '_successPlate'");
    view = (View) finder.findRequiredView(source, R.id.success_quantity, "field '_successQuantity'");
    target.successQuantity = (TextView) finder.castView(view, R.id.success_quantity, "field '_successQuantity'");
    view = (View) finder.findRequiredView(source, R.id.success_value, "field '_successValue'");
    target.successValue = (TextView) finder.castView(view, R.id.success_value, "field '_successValue'");
    view = (View) finder.findRequiredView(source, R.id.txt_changerule, "field '_txtChangeRule'");
    target.txtChangeRule = (TextView) finder.castView(view, R.id.txt_changerule, "field '_txtChangeRule'");
    view = (View) finder.findRequiredView(source, R.id.relative_success, "field '_relativeSuccess'");
    target.relativeSuccess = (RelativeLayout) finder.castView(view, R.id.relative_success, "field '_relativeSuccess'");
    view = (View) finder.findRequiredView(source, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
    target.linearAddressConfirmation = (LinearLayout) finder.castView(view, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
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
