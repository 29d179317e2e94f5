package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds every view field of ParkNormalFragmentAtual from its layout by id. Fields are assigned
 * directly, so each must stay non-private in the fragment and keep a type that the view with that
 * id can be cast to.
 */
public class ParkNormalFragmentAtual$$ViewBinder<T extends ParkNormalFragmentAtual> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If any id is absent from source, bind throws at that point and the
   * fields after it stay unassigned, so a layout missing even one of these views breaks the whole
   * screen. The quoted third argument only labels error messages, and it names the underscore text
   * rather than the target field: a failure for parkButton reports '_btnActivate'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_activate, "field '_btnActivate'");
    // castView converts to the field's declared type with no compile-time check. If the widget
    // class for this id changes in the layout, the mismatch only shows up here at runtime, never
    // at build.
    target.parkButton = finder.castView(view, R.id.btn_activate, "field '_btnActivate'");
    view = finder.findRequiredView(source, R.id.btn_close, "field '_btnClose'");
    target.cancelButton = finder.castView(view, R.id.btn_close, "field '_btnClose'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field '_btnConfirm'");
    target.activateButton = finder.castView(view, R.id.btn_confirm, "field '_btnConfirm'");
    view = finder.findRequiredView(source, R.id.relative_cadtime, "field '_relativeCadTime'");
    target.durationPanel = finder.castView(view, R.id.relative_cadtime, "field '_relativeCadTime'");
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field '_cardBox'");
    // relative_confirmation_box becomes paymentPanel, while relative_confirmation just below
    // becomes confirmPanel. The two ids differ only by suffix, so swapping them still compiles and
    // binds without error.
    target.paymentPanel = finder.castView(view, R.id.relative_confirmation_box, "field '_cardBox'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field '_relativeConfirmation'");
    target.confirmPanel = finder.castView(view, R.id.relative_confirmation, "field '_relativeConfirmation'");
    view = finder.findRequiredView(source, R.id.linear_alpha, "field '_linearAlpha'");
    // The linear_alpha id is stored as closeDurationButton. The same pattern repeats for
    // linear_alpha_confirmation and linear_alpha_time, which fill the other close fields.
    target.closeDurationButton = finder.castView(view, R.id.linear_alpha, "field '_linearAlpha'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    target.closeConfirmButton = finder.castView(view, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    view = finder.findRequiredView(source, R.id.linear_attention, "field '_lineaAttention'");
    target.longDurationWarning = finder.castView(view, R.id.linear_attention, "field '_lineaAttention'");
    view = finder.findRequiredView(source, R.id.btn_1card, "field '_btn1Card'");
    target.oneCardOption = finder.castView(view, R.id.btn_1card, "field '_btn1Card'");
    view = finder.findRequiredView(source, R.id.btn_2cards, "field '_btn2Cards'");
    target.twoCardsOption = finder.castView(view, R.id.btn_2cards, "field '_btn2Cards'");
    view = finder.findRequiredView(source, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    target.durationSelector = finder.castView(view, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    view = finder.findRequiredView(source, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    // Id numbers and durations follow different orders: caddtime1 is the 60 option, 2 is 30, 3 is
    // 120 and 4 is 180. The radios below keep that pairing. labelText1..4 follow the plain id
    // numbers, so labelText2 comes from txt_caddtime2, the id paired with duration30.
    target.duration60Option = finder.castView(view, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    view = finder.findRequiredView(source, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    target.duration30Option = finder.castView(view, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    view = finder.findRequiredView(source, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    target.duration120Option = finder.castView(view, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    view = finder.findRequiredView(source, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    target.duration180Option = finder.castView(view, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    view = finder.findRequiredView(source, R.id.radio_caddtime1, "field '_radioCadTime1'");
    target.duration60Radio = finder.castView(view, R.id.radio_caddtime1, "field '_radioCadTime1'");
    view = finder.findRequiredView(source, R.id.radio_caddtime2, "field '_radioCadTime2'");
    target.duration30Radio = finder.castView(view, R.id.radio_caddtime2, "field '_radioCadTime2'");
    view = finder.findRequiredView(source, R.id.radio_caddtime3, "field '_radioCadTime3'");
    target.duration120Radio = finder.castView(view, R.id.radio_caddtime3, "field '_radioCadTime3'");
    view = finder.findRequiredView(source, R.id.radio_caddtime4, "field '_radioCadTime4'");
    target.duration180Radio = finder.castView(view, R.id.radio_caddtime4, "field '_radioCadTime4'");
    view = finder.findRequiredView(source, R.id.txt_caddtime1, "field '_txtCadTime1'");
    target.labelText1 = finder.castView(view, R.id.txt_caddtime1, "field '_txtCadTime1'");
    view = finder.findRequiredView(source, R.id.txt_caddtime2, "field '_txtCadTime2'");
    target.labelText2 = finder.castView(view, R.id.txt_caddtime2, "field '_txtCadTime2'");
    view = finder.findRequiredView(source, R.id.txt_caddtime3, "field '_txtCadTime3'");
    target.labelText3 = finder.castView(view, R.id.txt_caddtime3, "field '_txtCadTime3'");
    view = finder.findRequiredView(source, R.id.txt_caddtime4, "field '_txtCadTime4'");
    target.labelText4 = finder.castView(view, R.id.txt_caddtime4, "field '_txtCadTime4'");
    view = finder.findRequiredView(source, R.id.text_address1, "field '_txtAddress1'");
    target.streetText = finder.castView(view, R.id.text_address1, "field '_txtAddress1'");
    view = finder.findRequiredView(source, R.id.text_address_ref, "field '_txtAddressRef'");
    target.referenceText = finder.castView(view, R.id.text_address_ref, "field '_txtAddressRef'");
    view = finder.findRequiredView(source, R.id.text_time, "field '_txtTime'");
    target.scheduleText = finder.castView(view, R.id.text_time, "field '_txtTime'");
    view = finder.findRequiredView(source, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    target.durationText = finder.castView(view, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    view = finder.findRequiredView(source, R.id.txt_title1card, "field '_txtTitle1Card'");
    target.oneCardLabel = finder.castView(view, R.id.txt_title1card, "field '_txtTitle1Card'");
    view = finder.findRequiredView(source, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    target.twoCardsLabel = finder.castView(view, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    view = finder.findRequiredView(source, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    target.plateText = finder.castView(view, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    view = finder.findRequiredView(source, R.id.vehicleName, "field '_txtVehicleName'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleName, "field '_txtVehicleName'");
    view = finder.findRequiredView(source, R.id.img_vehicle_type, "field '_imgVehicleType'");
    target.vehicleIcon = finder.castView(view, R.id.img_vehicle_type, "field '_imgVehicleType'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field '_txtCardDigits'");
    target.cardDigitsText = finder.castView(view, R.id.txt_carddigits, "field '_txtCardDigits'");
    view = finder.findRequiredView(source, R.id.btn_changecard, "field '_btnChangeCard'");
    target.chooseCardButton = finder.castView(view, R.id.btn_changecard, "field '_btnChangeCard'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field '_txtConfirmation'");
    target.confirmMessageText = finder.castView(view, R.id.txt_confirmation, "field '_txtConfirmation'");
    // This id comes from the design support library's R class, not the app's own R. The layout
    // must use that same id, or the required lookup throws.
    view = finder.findRequiredView(source, android.support.design.R.id.pin, "field '_imgPin'");
    target.pinIcon = finder.castView(view, android.support.design.R.id.pin, "field '_imgPin'");
    view = finder.findRequiredView(source, R.id.flag, "field '_flag'");
    target.cardBrandIcon = finder.castView(view, R.id.flag, "field '_flag'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    target.confirmStreetText = finder.castView(view, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    target.confirmTimeText = finder.castView(view, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    view = finder.findRequiredView(source, R.id.pinconfirm, "field '_imgPinConfirm'");
    // pinconfirm is stored in the field named infoIcon, not in a pin field.
    target.infoIcon = finder.castView(view, R.id.pinconfirm, "field '_imgPinConfirm'");
    view = finder.findRequiredView(source, R.id.input_cvv, "field '_txtCvv'");
    target.cvvField = finder.castView(view, R.id.input_cvv, "field '_txtCvv'");
    view = finder.findRequiredView(source, R.id.linear_show_times, "field '_linearShowTimes'");
    target.hoursLayout = finder.castView(view, R.id.linear_show_times, "field '_linearShowTimes'");
    view = finder.findRequiredView(source, R.id.linear_before_times, "field '_linearBeforeTimes'");
    target.currentTimeLayout = finder.castView(view, R.id.linear_before_times, "field '_linearBeforeTimes'");
    view = finder.findRequiredView(source, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    target.startTimeText = finder.castView(view, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    view = finder.findRequiredView(source, R.id.relative_time, "field '_relativeTime'");
    target.timePickerPanel = finder.castView(view, R.id.relative_time, "field '_relativeTime'");
    view = finder.findRequiredView(source, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    target.timePickerCloseButton = finder.castView(view, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    view = finder.findRequiredView(source, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    // nowOption and the four timeN options each pair with the radio carrying the same suffix
    // below. Keep those pairs aligned when adding or removing a slot.
    target.nowOption = finder.castView(view, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    view = finder.findRequiredView(source, R.id.linear_time7, "field '_linearTime7'");
    target.time7Option = finder.castView(view, R.id.linear_time7, "field '_linearTime7'");
    view = finder.findRequiredView(source, R.id.linear_time8, "field '_linearTime8'");
    target.time8Option = finder.castView(view, R.id.linear_time8, "field '_linearTime8'");
    view = finder.findRequiredView(source, R.id.linear_time9, "field '_linearTime9'");
    target.time9Option = finder.castView(view, R.id.linear_time9, "field '_linearTime9'");
    view = finder.findRequiredView(source, R.id.linear_time10, "field '_linearTime10'");
    target.time10Option = finder.castView(view, R.id.linear_time10, "field '_linearTime10'");
    view = finder.findRequiredView(source, R.id.radio_timecurrent, "field '_radioTimeCurrent'");
    target.nowRadio = finder.castView(view, R.id.radio_timecurrent, "field '_radioTimeCurrent'");
    view = finder.findRequiredView(source, R.id.radio_time7, "field '_radioTime7'");
    target.time7Radio = finder.castView(view, R.id.radio_time7, "field '_radioTime7'");
    view = finder.findRequiredView(source, R.id.radio_time8, "field '_radioTime8'");
    target.time8Radio = finder.castView(view, R.id.radio_time8, "field '_radioTime8'");
    view = finder.findRequiredView(source, R.id.radio_time9, "field '_radioTime9'");
    target.time9Radio = finder.castView(view, R.id.radio_time9, "field '_radioTime9'");
    view = finder.findRequiredView(source, R.id.radio_time10, "field '_radioTime10'");
    target.time10Radio = finder.castView(view, R.id.radio_time10, "field '_radioTime10'");
    view = finder.findRequiredView(source, R.id.txt_timecurrent, "field '_txtTimeCurrent'");
    target.currentTimeText = finder.castView(view, R.id.txt_timecurrent, "field '_txtTimeCurrent'");
    view = finder.findRequiredView(source, R.id.linear_separator1, "field '_linearSeparator1'");
    // The separator ids fill cardInfoLayout and cardActionsLayout, so hiding either separator
    // hides that card section.
    target.cardInfoLayout = finder.castView(view, R.id.linear_separator1, "field '_linearSeparator1'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field '_linearSeparator2'");
    target.cardActionsLayout = finder.castView(view, R.id.linear_separator2, "field '_linearSeparator2'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field '_titleCVV'");
    target.cvvLabel = finder.castView(view, R.id.title_cvv, "field '_titleCVV'");
    view = finder.findRequiredView(source, R.id.success_cadtime, "field '_successCadTime'");
    target.cadTimeText = finder.castView(view, R.id.success_cadtime, "field '_successCadTime'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field '_successCodCet'");
    // success_codcet is stored as cetTransactionText. The other success_* ids fill the result
    // panel fields bound through resultPanel.
    target.cetTransactionText = finder.castView(view, R.id.success_codcet, "field '_successCodCet'");
    view = finder.findRequiredView(source, R.id.success_dateend, "field '_successDateEnd'");
    target.endTimeText = finder.castView(view, R.id.success_dateend, "field '_successDateEnd'");
    view = finder.findRequiredView(source, R.id.success_datestart, "field '_successDateStart'");
    target.startText = finder.castView(view, R.id.success_datestart, "field '_successDateStart'");
    view = finder.findRequiredView(source, R.id.success_plate, "field '_successPlate'");
    target.plateResultText = finder.castView(view, R.id.success_plate, "field '_successPlate'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field '_successQuantity'");
    target.cardCountText = finder.castView(view, R.id.success_quantity, "field '_successQuantity'");
    view = finder.findRequiredView(source, R.id.success_value, "field '_successValue'");
    target.amountText = finder.castView(view, R.id.success_value, "field '_successValue'");
    view = finder.findRequiredView(source, R.id.relative_success, "field '_relativeSuccess'");
    target.resultPanel = finder.castView(view, R.id.relative_success, "field '_relativeSuccess'");
    view = finder.findRequiredView(source, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    // The map placeholder id fills loadingPanel and the map container id fills locationPanel.
    // Neither field name follows its id.
    target.loadingPanel = finder.castView(view, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    view = finder.findRequiredView(source, R.id.relative_desc_address, "field '_relativeDescAddress'");
    target.addressPanel = finder.castView(view, R.id.relative_desc_address, "field '_relativeDescAddress'");
    view = finder.findRequiredView(source, R.id.relative_map_container, "field '_relativeMapContainer'");
    target.locationPanel = finder.castView(view, R.id.relative_map_container, "field '_relativeMapContainer'");
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
    target.confirmActionsLayout = finder.castView(view, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after its layout goes away.
   * Any field added to bind must also be nulled here, or it keeps the old view alive. Until the
   * next bind, every one of these fields reads as null.
   */
  @Override public void unbind(T target) {
    target.parkButton = null;
    target.cancelButton = null;
    target.activateButton = null;
    target.durationPanel = null;
    target.paymentPanel = null;
    target.confirmPanel = null;
    target.closeDurationButton = null;
    target.closeConfirmButton = null;
    target.longDurationWarning = null;
    target.oneCardOption = null;
    target.twoCardsOption = null;
    target.durationSelector = null;
    target.duration60Option = null;
    target.duration30Option = null;
    target.duration120Option = null;
    target.duration180Option = null;
    target.duration60Radio = null;
    target.duration30Radio = null;
    target.duration120Radio = null;
    target.duration180Radio = null;
    target.labelText1 = null;
    target.labelText2 = null;
    target.labelText3 = null;
    target.labelText4 = null;
    target.streetText = null;
    target.referenceText = null;
    target.scheduleText = null;
    target.durationText = null;
    target.oneCardLabel = null;
    target.twoCardsLabel = null;
    target.plateText = null;
    target.vehicleNameText = null;
    target.vehicleIcon = null;
    target.cardDigitsText = null;
    target.chooseCardButton = null;
    target.confirmMessageText = null;
    target.pinIcon = null;
    target.cardBrandIcon = null;
    target.confirmStreetText = null;
    target.confirmTimeText = null;
    target.infoIcon = null;
    target.cvvField = null;
    target.hoursLayout = null;
    target.currentTimeLayout = null;
    target.startTimeText = null;
    target.timePickerPanel = null;
    target.timePickerCloseButton = null;
    target.nowOption = null;
    target.time7Option = null;
    target.time8Option = null;
    target.time9Option = null;
    target.time10Option = null;
    target.nowRadio = null;
    target.time7Radio = null;
    target.time8Radio = null;
    target.time9Radio = null;
    target.time10Radio = null;
    target.currentTimeText = null;
    target.cardInfoLayout = null;
    target.cardActionsLayout = null;
    target.cvvLabel = null;
    target.cadTimeText = null;
    target.cetTransactionText = null;
    target.endTimeText = null;
    target.startText = null;
    target.plateResultText = null;
    target.cardCountText = null;
    target.amountText = null;
    target.resultPanel = null;
    target.loadingPanel = null;
    target.addressPanel = null;
    target.locationPanel = null;
    target.confirmActionsLayout = null;
  }
}
