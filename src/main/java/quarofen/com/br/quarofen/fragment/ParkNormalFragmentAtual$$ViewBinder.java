/*
 * Looks up each view that ParkNormalFragmentAtual needs by resource id under a given source, casts
 * it to its field's type and stores it on the target, then later sets those same fields back to
 * null. The Finder hides where the lookup runs, so the same bind code serves a View, an Activity
 * or a Dialog. Calls must come in order: bind fills every field before the target reads them, and
 * unbind clears them once the views go away. Each field written in bind is cleared in unbind, so
 * the two lists must stay in step when a view is added or removed.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Writes straight to the target's fields rather than through setters, so each bound field in
 * ParkNormalFragmentAtual must be visible from this package. The bound T lets a subclass of the
 * fragment reuse this binder with the same fields.
 */
public class ParkNormalFragmentAtual$$ViewBinder<T extends ParkNormalFragmentAtual> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If any id is absent from source, bind throws at that point and the
   * fields after it stay unassigned, so a layout missing even one of these views breaks the whole
   * screen. The quoted third argument only labels error messages with the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so it only ever holds the view from the most recent
    // findRequiredView call and means nothing after bind returns.
    View view;
    // Each field takes two steps: findRequiredView fails if the id is absent, then castView infers
    // its target type from the field's declared type. A widget in the layout whose class does not
    // fit that field type, such as a plain View where a TextView field is declared, fails at the
    // cast step rather than the lookup.
    view = finder.findRequiredView(source, R.id.btn_activate, "field 'parkButton'");
    target.parkButton = finder.castView(view, R.id.btn_activate, "field 'parkButton'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.btn_close, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'activateButton'");
    target.activateButton = finder.castView(view, R.id.btn_confirm, "field 'activateButton'");
    // From here the panels are bound: the duration chooser, the payment box and the confirmation
    // panel. Their close targets, closeDurationButton and closeConfirmButton, are layout
    // containers bound under button names, so their field types decide what castView must accept.
    view = finder.findRequiredView(source, R.id.relative_cadtime, "field 'durationPanel'");
    target.durationPanel = finder.castView(view, R.id.relative_cadtime, "field 'durationPanel'");
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field 'paymentPanel'");
    target.paymentPanel = finder.castView(view, R.id.relative_confirmation_box, "field 'paymentPanel'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field 'confirmPanel'");
    target.confirmPanel = finder.castView(view, R.id.relative_confirmation, "field 'confirmPanel'");
    view = finder.findRequiredView(source, R.id.linear_alpha, "field 'closeDurationButton'");
    target.closeDurationButton = finder.castView(view, R.id.linear_alpha, "field 'closeDurationButton'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field 'closeConfirmButton'");
    target.closeConfirmButton = finder.castView(view, R.id.linear_alpha_confirmation, "field 'closeConfirmButton'");
    view = finder.findRequiredView(source, R.id.linear_attention, "field 'longDurationWarning'");
    target.longDurationWarning = finder.castView(view, R.id.linear_attention, "field 'longDurationWarning'");
    // The card-count choices come in pairs of option container and label; oneCardLabel and
    // twoCardsLabel are bound further down, next to the address and vehicle texts.
    view = finder.findRequiredView(source, R.id.btn_1card, "field 'oneCardOption'");
    target.oneCardOption = finder.castView(view, R.id.btn_1card, "field 'oneCardOption'");
    view = finder.findRequiredView(source, R.id.btn_2cards, "field 'twoCardsOption'");
    target.twoCardsOption = finder.castView(view, R.id.btn_2cards, "field 'twoCardsOption'");
    view = finder.findRequiredView(source, R.id.linear_select_cadtime, "field 'durationSelector'");
    target.durationSelector = finder.castView(view, R.id.linear_select_cadtime, "field 'durationSelector'");
    // The numeric suffix of these ids does not sort like the durations in the field names: suffix
    // 1 goes to the 60 field, 2 to 30, 3 to 120 and 4 to 180. Anyone renaming ids or fields must
    // keep this mapping, or a tap on one row would drive the wrong duration.
    view = finder.findRequiredView(source, R.id.relative_caddtime1, "field 'duration60Option'");
    target.duration60Option = finder.castView(view, R.id.relative_caddtime1, "field 'duration60Option'");
    view = finder.findRequiredView(source, R.id.relative_caddtime2, "field 'duration30Option'");
    target.duration30Option = finder.castView(view, R.id.relative_caddtime2, "field 'duration30Option'");
    view = finder.findRequiredView(source, R.id.relative_caddtime3, "field 'duration120Option'");
    target.duration120Option = finder.castView(view, R.id.relative_caddtime3, "field 'duration120Option'");
    view = finder.findRequiredView(source, R.id.relative_caddtime4, "field 'duration180Option'");
    target.duration180Option = finder.castView(view, R.id.relative_caddtime4, "field 'duration180Option'");
    // The radios follow the same suffix-to-duration mapping as the option rows above, so
    // radio_caddtime2 pairs with relative_caddtime2 under the 30 name.
    view = finder.findRequiredView(source, R.id.radio_caddtime1, "field 'duration60Radio'");
    target.duration60Radio = finder.castView(view, R.id.radio_caddtime1, "field 'duration60Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime2, "field 'duration30Radio'");
    target.duration30Radio = finder.castView(view, R.id.radio_caddtime2, "field 'duration30Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime3, "field 'duration120Radio'");
    target.duration120Radio = finder.castView(view, R.id.radio_caddtime3, "field 'duration120Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime4, "field 'duration180Radio'");
    target.duration180Radio = finder.castView(view, R.id.radio_caddtime4, "field 'duration180Radio'");
    // Unlike the option and radio fields, the label fields keep the plain suffix numbers of their
    // ids, so labelText2 sits in the same row as duration30Option, not a 60 or 120 one.
    view = finder.findRequiredView(source, R.id.txt_caddtime1, "field 'labelText1'");
    target.labelText1 = finder.castView(view, R.id.txt_caddtime1, "field 'labelText1'");
    view = finder.findRequiredView(source, R.id.txt_caddtime2, "field 'labelText2'");
    target.labelText2 = finder.castView(view, R.id.txt_caddtime2, "field 'labelText2'");
    view = finder.findRequiredView(source, R.id.txt_caddtime3, "field 'labelText3'");
    target.labelText3 = finder.castView(view, R.id.txt_caddtime3, "field 'labelText3'");
    view = finder.findRequiredView(source, R.id.txt_caddtime4, "field 'labelText4'");
    target.labelText4 = finder.castView(view, R.id.txt_caddtime4, "field 'labelText4'");
    // Address, schedule and vehicle texts shown on the main panel; their confirmation-screen
    // copies are bound separately, lower down, to distinct ids.
    view = finder.findRequiredView(source, R.id.text_address1, "field 'streetText'");
    target.streetText = finder.castView(view, R.id.text_address1, "field 'streetText'");
    view = finder.findRequiredView(source, R.id.text_address_ref, "field 'referenceText'");
    target.referenceText = finder.castView(view, R.id.text_address_ref, "field 'referenceText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'scheduleText'");
    target.scheduleText = finder.castView(view, R.id.text_time, "field 'scheduleText'");
    view = finder.findRequiredView(source, R.id.txt_cadtime_selected, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.txt_cadtime_selected, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.txt_title1card, "field 'oneCardLabel'");
    target.oneCardLabel = finder.castView(view, R.id.txt_title1card, "field 'oneCardLabel'");
    view = finder.findRequiredView(source, R.id.txt_title2cards, "field 'twoCardsLabel'");
    target.twoCardsLabel = finder.castView(view, R.id.txt_title2cards, "field 'twoCardsLabel'");
    view = finder.findRequiredView(source, R.id.vehiclePlate, "field 'plateText'");
    target.plateText = finder.castView(view, R.id.vehiclePlate, "field 'plateText'");
    view = finder.findRequiredView(source, R.id.vehicleName, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleName, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.img_vehicle_type, "field 'vehicleIcon'");
    target.vehicleIcon = finder.castView(view, R.id.img_vehicle_type, "field 'vehicleIcon'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field 'cardDigitsText'");
    target.cardDigitsText = finder.castView(view, R.id.txt_carddigits, "field 'cardDigitsText'");
    view = finder.findRequiredView(source, R.id.btn_changecard, "field 'chooseCardButton'");
    target.chooseCardButton = finder.castView(view, R.id.btn_changecard, "field 'chooseCardButton'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field 'confirmMessageText'");
    target.confirmMessageText = finder.castView(view, R.id.txt_confirmation, "field 'confirmMessageText'");
    // This is the only lookup whose id comes from android.support.design.R rather than the app's
    // own R class. The layout view has to carry the id defined there, and changing the R import at
    // the top of the file does not affect this line.
    view = finder.findRequiredView(source, android.support.design.R.id.pin, "field 'pinIcon'");
    target.pinIcon = finder.castView(view, android.support.design.R.id.pin, "field 'pinIcon'");
    view = finder.findRequiredView(source, R.id.flag, "field 'cardBrandIcon'");
    target.cardBrandIcon = finder.castView(view, R.id.flag, "field 'cardBrandIcon'");
    // The confirmation screen repeats street and time in separate views, so the fragment must fill
    // both these and streetText and scheduleText when those values change.
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field 'confirmStreetText'");
    target.confirmStreetText = finder.castView(view, R.id.text_address1confirm, "field 'confirmStreetText'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field 'confirmTimeText'");
    target.confirmTimeText = finder.castView(view, R.id.text_timeconfirm, "field 'confirmTimeText'");
    view = finder.findRequiredView(source, R.id.pinconfirm, "field 'infoIcon'");
    target.infoIcon = finder.castView(view, R.id.pinconfirm, "field 'infoIcon'");
    // cvvField and its label cvvLabel are bound far apart but belong to the same payment box;
    // showing or hiding one without the other leaves the box half shown.
    view = finder.findRequiredView(source, R.id.input_cvv, "field 'cvvField'");
    target.cvvField = finder.castView(view, R.id.input_cvv, "field 'cvvField'");
    // Schedule picker: a layout for the list of hours, one for the current time, the
    // selected-start text, then the panel and its close area.
    view = finder.findRequiredView(source, R.id.linear_show_times, "field 'hoursLayout'");
    target.hoursLayout = finder.castView(view, R.id.linear_show_times, "field 'hoursLayout'");
    view = finder.findRequiredView(source, R.id.linear_before_times, "field 'currentTimeLayout'");
    target.currentTimeLayout = finder.castView(view, R.id.linear_before_times, "field 'currentTimeLayout'");
    view = finder.findRequiredView(source, R.id.txt_starttime_selected, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.txt_starttime_selected, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.relative_time, "field 'timePickerPanel'");
    target.timePickerPanel = finder.castView(view, R.id.relative_time, "field 'timePickerPanel'");
    view = finder.findRequiredView(source, R.id.linear_alpha_time, "field 'timePickerCloseButton'");
    target.timePickerCloseButton = finder.castView(view, R.id.linear_alpha_time, "field 'timePickerCloseButton'");
    // Five start choices follow: now, then 7, 8, 9 and 10. Unlike the durations, the suffix of
    // each id matches its field name one to one, and each row has a radio bound in the block after
    // it.
    view = finder.findRequiredView(source, R.id.linear_timecurrent, "field 'nowOption'");
    target.nowOption = finder.castView(view, R.id.linear_timecurrent, "field 'nowOption'");
    view = finder.findRequiredView(source, R.id.linear_time7, "field 'time7Option'");
    target.time7Option = finder.castView(view, R.id.linear_time7, "field 'time7Option'");
    view = finder.findRequiredView(source, R.id.linear_time8, "field 'time8Option'");
    target.time8Option = finder.castView(view, R.id.linear_time8, "field 'time8Option'");
    view = finder.findRequiredView(source, R.id.linear_time9, "field 'time9Option'");
    target.time9Option = finder.castView(view, R.id.linear_time9, "field 'time9Option'");
    view = finder.findRequiredView(source, R.id.linear_time10, "field 'time10Option'");
    target.time10Option = finder.castView(view, R.id.linear_time10, "field 'time10Option'");
    view = finder.findRequiredView(source, R.id.radio_timecurrent, "field 'nowRadio'");
    target.nowRadio = finder.castView(view, R.id.radio_timecurrent, "field 'nowRadio'");
    view = finder.findRequiredView(source, R.id.radio_time7, "field 'time7Radio'");
    target.time7Radio = finder.castView(view, R.id.radio_time7, "field 'time7Radio'");
    view = finder.findRequiredView(source, R.id.radio_time8, "field 'time8Radio'");
    target.time8Radio = finder.castView(view, R.id.radio_time8, "field 'time8Radio'");
    view = finder.findRequiredView(source, R.id.radio_time9, "field 'time9Radio'");
    target.time9Radio = finder.castView(view, R.id.radio_time9, "field 'time9Radio'");
    view = finder.findRequiredView(source, R.id.radio_time10, "field 'time10Radio'");
    target.time10Radio = finder.castView(view, R.id.radio_time10, "field 'time10Radio'");
    view = finder.findRequiredView(source, R.id.txt_timecurrent, "field 'currentTimeText'");
    target.currentTimeText = finder.castView(view, R.id.txt_timecurrent, "field 'currentTimeText'");
    // The two separator layouts are bound as card info and card actions, so code that toggles the
    // card area acts on these containers rather than on the single views inside them.
    view = finder.findRequiredView(source, R.id.linear_separator1, "field 'cardInfoLayout'");
    target.cardInfoLayout = finder.castView(view, R.id.linear_separator1, "field 'cardInfoLayout'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field 'cardActionsLayout'");
    target.cardActionsLayout = finder.castView(view, R.id.linear_separator2, "field 'cardActionsLayout'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field 'cvvLabel'");
    target.cvvLabel = finder.castView(view, R.id.title_cvv, "field 'cvvLabel'");
    // The success_* ids fill the result summary: duration, transaction code, end and start, plate,
    // card count and amount. These are distinct from the input views above, so the summary must be
    // filled on its own when a result arrives.
    view = finder.findRequiredView(source, R.id.success_cadtime, "field 'cadTimeText'");
    target.cadTimeText = finder.castView(view, R.id.success_cadtime, "field 'cadTimeText'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field 'cetTransactionText'");
    target.cetTransactionText = finder.castView(view, R.id.success_codcet, "field 'cetTransactionText'");
    view = finder.findRequiredView(source, R.id.success_dateend, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.success_dateend, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.success_datestart, "field 'startText'");
    target.startText = finder.castView(view, R.id.success_datestart, "field 'startText'");
    view = finder.findRequiredView(source, R.id.success_plate, "field 'plateResultText'");
    target.plateResultText = finder.castView(view, R.id.success_plate, "field 'plateResultText'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field 'cardCountText'");
    target.cardCountText = finder.castView(view, R.id.success_quantity, "field 'cardCountText'");
    view = finder.findRequiredView(source, R.id.success_value, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.success_value, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.relative_success, "field 'resultPanel'");
    target.resultPanel = finder.castView(view, R.id.relative_success, "field 'resultPanel'");
    // The map placeholder id is bound as loadingPanel and the map container as locationPanel, so
    // visibility changes for the map area go through these two names.
    view = finder.findRequiredView(source, R.id.relative_map_placeholder, "field 'loadingPanel'");
    target.loadingPanel = finder.castView(view, R.id.relative_map_placeholder, "field 'loadingPanel'");
    view = finder.findRequiredView(source, R.id.relative_desc_address, "field 'addressPanel'");
    target.addressPanel = finder.castView(view, R.id.relative_desc_address, "field 'addressPanel'");
    view = finder.findRequiredView(source, R.id.relative_map_container, "field 'locationPanel'");
    target.locationPanel = finder.castView(view, R.id.relative_map_container, "field 'locationPanel'");
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field 'confirmActionsLayout'");
    // Last lookup in bind. Only when this line completes are all the fields set, so the fragment
    // may rely on any of them just after bind returns, not during it.
    target.confirmActionsLayout = finder.castView(view, R.id.linear_address_confirmation, "field 'confirmActionsLayout'");
  }

  /**
   * Drops the target's references to the bound views by writing null to the same fields bind
   * filled, in the same order. The views themselves are not touched. Because it only writes null,
   * it also runs without error after a bind that failed partway. After it returns, any read of
   * these fields in the fragment gives null, so code that touches views must run between bind and
   * unbind.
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
    // This list mirrors bind line for line; a field added to bind but left out here keeps its view
    // reference after unbind.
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
    // The time-picker fields are cleared as a block, matching their order in bind, so a new time
    // option needs entries in both places.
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
    // Clearing the result-summary fields here means a result that arrives after unbind and writes
    // to them would hit null.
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
    // Last field cleared; it matches the final lookup in bind, so both methods cover the same set
    // of fields.
    target.confirmActionsLayout = null;
  }
}
