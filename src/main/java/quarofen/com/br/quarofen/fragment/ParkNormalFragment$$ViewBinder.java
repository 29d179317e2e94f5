package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds and releases the fragment's view fields. The type bound lets one binder serve
 * ParkNormalFragment and any subclass. Because every field is assigned directly as target.name,
 * those fields must stay non-private and this class must stay in the fragment's package, or this
 * file stops compiling.
 */
public class ParkNormalFragment$$ViewBinder<T extends ParkNormalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets two calls in a row with the same id and description. The first is made against
   * source and the second against the view it returned. The result of the second call is stored on
   * target.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused by every pair and overwritten before each new field. So no pair depends
    // on another pair's result, and pairs can be reordered, added or removed independently.
    View view;
    // The quoted text only labels the lookup in error messages and keeps the layout's older names,
    // for example "field '_relativeTitleMapRed'" for mapOverlay.
    view = finder.findRequiredView(source, R.id.relative_title_map_red, "field '_relativeTitleMapRed'");
    target.mapOverlay = finder.castView(view, R.id.relative_title_map_red, "field '_relativeTitleMapRed'");
    view = finder.findRequiredView(source, R.id.btn_activate, "field '_btnActivate'");
    target.activateButton = finder.castView(view, R.id.btn_activate, "field '_btnActivate'");
    view = finder.findRequiredView(source, R.id.btn_close, "field '_btnClose'");
    target.cancelButton = finder.castView(view, R.id.btn_close, "field '_btnClose'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field '_btnConfirm'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field '_btnConfirm'");
    view = finder.findRequiredView(source, R.id.relative_cadtime, "field '_relativeCadTime'");
    target.panelLayout = finder.castView(view, R.id.relative_cadtime, "field '_relativeCadTime'");
    // The field name need not follow the id. Here the id relative_confirmation_box feeds
    // paymentLayout, and the description uses the label _cardBox, not the id.
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field '_cardBox'");
    target.paymentLayout = finder.castView(view, R.id.relative_confirmation_box, "field '_cardBox'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field '_relativeConfirmation'");
    target.confirmLayout = finder.castView(view, R.id.relative_confirmation, "field '_relativeConfirmation'");
    view = finder.findRequiredView(source, R.id.linear_alpha, "field '_linearAlpha'");
    target.panelCloseButton = finder.castView(view, R.id.linear_alpha, "field '_linearAlpha'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    target.confirmCancelButton = finder.castView(view, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    // The label is spelled _lineaAttention; the field it fills is durationOptionsLayout.
    view = finder.findRequiredView(source, R.id.linear_attention, "field '_lineaAttention'");
    target.durationOptionsLayout = finder.castView(view, R.id.linear_attention, "field '_lineaAttention'");
    view = finder.findRequiredView(source, R.id.btn_1card, "field '_btn1Card'");
    target.singleCardOption = finder.castView(view, R.id.btn_1card, "field '_btn1Card'");
    view = finder.findRequiredView(source, R.id.btn_2cards, "field '_btn2Cards'");
    target.multiCardOption = finder.castView(view, R.id.btn_2cards, "field '_btn2Cards'");
    view = finder.findRequiredView(source, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    target.durationSelector = finder.castView(view, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    // These ids are spelled caddtime (double d), while the fields use CadTime. Lookups go by the
    // id spelling from the layout, not by the field name.
    view = finder.findRequiredView(source, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    target.duration60Layout = finder.castView(view, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    view = finder.findRequiredView(source, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    target.duration30Layout = finder.castView(view, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    view = finder.findRequiredView(source, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    target.duration120Layout = finder.castView(view, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    view = finder.findRequiredView(source, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    target.duration180Layout = finder.castView(view, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    // The slots 1 to 4 come as three parallel groups: relative containers, radios and texts.
    // Adding or removing a slot means touching all three groups here and in unbind.
    view = finder.findRequiredView(source, R.id.radio_caddtime1, "field '_radioCadTime1'");
    target.duration60Radio = finder.castView(view, R.id.radio_caddtime1, "field '_radioCadTime1'");
    view = finder.findRequiredView(source, R.id.radio_caddtime2, "field '_radioCadTime2'");
    target.duration30Radio = finder.castView(view, R.id.radio_caddtime2, "field '_radioCadTime2'");
    view = finder.findRequiredView(source, R.id.radio_caddtime3, "field '_radioCadTime3'");
    target.duration120Radio = finder.castView(view, R.id.radio_caddtime3, "field '_radioCadTime3'");
    view = finder.findRequiredView(source, R.id.radio_caddtime4, "field '_radioCadTime4'");
    target.duration180Radio = finder.castView(view, R.id.radio_caddtime4, "field '_radioCadTime4'");
    view = finder.findRequiredView(source, R.id.txt_caddtime1, "field '_txtCadTime1'");
    target.durationLabel60 = finder.castView(view, R.id.txt_caddtime1, "field '_txtCadTime1'");
    view = finder.findRequiredView(source, R.id.txt_caddtime2, "field '_txtCadTime2'");
    target.durationLabel30 = finder.castView(view, R.id.txt_caddtime2, "field '_txtCadTime2'");
    view = finder.findRequiredView(source, R.id.txt_caddtime3, "field '_txtCadTime3'");
    target.durationLabel120 = finder.castView(view, R.id.txt_caddtime3, "field '_txtCadTime3'");
    view = finder.findRequiredView(source, R.id.txt_caddtime4, "field '_txtCadTime4'");
    target.durationLabel180 = finder.castView(view, R.id.txt_caddtime4, "field '_txtCadTime4'");
    view = finder.findRequiredView(source, R.id.text_address1, "field '_txtAddress1'");
    target.addressText = finder.castView(view, R.id.text_address1, "field '_txtAddress1'");
    view = finder.findRequiredView(source, R.id.text_address_ref, "field '_txtAddressRef'");
    target.referenceText = finder.castView(view, R.id.text_address_ref, "field '_txtAddressRef'");
    view = finder.findRequiredView(source, R.id.text_time, "field '_txtTime'");
    target.scheduleText = finder.castView(view, R.id.text_time, "field '_txtTime'");
    view = finder.findRequiredView(source, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    target.durationText = finder.castView(view, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    view = finder.findRequiredView(source, R.id.txt_title1card, "field '_txtTitle1Card'");
    target.singleCardLabel = finder.castView(view, R.id.txt_title1card, "field '_txtTitle1Card'");
    view = finder.findRequiredView(source, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    target.multiCardLabel = finder.castView(view, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    // These ids are camelCase (vehiclePlate, vehicleName), unlike the snake_case ids around them.
    // They must match the layout exactly as written.
    view = finder.findRequiredView(source, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    target.plateText = finder.castView(view, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    view = finder.findRequiredView(source, R.id.vehicleName, "field '_txtVehicleName'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleName, "field '_txtVehicleName'");
    view = finder.findRequiredView(source, R.id.img_vehicle_type, "field '_imgVehicleType'");
    target.vehicleIcon = finder.castView(view, R.id.img_vehicle_type, "field '_imgVehicleType'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field '_txtCardDigits'");
    target.cardDigitsText = finder.castView(view, R.id.txt_carddigits, "field '_txtCardDigits'");
    view = finder.findRequiredView(source, R.id.btn_changecard, "field '_btnChangeCard'");
    target.chooseCardLabel = finder.castView(view, R.id.btn_changecard, "field '_btnChangeCard'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field '_txtConfirmation'");
    target.confirmMessageText = finder.castView(view, R.id.txt_confirmation, "field '_txtConfirmation'");
    // This id comes from android.support.design.R, not the app's own R class. The layout must
    // resolve this same constant. Changing it to an app-level id means changing both this pair and
    // the layout.
    view = finder.findRequiredView(source, android.support.design.R.id.pin, "field '_imgPin'");
    target.vehiclePin = finder.castView(view, android.support.design.R.id.pin, "field '_imgPin'");
    view = finder.findRequiredView(source, R.id.flag, "field '_flag'");
    target.cardBrandIcon = finder.castView(view, R.id.flag, "field '_flag'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    target.confirmStreetText = finder.castView(view, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    target.confirmScheduleText = finder.castView(view, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    // The confirmation pin uses the app's own R.id.pinconfirm. This differs from vehiclePin above,
    // which uses the support library's id.
    view = finder.findRequiredView(source, R.id.pinconfirm, "field '_imgPinConfirm'");
    target.arrowIcon = finder.castView(view, R.id.pinconfirm, "field '_imgPinConfirm'");
    view = finder.findRequiredView(source, R.id.input_cvv, "field '_txtCvv'");
    target.cvvInput = finder.castView(view, R.id.input_cvv, "field '_txtCvv'");
    view = finder.findRequiredView(source, R.id.linear_show_times, "field '_linearShowTimes'");
    target.weekendWarningLayout = finder.castView(view, R.id.linear_show_times, "field '_linearShowTimes'");
    view = finder.findRequiredView(source, R.id.linear_before_times, "field '_linearBeforeTimes'");
    target.activeLayout = finder.castView(view, R.id.linear_before_times, "field '_linearBeforeTimes'");
    view = finder.findRequiredView(source, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    target.startTimeText = finder.castView(view, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    view = finder.findRequiredView(source, R.id.relative_time, "field '_relativeTime'");
    target.timePickerLayout = finder.castView(view, R.id.relative_time, "field '_relativeTime'");
    view = finder.findRequiredView(source, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    target.timePickerClose = finder.castView(view, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    view = finder.findRequiredView(source, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    target.nowTimeOption = finder.castView(view, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    // The time slots are the current slot plus 7, 8, 9 and 10, each with a linear container and a
    // radio. Only the current slot also gets a text field (activeStatusText).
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
    target.activeStatusText = finder.castView(view, R.id.txt_timecurrent, "field '_txtTimeCurrent'");
    // Two separator containers are bound individually. A third would need its own pair here and
    // its own null assignment in unbind.
    view = finder.findRequiredView(source, R.id.linear_separator1, "field '_linearSeparator1'");
    target.cardSelectionLayout = finder.castView(view, R.id.linear_separator1, "field '_linearSeparator1'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field '_linearSeparator2'");
    target.cvvLayout = finder.castView(view, R.id.linear_separator2, "field '_linearSeparator2'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field '_titleCVV'");
    target.cardTitleText = finder.castView(view, R.id.title_cvv, "field '_titleCVV'");
    // The success panel's fields are bound separately from their container resultLayout, which
    // comes later. Each field is fetched from source, not from inside the container.
    view = finder.findRequiredView(source, R.id.success_cadtime, "field '_successCadTime'");
    target.cadTimeResultText = finder.castView(view, R.id.success_cadtime, "field '_successCadTime'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field '_successCodCet'");
    target.cetAuthText = finder.castView(view, R.id.success_codcet, "field '_successCodCet'");
    view = finder.findRequiredView(source, R.id.success_dateend, "field '_successDateEnd'");
    target.emptyText = finder.castView(view, R.id.success_dateend, "field '_successDateEnd'");
    view = finder.findRequiredView(source, R.id.success_datestart, "field '_successDateStart'");
    target.transactionDateText = finder.castView(view, R.id.success_datestart, "field '_successDateStart'");
    view = finder.findRequiredView(source, R.id.success_datestarthour, "field '_successDateStartHour'");
    target.startTimeResultText = finder.castView(view, R.id.success_datestarthour, "field '_successDateStartHour'");
    view = finder.findRequiredView(source, R.id.success_plate, "field '_successPlate'");
    target.plateResultText = finder.castView(view, R.id.success_plate, "field '_successPlate'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field '_successQuantity'");
    target.cardCountResultText = finder.castView(view, R.id.success_quantity, "field '_successQuantity'");
    view = finder.findRequiredView(source, R.id.success_value, "field '_successValue'");
    target.amountText = finder.castView(view, R.id.success_value, "field '_successValue'");
    view = finder.findRequiredView(source, R.id.relative_success, "field '_relativeSuccess'");
    target.resultLayout = finder.castView(view, R.id.relative_success, "field '_relativeSuccess'");
    view = finder.findRequiredView(source, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    target.mapLoadingLayout = finder.castView(view, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    view = finder.findRequiredView(source, R.id.relative_desc_address, "field '_relativeDescAddress'");
    target.routeLayout = finder.castView(view, R.id.relative_desc_address, "field '_relativeDescAddress'");
    view = finder.findRequiredView(source, R.id.relative_map_container, "field '_relativeMapContainer'");
    target.locateLayout = finder.castView(view, R.id.relative_map_container, "field '_relativeMapContainer'");
    view = finder.findRequiredView(source, R.id.relative_title_map, "field '_relativeTitleMap'");
    target.mapContainer = finder.castView(view, R.id.relative_title_map, "field '_relativeTitleMap'");
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
    target.confirmAddressLayout = finder.castView(view, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment no longer holds
   * references to the old view tree. Any field added to bind must also be nulled here, or its
   * reference survives unbind.
   */
  @Override public void unbind(T target) {
    // After this runs, the fragment's code must not touch these fields until bind runs again,
    // because they are null.
    target.mapOverlay = null;
    target.activateButton = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.panelLayout = null;
    target.paymentLayout = null;
    target.confirmLayout = null;
    target.panelCloseButton = null;
    target.confirmCancelButton = null;
    target.durationOptionsLayout = null;
    target.singleCardOption = null;
    target.multiCardOption = null;
    target.durationSelector = null;
    target.duration60Layout = null;
    target.duration30Layout = null;
    target.duration120Layout = null;
    target.duration180Layout = null;
    target.duration60Radio = null;
    target.duration30Radio = null;
    target.duration120Radio = null;
    target.duration180Radio = null;
    target.durationLabel60 = null;
    target.durationLabel30 = null;
    target.durationLabel120 = null;
    target.durationLabel180 = null;
    target.addressText = null;
    target.referenceText = null;
    target.scheduleText = null;
    target.durationText = null;
    target.singleCardLabel = null;
    target.multiCardLabel = null;
    target.plateText = null;
    target.vehicleNameText = null;
    target.vehicleIcon = null;
    target.cardDigitsText = null;
    target.chooseCardLabel = null;
    target.confirmMessageText = null;
    // This clears vehiclePin no matter which R class supplied its id in bind.
    target.vehiclePin = null;
    target.cardBrandIcon = null;
    target.confirmStreetText = null;
    target.confirmScheduleText = null;
    target.arrowIcon = null;
    target.cvvInput = null;
    target.weekendWarningLayout = null;
    target.activeLayout = null;
    target.startTimeText = null;
    target.timePickerLayout = null;
    target.timePickerClose = null;
    target.nowTimeOption = null;
    target.time7Option = null;
    target.time8Option = null;
    target.time9Option = null;
    target.time10Option = null;
    target.nowRadio = null;
    target.time7Radio = null;
    target.time8Radio = null;
    target.time9Radio = null;
    target.time10Radio = null;
    target.activeStatusText = null;
    target.cardSelectionLayout = null;
    target.cvvLayout = null;
    target.cardTitleText = null;
    target.cadTimeResultText = null;
    target.cetAuthText = null;
    target.emptyText = null;
    target.transactionDateText = null;
    target.startTimeResultText = null;
    target.plateResultText = null;
    target.cardCountResultText = null;
    target.amountText = null;
    target.resultLayout = null;
    target.mapLoadingLayout = null;
    target.routeLayout = null;
    target.locateLayout = null;
    target.mapContainer = null;
    // This is the last field bound in bind. Keeping both lists in the same order makes a missing
    // entry easy to spot.
    target.confirmAddressLayout = null;
  }
}
