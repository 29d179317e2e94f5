/*
 * Connects a ParkOfflineFragment to the views of its inflated layout and later lets it drop them
 * again. bind looks up each layout id inside the source view, casts the result to the type of the
 * matching field and stores it on the target. unbind sets the same fields back to null. The
 * fragment calls ButterKnife.bind in onCreateView before it touches any of these fields, and
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls. A
 * view field added to the fragment needs one line in each of the two methods here.
 */
package quarofen.com.br.quarofen.fragment;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * The type bound accepts ParkOfflineFragment or any subclass as the target. Fields are assigned
 * directly from this class, so in the fragment they must stay non-private and the two classes must
 * stay in the same package.
 */
public class ParkOfflineFragment$$ViewBinder<T extends ParkOfflineFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // onCreateView sets this header to GONE before the screen is first shown.
        target.relativeTitleMapRed = finder.castView(finder.findRequiredView(source,R.id.relative_title_map_red,"field 'relativeTitleMapRed'"),R.id.relative_title_map_red,"field 'relativeTitleMapRed'");

        // In the fragment, btnActivate validates the plate and starts the SMS flow, and btnClose
        // finishes the host activity.
        target.btnActivate = finder.castView(finder.findRequiredView(source,R.id.btn_activate,"field 'btnActivate'"),R.id.btn_activate,"field 'btnActivate'");
        target.btnClose = finder.castView(finder.findRequiredView(source,R.id.btn_close,"field 'btnClose'"),R.id.btn_close,"field 'btnClose'");
        target.btnConfirm = finder.castView(finder.findRequiredView(source,R.id.btn_confirm,"field 'btnConfirm'"),R.id.btn_confirm,"field 'btnConfirm'");
        // These two are overlay panels. linearSelectCadTime and linearSelectPlate make them
        // visible, and taps on linearAlpha and linearAlphaPlates hide them again.
        target.relativeCadTime = finder.castView(finder.findRequiredView(source,R.id.relative_cadtime,"field 'relativeCadTime'"),R.id.relative_cadtime,"field 'relativeCadTime'");
        target.relativePlates = finder.castView(finder.findRequiredView(source,R.id.relative_plates,"field 'relativePlates'"),R.id.relative_plates,"field 'relativePlates'");
        // Field name and id differ here: cardBox is read from relative_confirmation_box, so
        // searching the layout for the field name will not find it.
        target.cardBox = finder.castView(finder.findRequiredView(source,R.id.relative_confirmation_box,"field 'cardBox'"),R.id.relative_confirmation_box,"field 'cardBox'");
        target.relativeConfirmation = finder.castView(finder.findRequiredView(source,R.id.relative_confirmation,"field 'relativeConfirmation'"),R.id.relative_confirmation,"field 'relativeConfirmation'");
        // The three linearAlpha views, together with linearAlphaTime further down, each act as a
        // tap-to-dismiss area. In the fragment, a click on one hides its matching overlay:
        // relativeCadTime, relativePlates, relativeConfirmation or relativeTime.
        target.linearAlpha = finder.castView(finder.findRequiredView(source,R.id.linear_alpha,"field 'linearAlpha'"),R.id.linear_alpha,"field 'linearAlpha'");
        target.linearAlphaPlates = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_plates,"field 'linearAlphaPlates'"),R.id.linear_alpha_plates,"field 'linearAlphaPlates'");
        target.linearAlphaConfirmation = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_confirmation,"field 'linearAlphaConfirmation'"),R.id.linear_alpha_confirmation,"field 'linearAlphaConfirmation'");
        // The fragment shows linearAttention when the 120 or 180 minute row is picked and hides it
        // for the 60 or 30 minute rows.
        target.linearAttention = finder.castView(finder.findRequiredView(source,R.id.linear_attention,"field 'linearAttention'"),R.id.linear_attention,"field 'linearAttention'");
        // These LinearLayouts serve as a two-way toggle. A tap sets cadCount to 1 or 2 and swaps
        // the highlighted background between them.
        target.btn1Card = finder.castView(finder.findRequiredView(source,R.id.btn_1card,"field 'btn1Card'"),R.id.btn_1card,"field 'btn1Card'");
        target.btn2Cards = finder.castView(finder.findRequiredView(source,R.id.btn_2cards,"field 'btn2Cards'"),R.id.btn_2cards,"field 'btn2Cards'");
        target.linearSelectCadTime = finder.castView(finder.findRequiredView(source,R.id.linear_select_cadtime,"field 'linearSelectCadTime'"),R.id.linear_select_cadtime,"field 'linearSelectCadTime'");
        target.linearSelectPlate = finder.castView(finder.findRequiredView(source,R.id.linear_select_plate,"field 'linearSelectPlate'"),R.id.linear_select_plate,"field 'linearSelectPlate'");
        // The four duration rows, their radios and their texts use ids spelled "caddtime" with a
        // double d, unlike relative_cadtime above. Renaming an id in the layout needs the same
        // change here. In the fragment, row 1 sets 60 minutes, row 2 sets 30, row 3 sets 120 and
        // row 4 sets 180.
        target.relativeCadTime1 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime1,"field 'relativeCadTime1'"),R.id.relative_caddtime1,"field 'relativeCadTime1'");
        target.relativeCadTime2 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime2,"field 'relativeCadTime2'"),R.id.relative_caddtime2,"field 'relativeCadTime2'");
        target.relativeCadTime3 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime3,"field 'relativeCadTime3'"),R.id.relative_caddtime3,"field 'relativeCadTime3'");
        target.relativeCadTime4 = finder.castView(finder.findRequiredView(source,R.id.relative_caddtime4,"field 'relativeCadTime4'"),R.id.relative_caddtime4,"field 'relativeCadTime4'");
        // These radios are not grouped by the layout code here. Each row handler in the fragment
        // checks one radio and clears the other three by hand, so exactly one stays checked only
        // while every handler keeps that pattern.
        target.radioCadTime1 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime1,"field 'radioCadTime1'"),R.id.radio_caddtime1,"field 'radioCadTime1'");
        target.radioCadTime2 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime2,"field 'radioCadTime2'"),R.id.radio_caddtime2,"field 'radioCadTime2'");
        target.radioCadTime3 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime3,"field 'radioCadTime3'"),R.id.radio_caddtime3,"field 'radioCadTime3'");
        target.radioCadTime4 = finder.castView(finder.findRequiredView(source,R.id.radio_caddtime4,"field 'radioCadTime4'"),R.id.radio_caddtime4,"field 'radioCadTime4'");
        // The fragment rewrites these four labels whenever the card count changes, from
        // single-card text to two-card text and back.
        target.txtCadTime1 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime1,"field 'txtCadTime1'"),R.id.txt_caddtime1,"field 'txtCadTime1'");
        target.txtCadTime2 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime2,"field 'txtCadTime2'"),R.id.txt_caddtime2,"field 'txtCadTime2'");
        target.txtCadTime3 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime3,"field 'txtCadTime3'"),R.id.txt_caddtime3,"field 'txtCadTime3'");
        target.txtCadTime4 = finder.castView(finder.findRequiredView(source,R.id.txt_caddtime4,"field 'txtCadTime4'"),R.id.txt_caddtime4,"field 'txtCadTime4'");
        target.txtAddress1 = finder.castView(finder.findRequiredView(source,R.id.text_address1,"field 'txtAddress1'"),R.id.text_address1,"field 'txtAddress1'");
        target.txtAddressRef = finder.castView(finder.findRequiredView(source,R.id.text_address_ref,"field 'txtAddressRef'"),R.id.text_address_ref,"field 'txtAddressRef'");
        target.txtTime = finder.castView(finder.findRequiredView(source,R.id.text_time,"field 'txtTime'"),R.id.text_time,"field 'txtTime'");
        // txtPlateSelected shows either the chosen plate and vehicle name or the prompt to type a
        // new plate. txtCadTimeSelected shows the current card-count and duration summary.
        target.txtPlateSelected = finder.castView(finder.findRequiredView(source,R.id.txt_plate_selected,"field 'txtPlateSelected'"),R.id.txt_plate_selected,"field 'txtPlateSelected'");
        target.txtCadTimeSelected = finder.castView(finder.findRequiredView(source,R.id.txt_cadtime_selected,"field 'txtCadTimeSelected'"),R.id.txt_cadtime_selected,"field 'txtCadTimeSelected'");
        target.txtTitle1Card = finder.castView(finder.findRequiredView(source,R.id.txt_title1card,"field 'txtTitle1Card'"),R.id.txt_title1card,"field 'txtTitle1Card'");
        target.txtTitle2Cards = finder.castView(finder.findRequiredView(source,R.id.txt_title2cards,"field 'txtTitle2Cards'"),R.id.txt_title2cards,"field 'txtTitle2Cards'");
        // The ids vehiclePlate and vehicleName are camelCase, unlike the snake_case ids around
        // them, and they are bound to fields with a txt prefix.
        target.txtVehiclePlate = finder.castView(finder.findRequiredView(source,R.id.vehiclePlate,"field 'txtVehiclePlate'"),R.id.vehiclePlate,"field 'txtVehiclePlate'");
        target.txtVehicleName = finder.castView(finder.findRequiredView(source,R.id.vehicleName,"field 'txtVehicleName'"),R.id.vehicleName,"field 'txtVehicleName'");
        target.imgVehicleType = finder.castView(finder.findRequiredView(source,R.id.img_vehicle_type,"field 'imgVehicleType'"),R.id.img_vehicle_type,"field 'imgVehicleType'");
        target.txtCardDigits = finder.castView(finder.findRequiredView(source,R.id.txt_carddigits,"field 'txtCardDigits'"),R.id.txt_carddigits,"field 'txtCardDigits'");
        target.btnChangeCard = finder.castView(finder.findRequiredView(source,R.id.btn_changecard,"field 'btnChangeCard'"),R.id.btn_changecard,"field 'btnChangeCard'");
        target.txtConfirmation = finder.castView(finder.findRequiredView(source,R.id.txt_confirmation,"field 'txtConfirmation'"),R.id.txt_confirmation,"field 'txtConfirmation'");
        // imgPin and imgFlag come from the short ids pin and flag, not from ids that follow their
        // field names.
        target.imgPin = finder.castView(finder.findRequiredView(source,R.id.pin,"field 'imgPin'"),R.id.pin,"field 'imgPin'");
        target.imgFlag = finder.castView(finder.findRequiredView(source,R.id.flag,"field 'imgFlag'"),R.id.flag,"field 'imgFlag'");
        target.txtAddress1Confirm = finder.castView(finder.findRequiredView(source,R.id.text_address1confirm,"field 'txtAddress1Confirm'"),R.id.text_address1confirm,"field 'txtAddress1Confirm'");
        target.txtTimeConfirm = finder.castView(finder.findRequiredView(source,R.id.text_timeconfirm,"field 'txtTimeConfirm'"),R.id.text_timeconfirm,"field 'txtTimeConfirm'");
        target.imgPinConfirm = finder.castView(finder.findRequiredView(source,R.id.pinconfirm,"field 'imgPinConfirm'"),R.id.pinconfirm,"field 'imgPinConfirm'");
        // txtCvv is bound from input_cvv, and its label titleCvv is bound a few lines below.
        target.txtCvv = finder.castView(finder.findRequiredView(source,R.id.input_cvv,"field 'txtCvv'"),R.id.input_cvv,"field 'txtCvv'");
        // These start-time views, together with the relativeTime panel below, form a separate time
        // picker. The fragment dismisses that panel through linearAlphaTime.
        target.linearShowTimes = finder.castView(finder.findRequiredView(source,R.id.linear_show_times,"field 'linearShowTimes'"),R.id.linear_show_times,"field 'linearShowTimes'");
        target.linearBeforeTimes = finder.castView(finder.findRequiredView(source,R.id.linear_before_times,"field 'linearBeforeTimes'"),R.id.linear_before_times,"field 'linearBeforeTimes'");
        target.txtStartTimeSelected = finder.castView(finder.findRequiredView(source,R.id.txt_starttime_selected,"field 'txtStartTimeSelected'"),R.id.txt_starttime_selected,"field 'txtStartTimeSelected'");
        target.relativeTime = finder.castView(finder.findRequiredView(source,R.id.relative_time,"field 'relativeTime'"),R.id.relative_time,"field 'relativeTime'");
        target.linearAlphaTime = finder.castView(finder.findRequiredView(source,R.id.linear_alpha_time,"field 'linearAlphaTime'"),R.id.linear_alpha_time,"field 'linearAlphaTime'");
        // The time rows follow one naming pattern: a "timecurrent" entry plus linear_time7 to
        // linear_time10. Each row has a radio with the same suffix.
        target.linearTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.linear_timecurrent,"field 'linearTimeCurrent'"),R.id.linear_timecurrent,"field 'linearTimeCurrent'");
        target.linearTime7 = finder.castView(finder.findRequiredView(source,R.id.linear_time7,"field 'linearTime7'"),R.id.linear_time7,"field 'linearTime7'");
        target.linearTime8 = finder.castView(finder.findRequiredView(source,R.id.linear_time8,"field 'linearTime8'"),R.id.linear_time8,"field 'linearTime8'");
        target.linearTime9 = finder.castView(finder.findRequiredView(source,R.id.linear_time9,"field 'linearTime9'"),R.id.linear_time9,"field 'linearTime9'");
        target.linearTime10 = finder.castView(finder.findRequiredView(source,R.id.linear_time10,"field 'linearTime10'"),R.id.linear_time10,"field 'linearTime10'");
        target.radioTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.radio_timecurrent,"field 'radioTimeCurrent'"),R.id.radio_timecurrent,"field 'radioTimeCurrent'");
        target.radioTime7 = finder.castView(finder.findRequiredView(source,R.id.radio_time7,"field 'radioTime7'"),R.id.radio_time7,"field 'radioTime7'");
        target.radioTime8 = finder.castView(finder.findRequiredView(source,R.id.radio_time8,"field 'radioTime8'"),R.id.radio_time8,"field 'radioTime8'");
        target.radioTime9 = finder.castView(finder.findRequiredView(source,R.id.radio_time9,"field 'radioTime9'"),R.id.radio_time9,"field 'radioTime9'");
        target.radioTime10 = finder.castView(finder.findRequiredView(source,R.id.radio_time10,"field 'radioTime10'"),R.id.radio_time10,"field 'radioTime10'");
        target.txtTimeCurrent = finder.castView(finder.findRequiredView(source,R.id.txt_timecurrent,"field 'txtTimeCurrent'"),R.id.txt_timecurrent,"field 'txtTimeCurrent'");
        // The two separators are bound like the other views, so a missing id in the layout fails
        // binding here as well.
        target.linearSeparator1 = finder.castView(finder.findRequiredView(source,R.id.linear_separator1,"field 'linearSeparator1'"),R.id.linear_separator1,"field 'linearSeparator1'");
        target.linearSeparator2 = finder.castView(finder.findRequiredView(source,R.id.linear_separator2,"field 'linearSeparator2'"),R.id.linear_separator2,"field 'linearSeparator2'");
        target.titleCvv = finder.castView(finder.findRequiredView(source,R.id.title_cvv,"field 'titleCvv'"),R.id.title_cvv,"field 'titleCvv'");
        // The success_* texts belong to the result panel relativeSuccess, bound just after them.
        target.successCadTime = finder.castView(finder.findRequiredView(source,R.id.success_cadtime,"field 'successCadTime'"),R.id.success_cadtime,"field 'successCadTime'");
        target.successCodCet = finder.castView(finder.findRequiredView(source,R.id.success_codcet,"field 'successCodCet'"),R.id.success_codcet,"field 'successCodCet'");
        target.successDateEnd = finder.castView(finder.findRequiredView(source,R.id.success_dateend,"field 'successDateEnd'"),R.id.success_dateend,"field 'successDateEnd'");
        target.successDateStart = finder.castView(finder.findRequiredView(source,R.id.success_datestart,"field 'successDateStart'"),R.id.success_datestart,"field 'successDateStart'");
        target.successPlate = finder.castView(finder.findRequiredView(source,R.id.success_plate,"field 'successPlate'"),R.id.success_plate,"field 'successPlate'");
        target.successQuantity = finder.castView(finder.findRequiredView(source,R.id.success_quantity,"field 'successQuantity'"),R.id.success_quantity,"field 'successQuantity'");
        target.successValue = finder.castView(finder.findRequiredView(source,R.id.success_value,"field 'successValue'"),R.id.success_value,"field 'successValue'");
        target.relativeSuccess = finder.castView(finder.findRequiredView(source,R.id.relative_success,"field 'relativeSuccess'"),R.id.relative_success,"field 'relativeSuccess'");
        // The map placeholder, address description and map container are bound even though
        // onCreateView does not touch them.
        target.relativeMapPlaceholder = finder.castView(finder.findRequiredView(source,R.id.relative_map_placeholder,"field 'relativeMapPlaceholder'"),R.id.relative_map_placeholder,"field 'relativeMapPlaceholder'");
        target.relativeDescAddress = finder.castView(finder.findRequiredView(source,R.id.relative_desc_address,"field 'relativeDescAddress'"),R.id.relative_desc_address,"field 'relativeDescAddress'");
        target.relativeMapContainer = finder.castView(finder.findRequiredView(source,R.id.relative_map_container,"field 'relativeMapContainer'"),R.id.relative_map_container,"field 'relativeMapContainer'");
        target.linearAddressConfirmation = finder.castView(finder.findRequiredView(source,R.id.linear_address_confirmation,"field 'linearAddressConfirmation'"),R.id.linear_address_confirmation,"field 'linearAddressConfirmation'");
        // listPlates is the RecyclerView that the fragment fills from cached plates. txtTypePlate
        // is the new-plate input, which onCreateView limits to seven characters.
        target.listPlates = finder.castView(finder.findRequiredView(source,R.id.list_plates,"field 'listPlates'"),R.id.list_plates,"field 'listPlates'");
        target.txtTypePlate = finder.castView(finder.findRequiredView(source,R.id.txt_typeplate,"field 'txtTypePlate'"),R.id.txt_typeplate,"field 'txtTypePlate'");

    }

    /**
     * ButterKnife.unbind in the fragment's onDestroyView reaches this method. It only assigns null
     * and never calls into a view, so it runs even after the views are torn down.
     */
    @Override
    public void unbind(T target) {
        // Keep this list in step with bind. A field that is bound but not cleared here keeps
        // holding its old view after onDestroyView.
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
        // After this line every bound field is null. Fragment code that uses one of them before
        // the next bind throws a NullPointerException.
        target.txtTypePlate = null;

    }
}
