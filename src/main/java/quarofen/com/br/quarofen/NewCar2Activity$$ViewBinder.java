/*
 * Binds NewCar2Activity's widget fields for ButterKnife. bind first lets the BaseActivity binder
 * fill the inherited fields. It then looks up each required view by id, casts it to the field's
 * type and assigns it to the activity. unbind clears the same fields after the superclass clears
 * its own.
 */
package quarofen.com.br.quarofen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class NewCar2Activity$$ViewBinder<T extends NewCar2Activity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted field name goes
   * into that error message. castView converts the view to the target field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.txtCar, "field 'carLabel'");
    target.carLabel = finder.castView(view, R.id.txtCar, "field 'carLabel'");
    view = finder.findRequiredView(source, R.id.txtTruck, "field 'truckLabel'");
    target.truckLabel = finder.castView(view, R.id.txtTruck, "field 'truckLabel'");
    view = finder.findRequiredView(source, R.id.txtBus, "field 'busLabel'");
    target.busLabel = finder.castView(view, R.id.txtBus, "field 'busLabel'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'carNameInput'");
    target.carNameInput = finder.castView(view, R.id.input_name, "field 'carNameInput'");
    view = finder.findRequiredView(source, R.id.input_sign, "field 'plateInput'");
    target.plateInput = finder.castView(view, R.id.input_sign, "field 'plateInput'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.btncar, "field 'carButton'");
    target.carButton = finder.castView(view, R.id.btncar, "field 'carButton'");
    view = finder.findRequiredView(source, R.id.btntruck, "field 'truckButton'");
    target.truckButton = finder.castView(view, R.id.btntruck, "field 'truckButton'");
    view = finder.findRequiredView(source, R.id.btnbus, "field 'busButton'");
    target.busButton = finder.castView(view, R.id.btnbus, "field 'busButton'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.carLabel = null;
    target.truckLabel = null;
    target.busLabel = null;
    target.carNameInput = null;
    target.plateInput = null;
    target.saveButton = null;
    target.carButton = null;
    target.truckButton = null;
    target.busButton = null;
  }
}
