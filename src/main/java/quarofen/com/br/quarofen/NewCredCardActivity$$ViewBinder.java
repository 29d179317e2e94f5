/*
 * Connects NewCredCardActivity's card number, expiry and CVV inputs, its save button and its two
 * image views to the views in the given source. bind finds each view by id and casts it to the
 * field's type. unbind also works parent first and then nulls its own six fields.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds NewCredCardActivity's view fields after the parent binder's. The quoted labels name the
 * fields and only identify them in messages.
 */
public class NewCredCardActivity$$ViewBinder<T extends NewCredCardActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when an id is missing, so bind either sets all six fields or fails.
    view = finder.findRequiredView(source, R.id.input_digits, "field 'cardDigitsInput'");
    target.cardDigitsInput = finder.castView(view, R.id.input_digits, "field 'cardDigitsInput'");
    view = finder.findRequiredView(source, R.id.input_month, "field 'cardMonthInput'");
    target.cardMonthInput = finder.castView(view, R.id.input_month, "field 'cardMonthInput'");
    view = finder.findRequiredView(source, R.id.input_cvv, "field 'cardCvvInput'");
    target.cardCvvInput = finder.castView(view, R.id.input_cvv, "field 'cardCvvInput'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.button_card, "field 'cardIoButton'");
    target.cardIoButton = finder.castView(view, R.id.button_card, "field 'cardIoButton'");
    view = finder.findRequiredView(source, R.id.img_card, "field 'cardImage'");
    target.cardImage = finder.castView(view, R.id.img_card, "field 'cardImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These fields are nulled after super.unbind, so the activity keeps none of these view
    // references.
    target.cardDigitsInput = null;
    target.cardMonthInput = null;
    target.cardCvvInput = null;
    target.saveButton = null;
    target.cardIoButton = null;
    target.cardImage = null;
  }
}
