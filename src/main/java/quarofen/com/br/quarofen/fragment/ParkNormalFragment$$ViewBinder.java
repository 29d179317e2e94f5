package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds and releases the fragment's view fields. The type bound lets one binder serve
 * ParkNormalFragment and any subclass. Because every field is assigned directly as target._name,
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
    // The quoted text names the field exactly as it is declared, for example "field
    // '_relativeTitleMapRed'". When a field is renamed, both strings in its pair should be renamed
    // with it.
    view = finder.a(source, R.id.relative_title_map_red, "field '_relativeTitleMapRed'");
    target._relativeTitleMapRed = finder.a(view, R.id.relative_title_map_red, "field '_relativeTitleMapRed'");
    view = finder.a(source, R.id.btn_activate, "field '_btnActivate'");
    target._btnActivate = finder.a(view, R.id.btn_activate, "field '_btnActivate'");
    view = finder.a(source, R.id.btn_close, "field '_btnClose'");
    target._btnClose = finder.a(view, R.id.btn_close, "field '_btnClose'");
    view = finder.a(source, R.id.btn_confirm, "field '_btnConfirm'");
    target._btnConfirm = finder.a(view, R.id.btn_confirm, "field '_btnConfirm'");
    view = finder.a(source, R.id.relative_cadtime, "field '_relativeCadTime'");
    target._relativeCadTime = finder.a(view, R.id.relative_cadtime, "field '_relativeCadTime'");
    // The field name need not follow the id. Here the id relative_confirmation_box feeds _cardBox,
    // and the description uses the field name, not the id.
    view = finder.a(source, R.id.relative_confirmation_box, "field '_cardBox'");
    target._cardBox = finder.a(view, R.id.relative_confirmation_box, "field '_cardBox'");
    view = finder.a(source, R.id.relative_confirmation, "field '_relativeConfirmation'");
    target._relativeConfirmation = finder.a(view, R.id.relative_confirmation, "field '_relativeConfirmation'");
    view = finder.a(source, R.id.linear_alpha, "field '_linearAlpha'");
    target._linearAlpha = finder.a(view, R.id.linear_alpha, "field '_linearAlpha'");
    view = finder.a(source, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    target._linearAlphaConfirmation = finder.a(view, R.id.linear_alpha_confirmation, "field '_linearAlphaConfirmation'");
    // The field is spelled _lineaAttention. The description string, the assignment and the
    // matching line in unbind must all keep this exact spelling.
    view = finder.a(source, R.id.linear_attention, "field '_lineaAttention'");
    target._lineaAttention = finder.a(view, R.id.linear_attention, "field '_lineaAttention'");
    view = finder.a(source, R.id.btn_1card, "field '_btn1Card'");
    target._btn1Card = finder.a(view, R.id.btn_1card, "field '_btn1Card'");
    view = finder.a(source, R.id.btn_2cards, "field '_btn2Cards'");
    target._btn2Cards = finder.a(view, R.id.btn_2cards, "field '_btn2Cards'");
    view = finder.a(source, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    target._linearSelectCadTime = finder.a(view, R.id.linear_select_cadtime, "field '_linearSelectCadTime'");
    // These ids are spelled caddtime (double d), while the fields use CadTime. Lookups go by the
    // id spelling from the layout, not by the field name.
    view = finder.a(source, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    target._relativeCadTime1 = finder.a(view, R.id.relative_caddtime1, "field '_relativeCadTime1'");
    view = finder.a(source, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    target._relativeCadTime2 = finder.a(view, R.id.relative_caddtime2, "field '_relativeCadTime2'");
    view = finder.a(source, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    target._relativeCadTime3 = finder.a(view, R.id.relative_caddtime3, "field '_relativeCadTime3'");
    view = finder.a(source, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    target._relativeCadTime4 = finder.a(view, R.id.relative_caddtime4, "field '_relativeCadTime4'");
    // The slots 1 to 4 come as three parallel groups: relative containers, radios and texts.
    // Adding or removing a slot means touching all three groups here and in unbind.
    view = finder.a(source, R.id.radio_caddtime1, "field '_radioCadTime1'");
    target._radioCadTime1 = finder.a(view, R.id.radio_caddtime1, "field '_radioCadTime1'");
    view = finder.a(source, R.id.radio_caddtime2, "field '_radioCadTime2'");
    target._radioCadTime2 = finder.a(view, R.id.radio_caddtime2, "field '_radioCadTime2'");
    view = finder.a(source, R.id.radio_caddtime3, "field '_radioCadTime3'");
    target._radioCadTime3 = finder.a(view, R.id.radio_caddtime3, "field '_radioCadTime3'");
    view = finder.a(source, R.id.radio_caddtime4, "field '_radioCadTime4'");
    target._radioCadTime4 = finder.a(view, R.id.radio_caddtime4, "field '_radioCadTime4'");
    view = finder.a(source, R.id.txt_caddtime1, "field '_txtCadTime1'");
    target._txtCadTime1 = finder.a(view, R.id.txt_caddtime1, "field '_txtCadTime1'");
    view = finder.a(source, R.id.txt_caddtime2, "field '_txtCadTime2'");
    target._txtCadTime2 = finder.a(view, R.id.txt_caddtime2, "field '_txtCadTime2'");
    view = finder.a(source, R.id.txt_caddtime3, "field '_txtCadTime3'");
    target._txtCadTime3 = finder.a(view, R.id.txt_caddtime3, "field '_txtCadTime3'");
    view = finder.a(source, R.id.txt_caddtime4, "field '_txtCadTime4'");
    target._txtCadTime4 = finder.a(view, R.id.txt_caddtime4, "field '_txtCadTime4'");
    view = finder.a(source, R.id.text_address1, "field '_txtAddress1'");
    target._txtAddress1 = finder.a(view, R.id.text_address1, "field '_txtAddress1'");
    view = finder.a(source, R.id.text_address_ref, "field '_txtAddressRef'");
    target._txtAddressRef = finder.a(view, R.id.text_address_ref, "field '_txtAddressRef'");
    view = finder.a(source, R.id.text_time, "field '_txtTime'");
    target._txtTime = finder.a(view, R.id.text_time, "field '_txtTime'");
    view = finder.a(source, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    target._txtCadTimeSelected = finder.a(view, R.id.txt_cadtime_selected, "field '_txtCadTimeSelected'");
    view = finder.a(source, R.id.txt_title1card, "field '_txtTitle1Card'");
    target._txtTitle1Card = finder.a(view, R.id.txt_title1card, "field '_txtTitle1Card'");
    view = finder.a(source, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    target._txtTitle2Cards = finder.a(view, R.id.txt_title2cards, "field '_txtTitle2Cards'");
    // These ids are camelCase (vehiclePlate, vehicleName), unlike the snake_case ids around them.
    // They must match the layout exactly as written.
    view = finder.a(source, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    target._txtVehiclePlate = finder.a(view, R.id.vehiclePlate, "field '_txtVehiclePlate'");
    view = finder.a(source, R.id.vehicleName, "field '_txtVehicleName'");
    target._txtVehicleName = finder.a(view, R.id.vehicleName, "field '_txtVehicleName'");
    view = finder.a(source, R.id.img_vehicle_type, "field '_imgVehicleType'");
    target._imgVehicleType = finder.a(view, R.id.img_vehicle_type, "field '_imgVehicleType'");
    view = finder.a(source, R.id.txt_carddigits, "field '_txtCardDigits'");
    target._txtCardDigits = finder.a(view, R.id.txt_carddigits, "field '_txtCardDigits'");
    view = finder.a(source, R.id.btn_changecard, "field '_btnChangeCard'");
    target._btnChangeCard = finder.a(view, R.id.btn_changecard, "field '_btnChangeCard'");
    view = finder.a(source, R.id.txt_confirmation, "field '_txtConfirmation'");
    target._txtConfirmation = finder.a(view, R.id.txt_confirmation, "field '_txtConfirmation'");
    // This id comes from android.support.design.R, not the app's own R class. The layout must
    // resolve this same constant. Changing it to an app-level id means changing both this pair and
    // the layout.
    view = finder.a(source, android.support.design.R.id.pin, "field '_imgPin'");
    target._imgPin = finder.a(view, android.support.design.R.id.pin, "field '_imgPin'");
    view = finder.a(source, R.id.flag, "field '_flag'");
    target._flag = finder.a(view, R.id.flag, "field '_flag'");
    view = finder.a(source, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    target._txtAddress1Confirm = finder.a(view, R.id.text_address1confirm, "field '_txtAddress1Confirm'");
    view = finder.a(source, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    target._txtTimeConfirm = finder.a(view, R.id.text_timeconfirm, "field '_txtTimeConfirm'");
    // The confirmation pin uses the app's own R.id.pinconfirm. This differs from _imgPin above,
    // which uses the support library's id.
    view = finder.a(source, R.id.pinconfirm, "field '_imgPinConfirm'");
    target._imgPinConfirm = finder.a(view, R.id.pinconfirm, "field '_imgPinConfirm'");
    view = finder.a(source, R.id.input_cvv, "field '_txtCvv'");
    target._txtCvv = finder.a(view, R.id.input_cvv, "field '_txtCvv'");
    view = finder.a(source, R.id.linear_show_times, "field '_linearShowTimes'");
    target._linearShowTimes = finder.a(view, R.id.linear_show_times, "field '_linearShowTimes'");
    view = finder.a(source, R.id.linear_before_times, "field '_linearBeforeTimes'");
    target._linearBeforeTimes = finder.a(view, R.id.linear_before_times, "field '_linearBeforeTimes'");
    view = finder.a(source, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    target._txtStartTimeSelected = finder.a(view, R.id.txt_starttime_selected, "field '_txtStartTimeSelected'");
    view = finder.a(source, R.id.relative_time, "field '_relativeTime'");
    target._relativeTime = finder.a(view, R.id.relative_time, "field '_relativeTime'");
    view = finder.a(source, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    target._linearAlphaTime = finder.a(view, R.id.linear_alpha_time, "field '_linearAlphaTime'");
    view = finder.a(source, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    target._linearTimeCurrent = finder.a(view, R.id.linear_timecurrent, "field '_linearTimeCurrent'");
    // The time slots are the current slot plus 7, 8, 9 and 10, each with a linear container and a
    // radio. Only the current slot also gets a text field (_txtTimeCurrent).
    view = finder.a(source, R.id.linear_time7, "field '_linearTime7'");
    target._linearTime7 = finder.a(view, R.id.linear_time7, "field '_linearTime7'");
    view = finder.a(source, R.id.linear_time8, "field '_linearTime8'");
    target._linearTime8 = finder.a(view, R.id.linear_time8, "field '_linearTime8'");
    view = finder.a(source, R.id.linear_time9, "field '_linearTime9'");
    target._linearTime9 = finder.a(view, R.id.linear_time9, "field '_linearTime9'");
    view = finder.a(source, R.id.linear_time10, "field '_linearTime10'");
    target._linearTime10 = finder.a(view, R.id.linear_time10, "field '_linearTime10'");
    view = finder.a(source, R.id.radio_timecurrent, "field '_radioTimeCurrent'");
    target._radioTimeCurrent = finder.a(view, R.id.radio_timecurrent, "field '_radioTimeCurrent'");
    view = finder.a(source, R.id.radio_time7, "field '_radioTime7'");
    target._radioTime7 = finder.a(view, R.id.radio_time7, "field '_radioTime7'");
    view = finder.a(source, R.id.radio_time8, "field '_radioTime8'");
    target._radioTime8 = finder.a(view, R.id.radio_time8, "field '_radioTime8'");
    view = finder.a(source, R.id.radio_time9, "field '_radioTime9'");
    target._radioTime9 = finder.a(view, R.id.radio_time9, "field '_radioTime9'");
    view = finder.a(source, R.id.radio_time10, "field '_radioTime10'");
    target._radioTime10 = finder.a(view, R.id.radio_time10, "field '_radioTime10'");
    view = finder.a(source, R.id.txt_timecurrent, "field '_txtTimeCurrent'");
    target._txtTimeCurrent = finder.a(view, R.id.txt_timecurrent, "field '_txtTimeCurrent'");
    // Two separator containers are bound individually. A third would need its own pair here and
    // its own null assignment in unbind.
    view = finder.a(source, R.id.linear_separator1, "field '_linearSeparator1'");
    target._linearSeparator1 = finder.a(view, R.id.linear_separator1, "field '_linearSeparator1'");
    view = finder.a(source, R.id.linear_separator2, "field '_linearSeparator2'");
    target._linearSeparator2 = finder.a(view, R.id.linear_separator2, "field '_linearSeparator2'");
    view = finder.a(source, R.id.title_cvv, "field '_titleCVV'");
    target._titleCVV = finder.a(view, R.id.title_cvv, "field '_titleCVV'");
    // The success panel's fields are bound separately from their container _relativeSuccess, which
    // comes later. Each field is fetched from source, not from inside the container.
    view = finder.a(source, R.id.success_cadtime, "field '_successCadTime'");
    target._successCadTime = finder.a(view, R.id.success_cadtime, "field '_successCadTime'");
    view = finder.a(source, R.id.success_codcet, "field '_successCodCet'");
    target._successCodCet = finder.a(view, R.id.success_codcet, "field '_successCodCet'");
    view = finder.a(source, R.id.success_dateend, "field '_successDateEnd'");
    target._successDateEnd = finder.a(view, R.id.success_dateend, "field '_successDateEnd'");
    view = finder.a(source, R.id.success_datestart, "field '_successDateStart'");
    target._successDateStart = finder.a(view, R.id.success_datestart, "field '_successDateStart'");
    view = finder.a(source, R.id.success_datestarthour, "field '_successDateStartHour'");
    target._successDateStartHour = finder.a(view, R.id.success_datestarthour, "field '_successDateStartHour'");
    view = finder.a(source, R.id.success_plate, "field '_successPlate'");
    target._successPlate = finder.a(view, R.id.success_plate, "field '_successPlate'");
    view = finder.a(source, R.id.success_quantity, "field '_successQuantity'");
    target._successQuantity = finder.a(view, R.id.success_quantity, "field '_successQuantity'");
    view = finder.a(source, R.id.success_value, "field '_successValue'");
    target._successValue = finder.a(view, R.id.success_value, "field '_successValue'");
    view = finder.a(source, R.id.relative_success, "field '_relativeSuccess'");
    target._relativeSuccess = finder.a(view, R.id.relative_success, "field '_relativeSuccess'");
    view = finder.a(source, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    target._relativeMapPlaceholder = finder.a(view, R.id.relative_map_placeholder, "field '_relativeMapPlaceholder'");
    view = finder.a(source, R.id.relative_desc_address, "field '_relativeDescAddress'");
    target._relativeDescAddress = finder.a(view, R.id.relative_desc_address, "field '_relativeDescAddress'");
    view = finder.a(source, R.id.relative_map_container, "field '_relativeMapContainer'");
    target._relativeMapContainer = finder.a(view, R.id.relative_map_container, "field '_relativeMapContainer'");
    view = finder.a(source, R.id.relative_title_map, "field '_relativeTitleMap'");
    target._relativeTitleMap = finder.a(view, R.id.relative_title_map, "field '_relativeTitleMap'");
    view = finder.a(source, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
    target._linearAddressConfirmation = finder.a(view, R.id.linear_address_confirmation, "field '_linearAddressConfirmation'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment no longer holds
   * references to the old view tree. Any field added to bind must also be nulled here, or its
   * reference survives unbind.
   */
  @Override public void unbind(T target) {
    // After this runs, the fragment's code must not touch these fields until bind runs again,
    // because they are null.
    target._relativeTitleMapRed = null;
    target._btnActivate = null;
    target._btnClose = null;
    target._btnConfirm = null;
    target._relativeCadTime = null;
    target._cardBox = null;
    target._relativeConfirmation = null;
    target._linearAlpha = null;
    target._linearAlphaConfirmation = null;
    target._lineaAttention = null;
    target._btn1Card = null;
    target._btn2Cards = null;
    target._linearSelectCadTime = null;
    target._relativeCadTime1 = null;
    target._relativeCadTime2 = null;
    target._relativeCadTime3 = null;
    target._relativeCadTime4 = null;
    target._radioCadTime1 = null;
    target._radioCadTime2 = null;
    target._radioCadTime3 = null;
    target._radioCadTime4 = null;
    target._txtCadTime1 = null;
    target._txtCadTime2 = null;
    target._txtCadTime3 = null;
    target._txtCadTime4 = null;
    target._txtAddress1 = null;
    target._txtAddressRef = null;
    target._txtTime = null;
    target._txtCadTimeSelected = null;
    target._txtTitle1Card = null;
    target._txtTitle2Cards = null;
    target._txtVehiclePlate = null;
    target._txtVehicleName = null;
    target._imgVehicleType = null;
    target._txtCardDigits = null;
    target._btnChangeCard = null;
    target._txtConfirmation = null;
    // This clears _imgPin no matter which R class supplied its id in bind.
    target._imgPin = null;
    target._flag = null;
    target._txtAddress1Confirm = null;
    target._txtTimeConfirm = null;
    target._imgPinConfirm = null;
    target._txtCvv = null;
    target._linearShowTimes = null;
    target._linearBeforeTimes = null;
    target._txtStartTimeSelected = null;
    target._relativeTime = null;
    target._linearAlphaTime = null;
    target._linearTimeCurrent = null;
    target._linearTime7 = null;
    target._linearTime8 = null;
    target._linearTime9 = null;
    target._linearTime10 = null;
    target._radioTimeCurrent = null;
    target._radioTime7 = null;
    target._radioTime8 = null;
    target._radioTime9 = null;
    target._radioTime10 = null;
    target._txtTimeCurrent = null;
    target._linearSeparator1 = null;
    target._linearSeparator2 = null;
    target._titleCVV = null;
    target._successCadTime = null;
    target._successCodCet = null;
    target._successDateEnd = null;
    target._successDateStart = null;
    target._successDateStartHour = null;
    target._successPlate = null;
    target._successQuantity = null;
    target._successValue = null;
    target._relativeSuccess = null;
    target._relativeMapPlaceholder = null;
    target._relativeDescAddress = null;
    target._relativeMapContainer = null;
    target._relativeTitleMap = null;
    // This is the last field bound in bind. Keeping both lists in the same order makes a missing
    // entry easy to spot.
    target._linearAddressConfirmation = null;
  }
}
