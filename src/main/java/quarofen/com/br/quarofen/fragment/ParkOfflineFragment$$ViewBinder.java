package quarofen.com.br.quarofen.fragment;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds each view field of ParkOfflineFragment to the view with its id. ButterKnife.bind(this, v)
 * in onCreateView runs bind, and ButterKnife.unbind in onDestroyView runs unbind.
 */
public class ParkOfflineFragment$$ViewBinder<T extends ParkOfflineFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every view is required: findRequiredView throws if an id is absent from the inflated layout,
     * so fragment_parkoffline must hold all of these ids, even ones the fragment never reads. The
     * quoted description only appears in that exception message. castView throws if the view is
     * not the declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The fragment reads this right after bind to set its visibility, so it must be non-null
        // by then.
        target.relativeTitleMapRed = finder.castView(finder.findRequiredView(source,R.id.relative_title_map_red,"field '_relativeTitleMapRed'"),R.id.relative_title_map_red,"field '_relativeTitleMapRed'");

        target.btnActivate = finder.castView(finder.findRequiredView(source,R.id.btn_activate,"field '_btnActivate'"),R.id.btn_activate,"field '_btnActivate'");
        target.btnClose = finder.castView(finder.findRequiredView(source,R.id.btn_close,"field '_btnClose'"),R.id.btn_close,"field '_btnClose'");
        target.btnConfirm = finder.castView(finder.findRequiredView(source,R.id.btn_confirm,"field '_btnConfirm'"),R.id.btn_confirm,"field '_btnConfirm'");
        target.relativeCadTime = finder.castView(finder.findRequiredView(source,R.id.relative_cadtime,"field '_relativeCadTime'"),R.id.relative_cadtime,"field '_relativeCadTime'");
        target.relativePlates = finder.castView(finder.findRequiredView(source,R.id.relative_plates,"field '_relativePlates'"),R.id.relative_plates,"field '_relativePlates'");
        // The field name and id differ here: cardBox is bound to relative_confirmation_box.
        target.cardBox = finder.castView(finder.findRequiredView(source,R.id.relative_confirmation_box,"field '_cardBox'"),R.id.relative_confirmation_box,"field '_cardBox'");
        target.relativeConfirmation = finder.castView(finder.findRequiredView(source,R.id.relative_confirmation,"field '_relativeConfirmation'"),R.id.relative_confirmation,"field '_relativeConfirmation'");
        // These overlays close their panels on tap, so each must exist even when its panel is
        // hidden.
        target.linearAlpha = finder.castView(finder.findRequiredView(source,R.id.linear_alpha,"field '_linearAlpha'"),R.id.linear_alpha,"field '_linearAlpha'");
        target.linearAlphaPlates = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_plates,"field '_linearAlphaPlates'"),R.id.linear_alpha_plates,"field '_linearAlphaPlates'");
        target.linearAlphaConfirmation = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_confirmation,"field '_linearAlphaConfirmation'"),R.id.linear_alpha_confirmation,"field '_linearAlphaConfirmation'");
        // The description text differs from the field name; this affects only the exception
        // message.
        target.linearAttention = finder.castView(finder.findRequiredView(source,R.id.linear_attention,"field '_lineaAttention'"),R.id.linear_attention,"field '_lineaAttention'");
        target.btn1Card = finder.castView(finder.findRequiredView(source,R.id.btn_1card,"field '_btn1Card'"),R.id.btn_1card,"field '_btn1Card'");
        target.btn2Cards = finder.castView(finder.findRequiredView(source,R.id.btn_2cards,"field '_btn2Cards'"),R.id.btn_2cards,"field '_btn2Cards'");
        target.linearSelectCadTime = finder.castView(finder.findRequiredView(source,R.id.linear_select_cadtime,"field '_linearSelectCadTime'"),R.id.linear_select_cadtime,"field '_linearSelectCadTime'");
        target.linearSelectPlate = finder.castView(finder.findRequiredView(source,R.id.linear_select_plate,"field '_linearSelectPlate'"),R.id.linear_select_plate,"field '_linearSelectPlate'");
        // The row, radio and label ids are spelled "caddtime", unlike "relative_cadtime" above.
        // They must match the layout exactly as written.
        target.relativeCadTime1 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime1,"field '_relativeCadTime1'"),R.id.relative_caddtime1,"field '_relativeCadTime1'");
        target.relativeCadTime2 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime2,"field '_relativeCadTime2'"),R.id.relative_caddtime2,"field '_relativeCadTime2'");
        target.relativeCadTime3 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime3,"field '_relativeCadTime3'"),R.id.relative_caddtime3,"field '_relativeCadTime3'");
        target.relativeCadTime4 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime4,"field '_relativeCadTime4'"),R.id.relative_caddtime4,"field '_relativeCadTime4'");
        target.radioCadTime1 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime1,"field '_radioCadTime1'"),R.id.radio_caddtime1,"field '_radioCadTime1'");
        target.radioCadTime2 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime2,"field '_radioCadTime2'"),R.id.radio_caddtime2,"field '_radioCadTime2'");
        target.radioCadTime3 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime3,"field '_radioCadTime3'"),R.id.radio_caddtime3,"field '_radioCadTime3'");
        target.radioCadTime4 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime4,"field '_radioCadTime4'"),R.id.radio_caddtime4,"field '_radioCadTime4'");
        // The card buttons rewrite these four labels, so their order must stay 60, 30, 120, 180
        // minutes.
        target.txtCadTime1 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime1,"field '_txtCadTime1'"),R.id.txt_caddtime1,"field '_txtCadTime1'");
        target.txtCadTime2 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime2,"field '_txtCadTime2'"),R.id.txt_caddtime2,"field '_txtCadTime2'");
        target.txtCadTime3 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime3,"field '_txtCadTime3'"),R.id.txt_caddtime3,"field '_txtCadTime3'");
        target.txtCadTime4 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime4,"field '_txtCadTime4'"),R.id.txt_caddtime4,"field '_txtCadTime4'");
        target.txtAddress1 = finder.castView(finder.findRequiredView(source,R.id.text_address1,"field '_txtAddress1'"),R.id.text_address1,"field '_txtAddress1'");
        target.txtAddressRef = finder.castView(finder.findRequiredView(source,R.id.text_address_ref,"field '_txtAddressRef'"),R.id.text_address_ref,"field '_txtAddressRef'");
        target.txtTime = finder.castView(finder.findRequiredView(source,R.id.text_time,"field '_txtTime'"),R.id.text_time,"field '_txtTime'");
        // Shows the chosen or placeholder plate text; loadCachedPlates writes it during
        // onCreateView.
        target.txtPlateSelected = finder.castView(finder.findRequiredView(source,R.id.txt_plate_selected,"field '_txtPlateSelected'"),R.id.txt_plate_selected,"field '_txtPlateSelected'");
        target.txtCadTimeSelected = finder.castView(finder.findRequiredView(source,R.id.txt_cadtime_selected,"field '_txtCadTimeSelected'"),R.id.txt_cadtime_selected,"field '_txtCadTimeSelected'");
        target.txtTitle1Card = finder.castView(finder.findRequiredView(source,R.id.txt_title1card,"field '_txtTitle1Card'"),R.id.txt_title1card,"field '_txtTitle1Card'");
        target.txtTitle2Cards = finder.castView(finder.findRequiredView(source,R.id.txt_title2cards,"field '_txtTitle2Cards'"),R.id.txt_title2cards,"field '_txtTitle2Cards'");
        target.txtVehiclePlate = finder.castView(finder.findRequiredView(source,R.id.vehiclePlate,"field '_txtVehiclePlate'"),R.id.vehiclePlate,"field '_txtVehiclePlate'");
        target.txtVehicleName = finder.castView(finder.findRequiredView(source,R.id.vehicleName,"field '_txtVehicleName'"),R.id.vehicleName,"field '_txtVehicleName'");
        target.imgVehicleType = finder.castView(finder.findRequiredView(source,R.id.img_vehicle_type,"field '_imgVehicleType'"),R.id.img_vehicle_type,"field '_imgVehicleType'");
        target.txtCardDigits = finder.castView(finder.findRequiredView(source,R.id.txt_carddigits,"field '_txtCardDigits'"),R.id.txt_carddigits,"field '_txtCardDigits'");
        target.btnChangeCard = finder.castView(finder.findRequiredView(source,R.id.btn_changecard,"field '_btnChangeCard'"),R.id.btn_changecard,"field '_btnChangeCard'");
        target.txtConfirmation = finder.castView(finder.findRequiredView(source,R.id.txt_confirmation,"field '_txtConfirmation'"),R.id.txt_confirmation,"field '_txtConfirmation'");
        // The ids pin and flag do not repeat the field names imgPin and imgFlag.
        target.imgPin = finder.castView(finder.findRequiredView(source,R.id.pin,"field '_imgPin'"),R.id.pin,"field '_imgPin'");
        target.imgFlag = finder.castView(finder.findRequiredView(source,R.id.flag,"field '_flag'"),R.id.flag,"field '_flag'");
        target.txtAddress1Confirm = finder.castView(finder.findRequiredView(source,R.id.text_address1confirm,"field '_txtAddress1Confirm'"),R.id.text_address1confirm,"field '_txtAddress1Confirm'");
        target.txtTimeConfirm = finder.castView(finder.findRequiredView(source,R.id.text_timeconfirm,"field '_txtTimeConfirm'"),R.id.text_timeconfirm,"field '_txtTimeConfirm'");
        target.imgPinConfirm = finder.castView(finder.findRequiredView(source,R.id.pinconfirm,"field '_imgPinConfirm'"),R.id.pinconfirm,"field '_imgPinConfirm'");
        target.txtCvv = finder.castView(finder.findRequiredView(source,R.id.input_cvv,"field '_txtCvv'"),R.id.input_cvv,"field '_txtCvv'");
        // The start-time picker views are bound here even though the fragment sets no listeners on
        // them; a missing id still fails bind.
        target.linearShowTimes = finder.castView(finder.findRequiredView(source,R.id.linear_show_times,"field '_linearShowTimes'"),R.id.linear_show_times,"field '_linearShowTimes'");
        target.linearBeforeTimes = finder.castView(finder.findRequiredView(source,R.id.linear_before_times,"field '_linearBeforeTimes'"),R.id.linear_before_times,"field '_linearBeforeTimes'");
        target.txtStartTimeSelected = finder.castView(finder.findRequiredView(source,R.id.txt_starttime_selected,"field '_txtStartTimeSelected'"),R.id.txt_starttime_selected,"field '_txtStartTimeSelected'");
        target.relativeTime = finder.castView(finder.findRequiredView(source,R.id.relative_time,"field '_relativeTime'"),R.id.relative_time,"field '_relativeTime'");
        target.linearAlphaTime = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_time,"field '_linearAlphaTime'"),R.id.linear_alpha_time,"field '_linearAlphaTime'");
        target.linearTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.linear_timecurrent,"field '_linearTimeCurrent'"),R.id.linear_timecurrent,"field '_linearTimeCurrent'");
        target.linearTime7 = finder.castView(finder.findRequiredView(source,R.id.linear_time7,"field '_linearTime7'"),R.id.linear_time7,"field '_linearTime7'");
        target.linearTime8 = finder.castView(finder.findRequiredView(source,R.id.linear_time8,"field '_linearTime8'"),R.id.linear_time8,"field '_linearTime8'");
        target.linearTime9 = finder.castView(finder.findRequiredView(source,R.id.linear_time9,"field '_linearTime9'"),R.id.linear_time9,"field '_linearTime9'");
        target.linearTime10 = finder.castView(finder.findRequiredView(source,R.id.linear_time10,"field '_linearTime10'"),R.id.linear_time10,"field '_linearTime10'");
        target.radioTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.radio_timecurrent,"field '_radioTimeCurrent'"),R.id.radio_timecurrent,"field '_radioTimeCurrent'");
        target.radioTime7 = finder.castView(finder.findRequiredView(source,R.id.radio_time7,"field '_radioTime7'"),R.id.radio_time7,"field '_radioTime7'");
        target.radioTime8 = finder.castView(finder.findRequiredView(source,R.id.radio_time8,"field '_radioTime8'"),R.id.radio_time8,"field '_radioTime8'");
        target.radioTime9 = finder.castView(finder.findRequiredView(source,R.id.radio_time9,"field '_radioTime9'"),R.id.radio_time9,"field '_radioTime9'");
        target.radioTime10 = finder.castView(finder.findRequiredView(source,R.id.radio_time10,"field '_radioTime10'"),R.id.radio_time10,"field '_radioTime10'");
        target.txtTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.txt_timecurrent,"field '_txtTimeCurrent'"),R.id.txt_timecurrent,"field '_txtTimeCurrent'");
        target.linearSeparator1 = finder.castView(finder.findRequiredView(source,R.id.linear_separator1,"field '_linearSeparator1'"),R.id.linear_separator1,"field '_linearSeparator1'");
        target.linearSeparator2 = finder.castView(finder.findRequiredView(source,R.id.linear_separator2,"field '_linearSeparator2'"),R.id.linear_separator2,"field '_linearSeparator2'");
        target.titleCvv = finder.castView(finder.findRequiredView(source,R.id.title_cvv,"field '_titleCVV'"),R.id.title_cvv,"field '_titleCVV'");
        // The success panel fields must all be present in the layout for bind to succeed.
        target.successCadTime = finder.castView(finder.findRequiredView(source,R.id.success_cadtime,"field '_successCadTime'"),R.id.success_cadtime,"field '_successCadTime'");
        target.successCodCet = finder.castView(finder.findRequiredView(source,R.id.success_codcet,"field '_successCodCet'"),R.id.success_codcet,"field '_successCodCet'");
        target.successDateEnd = finder.castView(finder.findRequiredView(source,R.id.success_dateend,"field '_successDateEnd'"),R.id.success_dateend,"field '_successDateEnd'");
        target.successDateStart = finder.castView(finder.findRequiredView(source,R.id.success_datestart,"field '_successDateStart'"),R.id.success_datestart,"field '_successDateStart'");
        target.successPlate = finder.castView(finder.findRequiredView(source,R.id.success_plate,"field '_successPlate'"),R.id.success_plate,"field '_successPlate'");
        target.successQuantity = finder.castView(finder.findRequiredView(source,R.id.success_quantity,"field '_successQuantity'"),R.id.success_quantity,"field '_successQuantity'");
        target.successValue = finder.castView(finder.findRequiredView(source,R.id.success_value,"field '_successValue'"),R.id.success_value,"field '_successValue'");
        target.relativeSuccess = finder.castView(finder.findRequiredView(source,R.id.relative_success,"field '_relativeSuccess'"),R.id.relative_success,"field '_relativeSuccess'");
        // The map containers follow the same rule: required ids, no listeners in the fragment.
        target.relativeMapPlaceholder = finder.castView(finder.findRequiredView(source,R.id.relative_map_placeholder,"field '_relativeMapPlaceholder'"),R.id.relative_map_placeholder,"field '_relativeMapPlaceholder'");
        target.relativeDescAddress = finder.castView(finder.findRequiredView(source,R.id.relative_desc_address,"field '_relativeDescAddress'"),R.id.relative_desc_address,"field '_relativeDescAddress'");
        target.relativeMapContainer = finder.castView(finder.findRequiredView(source,R.id.relative_map_container,"field '_relativeMapContainer'"),R.id.relative_map_container,"field '_relativeMapContainer'");
        target.linearAddressConfirmation = finder.castView(finder.findRequiredView(source,R.id.linear_address_confirmation,"field '_linearAddressConfirmation'"),R.id.linear_address_confirmation,"field '_linearAddressConfirmation'");
        // The plate list needs this reference before the fragment sets its layout manager and
        // adapter.
        target.listPlates = finder.castView(finder.findRequiredView(source,R.id.list_plates,"field '_listPlates'"),R.id.list_plates,"field '_listPlates'");
        // The fragment adds its seven-character filter to this field right after bind.
        target.txtTypePlate = finder.castView(finder.findRequiredView(source,R.id.txt_typeplate,"field '_txtTypePlate'"),R.id.txt_typeplate,"field '_txtTypePlate'");

    }

    /**
     * Sets every field assigned in bind to null, so the fragment keeps no view references after
     * onDestroyView. A field added to bind needs a matching line here. Code that reads these
     * fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.relativeTitleMapRed = null;
        target.btnActivate = null;
        target.btnClose = null;
        target.btnConfirm = null;
        target.relativeCadTime = null;
        target.relativePlates = null;
        target.cardBox = null;
        target.relativeConfirmation = null;
        target.linearAlpha = null;
        target.linearAlphaPlates = null;
        target.linearAlphaConfirmation = null;
        target.linearAttention = null;
        target.btn1Card = null;
        target.btn2Cards = null;
        target.linearSelectCadTime = null;
        target.linearSelectPlate = null;
        target.relativeCadTime1 = null;
        target.relativeCadTime2 = null;
        target.relativeCadTime3 = null;
        target.relativeCadTime4 = null;
        target.radioCadTime1 = null;
        target.radioCadTime2 = null;
        target.radioCadTime3 = null;
        target.radioCadTime4 = null;
        target.txtCadTime1 = null;
        target.txtCadTime2 = null;
        target.txtCadTime3 = null;
        target.txtCadTime4 = null;
        target.txtAddress1 = null;
        target.txtAddressRef = null;
        target.txtTime = null;
        target.txtPlateSelected = null;
        target.txtCadTimeSelected = null;
        target.txtTitle1Card = null;
        target.txtTitle2Cards = null;
        target.txtVehiclePlate = null;
        target.txtVehicleName = null;
        target.imgVehicleType = null;
        target.txtCardDigits = null;
        target.btnChangeCard = null;
        target.txtConfirmation = null;
        target.imgPin = null;
        target.imgFlag = null;
        target.txtAddress1Confirm = null;
        target.txtTimeConfirm = null;
        target.imgPinConfirm = null;
        target.txtCvv = null;
        target.linearShowTimes = null;
        target.linearBeforeTimes = null;
        target.txtStartTimeSelected = null;
        target.relativeTime = null;
        target.linearAlphaTime = null;
        target.linearTimeCurrent = null;
        target.linearTime7 = null;
        target.linearTime8 = null;
        target.linearTime9 = null;
        target.linearTime10 = null;
        target.radioTimeCurrent  = null;
        target.radioTime7  = null;
        target.radioTime8  = null;
        target.radioTime9  = null;
        target.radioTime10 = null;
        target.txtTimeCurrent = null;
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
        target.relativeSuccess = null;
        target.relativeMapPlaceholder = null;
        target.relativeDescAddress = null;
        target.relativeMapContainer = null;
        target.linearAddressConfirmation = null;
        target.listPlates = null;
        target.txtTypePlate = null;

    }
}
