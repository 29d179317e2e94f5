/*
 * Connects NewDebitCardActivity to its layout. bind looks up ten views by id in source and assigns
 * each one, cast to the field's type, to the matching field of target; unbind sets the same ten
 * fields back to null. Both methods call the parent binder first, so the inherited bindings are
 * made, and cleared, before these.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class NewDebitCardActivity$$ViewBinder<T extends quarofen.com.br.quarofen.NewDebitCardActivity>
    extends quarofen.com.br.quarofen.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the field in the quoted text, when the id is not in source,
    // so the layout must contain every id below. castView then checks the view against the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.input_digits, "field 'cardDigits'");
    target.cardDigits = finder.castView(view, R.id.input_digits, "field 'cardDigits'");
    view = finder.findRequiredView(source, R.id.input_month, "field 'cardMonth'");
    target.cardMonth = finder.castView(view, R.id.input_month, "field 'cardMonth'");
    view = finder.findRequiredView(source, R.id.input_cvv, "field 'cardCvv'");
    target.cardCvv = finder.castView(view, R.id.input_cvv, "field 'cardCvv'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.button_card, "field 'btnCardIo'");
    target.btnCardIo = finder.castView(view, R.id.button_card, "field 'btnCardIo'");
    view = finder.findRequiredView(source, R.id.img_card, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.img_card, "field 'imgCard'");
    view = finder.findRequiredView(source, R.id.btnbancobb, "field 'btnBancoBB'");
    target.btnBancoBB = finder.castView(view, R.id.btnbancobb, "field 'btnBancoBB'");
    view = finder.findRequiredView(source, R.id.btnbancobradesco, "field 'btnBancoBradesco'");
    target.btnBancoBradesco = finder.castView(view, R.id.btnbancobradesco, "field 'btnBancoBradesco'");
    view = finder.findRequiredView(source, R.id.linear_bancobb, "field 'linearBancoBB'");
    target.linearBancoBB = finder.castView(view, R.id.linear_bancobb, "field 'linearBancoBB'");
    view = finder.findRequiredView(source, R.id.linear_bancobradesco, "field 'linearBancoBradesco'");
    target.linearBancoBradesco = finder.castView(view, R.id.linear_bancobradesco, "field 'linearBancoBradesco'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // After this the fields are null until bind runs again, so no code may touch these views in
    // between. Clearing them also drops this object's hold on the views.
    target.cardDigits = null;
    target.cardMonth = null;
    target.cardCvv = null;
    target.saveButton = null;
    target.btnCardIo = null;
    target.imgCard = null;
    target.btnBancoBB = null;
    target.btnBancoBradesco = null;
    target.linearBancoBB = null;
    target.linearBancoBradesco = null;
  }
}
