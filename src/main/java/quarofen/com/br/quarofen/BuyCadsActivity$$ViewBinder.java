/*
 * Looks up every widget that BuyCadsActivity uses in its inflated layout and stores each one in
 * the activity's package-visible fields, then clears those fields again on unbind. bind first lets
 * the BaseActivity binder fill the inherited fields, then resolves each id in one fixed sequence
 * with findRequiredView and castView. unbind mirrors this, calling the parent first and then
 * nulling the same fields. The handlers set up in the activity's onCreate read these fields, so
 * bind must run before any of them is touched.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * The type parameter lets one binder serve BuyCadsActivity and any subclass, and extending the
 * BaseActivity binder chains the binding of inherited fields.
 */
public class BuyCadsActivity$$ViewBinder<T extends BuyCadsActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this) in the activity. source is the object whose view tree
   * is searched, and finder hides how ids are looked up on it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first, so inherited fields are filled before this activity's own
    // fields.
    super.bind(finder, target, source);

    // A single reusable local holds each looked-up view just long enough to be cast into its typed
    // field.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, and castView does the same when the view has an unexpected type. A layout change
    // that drops or retypes a widget therefore stops binding here instead of leaving a null field.
    // The first six lookups are the quantity tiles for 1, 2, 5, 10 and 20 cards and for a custom
    // amount.
    view = finder.castView(finder.findRequiredView(source, R.id.linear1cad, "field 'linearOneCad'"), R.id.linear1cad, "field 'linearOneCad'");
    target.linearOneCad = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear2cads, "field 'linearTwoCads'"), R.id.linear2cads, "field 'linearTwoCads'");
    target.linearTwoCads = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear5cads, "field 'linearFiveCads'"), R.id.linear5cads, "field 'linearFiveCads'");
    target.linearFiveCads = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear10cads, "field 'linearTenCads'"), R.id.linear10cads, "field 'linearTenCads'");
    target.linearTenCads = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear20cads, "field 'linearTwentyCads'"), R.id.linear20cads, "field 'linearTwentyCads'");
    target.linearTwentyCads = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linearxcads, "field 'linearXCads'"), R.id.linearxcads, "field 'linearXCads'");
    target.linearXCads = (android.widget.LinearLayout) view;
    // Payment-type and quantity containers, whose visibility the activity's handlers switch as the
    // flow moves from choosing a quantity to paying.
    view = finder.castView(finder.findRequiredView(source, R.id.linear_paymenttype, "field 'linearPaymentType'"), R.id.linear_paymenttype, "field 'linearPaymentType'");
    target.linearPaymentType = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear_quantity, "field 'linearQuantity'"), R.id.linear_quantity, "field 'linearQuantity'");
    target.linearQuantity = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.scroll_quantity, "field 'scrollQuantity'"), R.id.scroll_quantity, "field 'scrollQuantity'");
    target.scrollQuantity = (android.widget.ScrollView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'"), R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.input_quantity, "field 'inputQuantity'"), R.id.input_quantity, "field 'inputQuantity'");
    target.inputQuantity = (android.widget.EditText) view;
    // The confirmation overlay: its dimmed backdrop, the payment summary with its brand image, and
    // the CVV input and confirm button read by the confirm handler.
    view = finder.castView(finder.findRequiredView(source, R.id.relative_confirmation, "field 'relativeConfirmation'"), R.id.relative_confirmation, "field 'relativeConfirmation'");
    target.relativeConfirmation = (android.widget.RelativeLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field 'linearAlphaConfirmation'"), R.id.linear_alpha_confirmation, "field 'linearAlphaConfirmation'");
    target.linearAlphaConfirmation = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_changepayment, "field 'btnChangePayment'"), R.id.btn_changepayment, "field 'btnChangePayment'");
    target.btnChangePayment = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.title_cvv, "field 'titleCvv'"), R.id.title_cvv, "field 'titleCvv'");
    target.titleCvv = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.txt_confirmation, "field 'txtConfirmation'"), R.id.txt_confirmation, "field 'txtConfirmation'");
    target.txtConfirmation = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.flag, "field 'flag'"), R.id.flag, "field 'flag'");
    target.flag = (android.widget.ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.txt_descpayment, "field 'txtDescPayment'"), R.id.txt_descpayment, "field 'txtDescPayment'");
    target.txtDescPayment = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.input_cvv, "field 'inputCvv'"), R.id.input_cvv, "field 'inputCvv'");
    target.inputCvv = (android.widget.EditText) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'"), R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (android.widget.Button) view;
    // The receipt panel, filled after a purchase; its two boleto views are shown or hidden
    // depending on how the purchase was paid.
    view = finder.castView(finder.findRequiredView(source, R.id.success_status, "field 'successStatus'"), R.id.success_status, "field 'successStatus'");
    target.successStatus = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_digits, "field 'successDigits'"), R.id.success_digits, "field 'successDigits'");
    target.successDigits = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_date, "field 'successDate'"), R.id.success_date, "field 'successDate'");
    target.successDate = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_value, "field 'successValue'"), R.id.success_value, "field 'successValue'");
    target.successValue = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_quantity, "field 'successQuantity'"), R.id.success_quantity, "field 'successQuantity'");
    target.successQuantity = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_codcet, "field 'successCodCet'"), R.id.success_codcet, "field 'successCodCet'");
    target.successCodCet = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_boletoline, "field 'boletoLine'"), R.id.success_boletoline, "field 'boletoLine'");
    target.boletoLine = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.success_boleto_msg, "field 'boletoMsg'"), R.id.success_boleto_msg, "field 'boletoMsg'");
    target.boletoMsg = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'"), R.id.btn_close, "field 'btnClose'");
    target.btnClose = (android.widget.Button) view;
    // The custom quantity picker, whose minus and plus controls change the number shown in
    // txtQuantityCustom.
    view = finder.castView(finder.findRequiredView(source, R.id.btn_select_quantity, "field 'btnSelectQuantity'"), R.id.btn_select_quantity, "field 'btnSelectQuantity'");
    target.btnSelectQuantity = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.relative_custom_quantity, "field 'relativeCustomQuantity'"), R.id.relative_custom_quantity, "field 'relativeCustomQuantity'");
    target.relativeCustomQuantity = (android.widget.RelativeLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear_minus, "field 'linearMinus'"), R.id.linear_minus, "field 'linearMinus'");
    target.linearMinus = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.linear_plus, "field 'linearPlus'"), R.id.linear_plus, "field 'linearPlus'");
    target.linearPlus = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.txtQuantityCustom, "field 'txtQuantityCustom'"), R.id.txtQuantityCustom, "field 'txtQuantityCustom'");
    target.txtQuantityCustom = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.relative_success, "field 'relativeSuccess'"), R.id.relative_success, "field 'relativeSuccess'");
    target.relativeSuccess = (android.widget.RelativeLayout) view;
    // Price labels for the fixed quantities of 1, 2, 5, 10 and 20, which onCreate fills in.
    view = finder.castView(finder.findRequiredView(source, R.id.cad_price_1, "field 'cadPrice1'"), R.id.cad_price_1, "field 'cadPrice1'");
    target.cadPrice1 = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.cad_price_2, "field 'cadPrice2'"), R.id.cad_price_2, "field 'cadPrice2'");
    target.cadPrice2 = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.cad_price_5, "field 'cadPrice5'"), R.id.cad_price_5, "field 'cadPrice5'");
    target.cadPrice5 = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.cad_price_10, "field 'cadPrice10'"), R.id.cad_price_10, "field 'cadPrice10'");
    target.cadPrice10 = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.cad_price_20, "field 'cadPrice20'"), R.id.cad_price_20, "field 'cadPrice20'");
    target.cadPrice20 = (android.widget.TextView) view;
  }

  /**
   * Releases the references set in bind, so the activity no longer holds its views once unbinding
   * is requested.
   */
  @Override public void unbind(T target) {
    // The parent clears the inherited fields before this class clears its own, matching the order
    // used in bind.
    super.unbind(target);

    // Each field assigned in bind is set back to null in this list, so any field added to bind
    // needs a matching line here.
    target.linearOneCad = null;
    target.linearTwoCads = null;
    target.linearFiveCads = null;
    target.linearTenCads = null;
    target.linearTwentyCads = null;
    target.linearXCads = null;
    target.linearPaymentType = null;
    target.linearQuantity = null;
    target.scrollQuantity = null;
    target.btnFinish = null;
    target.inputQuantity = null;
    target.relativeConfirmation = null;
    target.linearAlphaConfirmation = null;
    target.btnChangePayment = null;
    target.titleCvv = null;
    target.txtConfirmation = null;
    target.flag = null;
    target.txtDescPayment = null;
    target.inputCvv = null;
    target.btnConfirm = null;
    target.successStatus = null;
    target.successDigits = null;
    target.successDate = null;
    target.successValue = null;
    target.successQuantity = null;
    target.successCodCet = null;
    target.boletoLine = null;
    target.boletoMsg = null;
    target.btnClose = null;
    target.btnSelectQuantity = null;
    target.relativeCustomQuantity = null;
    target.linearMinus = null;
    target.linearPlus = null;
    target.txtQuantityCustom = null;
    target.relativeSuccess = null;
    target.cadPrice1 = null;
    target.cadPrice2 = null;
    target.cadPrice5 = null;
    target.cadPrice10 = null;
    target.cadPrice20 = null;
  }
}
