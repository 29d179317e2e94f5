package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Binds NewCredCardActivity's view fields after the parent binder's. The quoted labels differ from
 * the Java field names and only identify fields in messages.
 */
public class NewCredCardActivity$$ViewBinder<T extends NewCredCardActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_digits, "field '_cardDigits'");
    target.cardDigitsInput = finder.castView(view, R.id.input_digits, "field '_cardDigits'");
    view = finder.findRequiredView(source, R.id.input_month, "field '_cardMonth'");
    target.cardMonthInput = finder.castView(view, R.id.input_month, "field '_cardMonth'");
    view = finder.findRequiredView(source, R.id.input_cvv, "field '_cardCvv'");
    target.cardCvvInput = finder.castView(view, R.id.input_cvv, "field '_cardCvv'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field '_signupButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field '_signupButton'");
    view = finder.findRequiredView(source, R.id.button_card, "field '_btnCardIo'");
    target.cardIoButton = finder.castView(view, R.id.button_card, "field '_btnCardIo'");
    view = finder.findRequiredView(source, R.id.img_card, "field '_imgCard'");
    target.cardImage = finder.castView(view, R.id.img_card, "field '_imgCard'");
  }

  /**
   * Nulls every field bound above. A new field must be added to both bind and unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.cardDigitsInput = null;
    target.cardMonthInput = null;
    target.cardCvvInput = null;
    target.saveButton = null;
    target.cardIoButton = null;
    target.cardImage = null;
  }
}
