/*
 * Wires NewCarActivity's five view fields to the views in the given source and clears them again.
 * bind lets the parent binder set its fields first, then finds each view by id and casts it to the
 * field's type. unbind calls the parent and then sets each field back to null. The quoted labels
 * only name the fields in error messages.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class NewCarActivity$$ViewBinder<T extends NewCarActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent, so every field is set
   * once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'carNameInput'");
    target.carNameInput = finder.castView(view, R.id.input_name, "field 'carNameInput'");
    view = finder.findRequiredView(source, R.id.input_sign, "field 'plateInput'");
    target.plateInput = finder.castView(view, R.id.input_sign, "field 'plateInput'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.spinnerCarTypes, "field 'carTypesSpinner'");
    target.carTypesSpinner = finder.castView(view, R.id.spinnerCarTypes, "field 'carTypesSpinner'");
    view = finder.findRequiredView(source, R.id.type_arrow, "field 'carTypeArrow'");
    target.carTypeArrow = finder.castView(view, R.id.type_arrow, "field 'carTypeArrow'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.carNameInput = null;
    target.plateInput = null;
    target.saveButton = null;
    target.carTypesSpinner = null;
    target.carTypeArrow = null;
  }
}
