/*
 * Connects the fragment's view fields to views in an inflated layout and later releases them. bind
 * looks up each view by resource id through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target; unbind sets the same fields back to null. The two
 * methods keep no state of their own, since all state lives in the target's fields. bind must
 * therefore run before any code reads those fields, and after unbind each of them is null until
 * bind runs again. All ids come from the app's R class except one, which comes from the support
 * design library's R.
 */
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
   * Runs the lookups strictly in sequence, with one find call and one cast call per field.
   * findRequiredView throws when source has no view with the id, and castView throws when the view
   * found is not of the field's type. A bind that stops partway therefore leaves the earlier
   * fields set and the later ones untouched. source is passed straight to the finder, which
   * decides how to search it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch slot reused by every lookup. It only carries a view from each find call to the cast
    // on the next line, and after the last pair it holds the final view found.
    View view;
    // The quoted text only labels the lookup in error messages with the field it fills.
    view = finder.findRequiredView(source, R.id.relative_title_map_red, "field 'mapOverlay'");
    // castView's result type is inferred from the assignment, so the cast target is whatever type
    // mapOverlay declares, and changing that field's type changes what the layout view must be.
    // mapOverlay takes relative_title_map_red, while mapContainer near the end takes
    // relative_title_map.
    target.mapOverlay = finder.castView(view, R.id.relative_title_map_red, "field 'mapOverlay'");
    view = finder.findRequiredView(source, R.id.btn_activate, "field 'activateButton'");
    target.activateButton = finder.castView(view, R.id.btn_activate, "field 'activateButton'");
    // cancelButton takes btn_close, not an id named after cancelling.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.btn_close, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'confirmButton'");
    // panelLayout reads relative_cadtime with a single d, unlike the caddtime option ids further
    // down.
    view = finder.findRequiredView(source, R.id.relative_cadtime, "field 'panelLayout'");
    target.panelLayout = finder.castView(view, R.id.relative_cadtime, "field 'panelLayout'");
    // The field name need not follow the id. Here the id relative_confirmation_box feeds
    // paymentLayout.
    view = finder.findRequiredView(source, R.id.relative_confirmation_box, "field 'paymentLayout'");
    target.paymentLayout = finder.castView(view, R.id.relative_confirmation_box, "field 'paymentLayout'");
    view = finder.findRequiredView(source, R.id.relative_confirmation, "field 'confirmLayout'");
    target.confirmLayout = finder.castView(view, R.id.relative_confirmation, "field 'confirmLayout'");
    // Both close fields take ids with the linear_alpha prefix. A third such id, linear_alpha_time,
    // feeds timePickerClose further down.
    view = finder.findRequiredView(source, R.id.linear_alpha, "field 'panelCloseButton'");
    target.panelCloseButton = finder.castView(view, R.id.linear_alpha, "field 'panelCloseButton'");
    view = finder.findRequiredView(source, R.id.linear_alpha_confirmation, "field 'confirmCancelButton'");
    target.confirmCancelButton = finder.castView(view, R.id.linear_alpha_confirmation, "field 'confirmCancelButton'");
    view = finder.findRequiredView(source, R.id.linear_attention, "field 'durationOptionsLayout'");
    target.durationOptionsLayout = finder.castView(view, R.id.linear_attention, "field 'durationOptionsLayout'");
    // singleCardOption and multiCardOption take btn_1card and btn_2cards, and their labels are
    // bound later from txt_title1card and txt_title2cards.
    view = finder.findRequiredView(source, R.id.btn_1card, "field 'singleCardOption'");
    target.singleCardOption = finder.castView(view, R.id.btn_1card, "field 'singleCardOption'");
    view = finder.findRequiredView(source, R.id.btn_2cards, "field 'multiCardOption'");
    target.multiCardOption = finder.castView(view, R.id.btn_2cards, "field 'multiCardOption'");
    view = finder.findRequiredView(source, R.id.linear_select_cadtime, "field 'durationSelector'");
    target.durationSelector = finder.castView(view, R.id.linear_select_cadtime, "field 'durationSelector'");
    // These ids are spelled caddtime (double d) and numbered 1-4, while the fields are named by
    // duration (60, 30, 120, 180). Lookups go by the id spelling from the layout, not by the field
    // name.
    view = finder.findRequiredView(source, R.id.relative_caddtime1, "field 'duration60Layout'");
    target.duration60Layout = finder.castView(view, R.id.relative_caddtime1, "field 'duration60Layout'");
    view = finder.findRequiredView(source, R.id.relative_caddtime2, "field 'duration30Layout'");
    target.duration30Layout = finder.castView(view, R.id.relative_caddtime2, "field 'duration30Layout'");
    view = finder.findRequiredView(source, R.id.relative_caddtime3, "field 'duration120Layout'");
    target.duration120Layout = finder.castView(view, R.id.relative_caddtime3, "field 'duration120Layout'");
    view = finder.findRequiredView(source, R.id.relative_caddtime4, "field 'duration180Layout'");
    target.duration180Layout = finder.castView(view, R.id.relative_caddtime4, "field 'duration180Layout'");
    // The radios follow the same id order as the layouts above. For example, radio_caddtime2 feeds
    // duration30Radio, so id number 2 pairs with 30, not with 60 or 120.
    view = finder.findRequiredView(source, R.id.radio_caddtime1, "field 'duration60Radio'");
    target.duration60Radio = finder.castView(view, R.id.radio_caddtime1, "field 'duration60Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime2, "field 'duration30Radio'");
    target.duration30Radio = finder.castView(view, R.id.radio_caddtime2, "field 'duration30Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime3, "field 'duration120Radio'");
    target.duration120Radio = finder.castView(view, R.id.radio_caddtime3, "field 'duration120Radio'");
    view = finder.findRequiredView(source, R.id.radio_caddtime4, "field 'duration180Radio'");
    target.duration180Radio = finder.castView(view, R.id.radio_caddtime4, "field 'duration180Radio'");
    // The labels use the txt_ prefix in the same order, so txt_caddtime4 feeds durationLabel180.
    // Each group of four lookups is independent, so reordering one group without the other two
    // would spread a duration's layout, radio and label across different numbered ids.
    view = finder.findRequiredView(source, R.id.txt_caddtime1, "field 'durationLabel60'");
    target.durationLabel60 = finder.castView(view, R.id.txt_caddtime1, "field 'durationLabel60'");
    view = finder.findRequiredView(source, R.id.txt_caddtime2, "field 'durationLabel30'");
    target.durationLabel30 = finder.castView(view, R.id.txt_caddtime2, "field 'durationLabel30'");
    view = finder.findRequiredView(source, R.id.txt_caddtime3, "field 'durationLabel120'");
    target.durationLabel120 = finder.castView(view, R.id.txt_caddtime3, "field 'durationLabel120'");
    view = finder.findRequiredView(source, R.id.txt_caddtime4, "field 'durationLabel180'");
    target.durationLabel180 = finder.castView(view, R.id.txt_caddtime4, "field 'durationLabel180'");
    // These are the main panel's address and schedule texts. Their confirmation-screen
    // counterparts, confirmStreetText and confirmScheduleText, come later from ids ending in
    // confirm.
    view = finder.findRequiredView(source, R.id.text_address1, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.text_address1, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.text_address_ref, "field 'referenceText'");
    target.referenceText = finder.castView(view, R.id.text_address_ref, "field 'referenceText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'scheduleText'");
    target.scheduleText = finder.castView(view, R.id.text_time, "field 'scheduleText'");
    // durationText reads txt_cadtime_selected with a single d, and startTimeText later reads the
    // matching txt_starttime_selected.
    view = finder.findRequiredView(source, R.id.txt_cadtime_selected, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.txt_cadtime_selected, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.txt_title1card, "field 'singleCardLabel'");
    target.singleCardLabel = finder.castView(view, R.id.txt_title1card, "field 'singleCardLabel'");
    view = finder.findRequiredView(source, R.id.txt_title2cards, "field 'multiCardLabel'");
    target.multiCardLabel = finder.castView(view, R.id.txt_title2cards, "field 'multiCardLabel'");
    view = finder.findRequiredView(source, R.id.vehiclePlate, "field 'plateText'");
    target.plateText = finder.castView(view, R.id.vehiclePlate, "field 'plateText'");
    view = finder.findRequiredView(source, R.id.vehicleName, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleName, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.img_vehicle_type, "field 'vehicleIcon'");
    target.vehicleIcon = finder.castView(view, R.id.img_vehicle_type, "field 'vehicleIcon'");
    view = finder.findRequiredView(source, R.id.txt_carddigits, "field 'cardDigitsText'");
    target.cardDigitsText = finder.castView(view, R.id.txt_carddigits, "field 'cardDigitsText'");
    // chooseCardLabel takes btn_changecard, an id with a btn_ prefix, and is cast to whatever type
    // the field declares.
    view = finder.findRequiredView(source, R.id.btn_changecard, "field 'chooseCardLabel'");
    target.chooseCardLabel = finder.castView(view, R.id.btn_changecard, "field 'chooseCardLabel'");
    view = finder.findRequiredView(source, R.id.txt_confirmation, "field 'confirmMessageText'");
    target.confirmMessageText = finder.castView(view, R.id.txt_confirmation, "field 'confirmMessageText'");
    // Because this id comes from the support design library's R class, the lookup succeeds only if
    // the inflated layout gives the pin view that same id value.
    view = finder.findRequiredView(source, android.support.design.R.id.pin, "field 'vehiclePin'");
    target.vehiclePin = finder.castView(view, android.support.design.R.id.pin, "field 'vehiclePin'");
    // cardBrandIcon takes the short id flag.
    view = finder.findRequiredView(source, R.id.flag, "field 'cardBrandIcon'");
    target.cardBrandIcon = finder.castView(view, R.id.flag, "field 'cardBrandIcon'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field 'confirmStreetText'");
    target.confirmStreetText = finder.castView(view, R.id.text_address1confirm, "field 'confirmStreetText'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field 'confirmScheduleText'");
    target.confirmScheduleText = finder.castView(view, R.id.text_timeconfirm, "field 'confirmScheduleText'");
    // The confirmation pin uses the app's own R.id.pinconfirm. This differs from vehiclePin above,
    // which uses the support library's id.
    view = finder.findRequiredView(source, R.id.pinconfirm, "field 'arrowIcon'");
    target.arrowIcon = finder.castView(view, R.id.pinconfirm, "field 'arrowIcon'");
    // cvvInput is bound here, but the rest of the cvv section, cvvLayout and cardTitleText, is
    // bound further down. The order of bind calls does not change the result as long as every
    // lookup succeeds.
    view = finder.findRequiredView(source, R.id.input_cvv, "field 'cvvInput'");
    target.cvvInput = finder.castView(view, R.id.input_cvv, "field 'cvvInput'");
    // weekendWarningLayout takes linear_show_times and activeLayout takes linear_before_times, so
    // these two names are not derived from their ids.
    view = finder.findRequiredView(source, R.id.linear_show_times, "field 'weekendWarningLayout'");
    target.weekendWarningLayout = finder.castView(view, R.id.linear_show_times, "field 'weekendWarningLayout'");
    view = finder.findRequiredView(source, R.id.linear_before_times, "field 'activeLayout'");
    target.activeLayout = finder.castView(view, R.id.linear_before_times, "field 'activeLayout'");
    view = finder.findRequiredView(source, R.id.txt_starttime_selected, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.txt_starttime_selected, "field 'startTimeText'");
    // timePickerLayout and timePickerClose follow the same relative_ plus linear_alpha id pairing
    // as panelLayout with panelCloseButton and confirmLayout with confirmCancelButton above.
    view = finder.findRequiredView(source, R.id.relative_time, "field 'timePickerLayout'");
    target.timePickerLayout = finder.castView(view, R.id.relative_time, "field 'timePickerLayout'");
    view = finder.findRequiredView(source, R.id.linear_alpha_time, "field 'timePickerClose'");
    target.timePickerClose = finder.castView(view, R.id.linear_alpha_time, "field 'timePickerClose'");
    view = finder.findRequiredView(source, R.id.linear_timecurrent, "field 'nowTimeOption'");
    target.nowTimeOption = finder.castView(view, R.id.linear_timecurrent, "field 'nowTimeOption'");
    // The time slots are the current slot plus 7, 8, 9 and 10, each with a linear container and a
    // radio. Only the current slot also gets a text field (activeStatusText).
    view = finder.findRequiredView(source, R.id.linear_time7, "field 'time7Option'");
    target.time7Option = finder.castView(view, R.id.linear_time7, "field 'time7Option'");
    view = finder.findRequiredView(source, R.id.linear_time8, "field 'time8Option'");
    target.time8Option = finder.castView(view, R.id.linear_time8, "field 'time8Option'");
    view = finder.findRequiredView(source, R.id.linear_time9, "field 'time9Option'");
    target.time9Option = finder.castView(view, R.id.linear_time9, "field 'time9Option'");
    view = finder.findRequiredView(source, R.id.linear_time10, "field 'time10Option'");
    target.time10Option = finder.castView(view, R.id.linear_time10, "field 'time10Option'");
    // nowRadio pairs with nowTimeOption through the timecurrent suffix. The numbered radios pair
    // with the numbered containers by the same number, for example radio_time9 with linear_time9.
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
    view = finder.findRequiredView(source, R.id.txt_timecurrent, "field 'activeStatusText'");
    target.activeStatusText = finder.castView(view, R.id.txt_timecurrent, "field 'activeStatusText'");
    // cardSelectionLayout and cvvLayout take linear_separator1 and linear_separator2, ids that
    // differ only by their number. Swapping the numbers would swap which section each field points
    // at.
    view = finder.findRequiredView(source, R.id.linear_separator1, "field 'cardSelectionLayout'");
    target.cardSelectionLayout = finder.castView(view, R.id.linear_separator1, "field 'cardSelectionLayout'");
    view = finder.findRequiredView(source, R.id.linear_separator2, "field 'cvvLayout'");
    target.cvvLayout = finder.castView(view, R.id.linear_separator2, "field 'cvvLayout'");
    view = finder.findRequiredView(source, R.id.title_cvv, "field 'cardTitleText'");
    target.cardTitleText = finder.castView(view, R.id.title_cvv, "field 'cardTitleText'");
    // The success panel's fields are bound separately from their container resultLayout, which
    // comes later. Each field is fetched from source, not from inside the container.
    view = finder.findRequiredView(source, R.id.success_cadtime, "field 'cadTimeResultText'");
    target.cadTimeResultText = finder.castView(view, R.id.success_cadtime, "field 'cadTimeResultText'");
    view = finder.findRequiredView(source, R.id.success_codcet, "field 'cetAuthText'");
    target.cetAuthText = finder.castView(view, R.id.success_codcet, "field 'cetAuthText'");
    // emptyText is bound from success_dateend, so despite its name it is a required view in the
    // success panel, and a layout without that id makes bind throw here.
    view = finder.findRequiredView(source, R.id.success_dateend, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.success_dateend, "field 'emptyText'");
    // transactionDateText reads success_datestart and startTimeResultText reads
    // success_datestarthour, two ids that differ only by the hour suffix.
    view = finder.findRequiredView(source, R.id.success_datestart, "field 'transactionDateText'");
    target.transactionDateText = finder.castView(view, R.id.success_datestart, "field 'transactionDateText'");
    view = finder.findRequiredView(source, R.id.success_datestarthour, "field 'startTimeResultText'");
    target.startTimeResultText = finder.castView(view, R.id.success_datestarthour, "field 'startTimeResultText'");
    view = finder.findRequiredView(source, R.id.success_plate, "field 'plateResultText'");
    target.plateResultText = finder.castView(view, R.id.success_plate, "field 'plateResultText'");
    view = finder.findRequiredView(source, R.id.success_quantity, "field 'cardCountResultText'");
    target.cardCountResultText = finder.castView(view, R.id.success_quantity, "field 'cardCountResultText'");
    view = finder.findRequiredView(source, R.id.success_value, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.success_value, "field 'amountText'");
    // resultLayout takes relative_success, the container for the success_ views fetched just
    // above.
    view = finder.findRequiredView(source, R.id.relative_success, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.relative_success, "field 'resultLayout'");
    // mapLoadingLayout comes from relative_map_placeholder, routeLayout from relative_desc_address
    // and locateLayout from relative_map_container. None of these names follow their ids.
    view = finder.findRequiredView(source, R.id.relative_map_placeholder, "field 'mapLoadingLayout'");
    target.mapLoadingLayout = finder.castView(view, R.id.relative_map_placeholder, "field 'mapLoadingLayout'");
    view = finder.findRequiredView(source, R.id.relative_desc_address, "field 'routeLayout'");
    target.routeLayout = finder.castView(view, R.id.relative_desc_address, "field 'routeLayout'");
    view = finder.findRequiredView(source, R.id.relative_map_container, "field 'locateLayout'");
    target.locateLayout = finder.castView(view, R.id.relative_map_container, "field 'locateLayout'");
    view = finder.findRequiredView(source, R.id.relative_title_map, "field 'mapContainer'");
    target.mapContainer = finder.castView(view, R.id.relative_title_map, "field 'mapContainer'");
    // This is the last lookup, so a layout without linear_address_confirmation makes bind throw
    // only after every other field has been assigned.
    view = finder.findRequiredView(source, R.id.linear_address_confirmation, "field 'confirmAddressLayout'");
    target.confirmAddressLayout = finder.castView(view, R.id.linear_address_confirmation, "field 'confirmAddressLayout'");
  }

  /**
   * Clears each field that bind sets, in the same order, so the fragment drops its references to
   * those views. It does not touch the layout, so a view missing from the layout has no effect
   * here. Any field added to bind needs a matching line here, or that field keeps pointing at its
   * old view after unbind.
   */
  @Override public void unbind(T target) {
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
    // The duration layouts, radios and labels are cleared as three groups of four, following
    // bind's order.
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
    // The numbered time containers and radios are cleared by number, as bind set them.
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
    // The success panel's fields are cleared before their container, as in bind. Each line here
    // only writes null, so the order does not matter.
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
    // After this line none of the view fields that bind assigns refers to a view.
    target.confirmAddressLayout = null;
  }
}
