package quarofen.com.br.quarofen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class NewCar2Activity$$ViewBinder<T extends NewCar2Activity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Base fields bind first. Each id must exist in the inflated layout, and castView converts
    // each view to the field's declared type.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.txtCar, "field '_txtCar'");
    target.carLabel = finder.castView(view, R.id.txtCar, "field '_txtCar'");
    view = finder.findRequiredView(source, R.id.txtTruck, "field '_txtTruck'");
    target.truckLabel = finder.castView(view, R.id.txtTruck, "field '_txtTruck'");
    view = finder.findRequiredView(source, R.id.txtBus, "field '_txtBus'");
    target.busLabel = finder.castView(view, R.id.txtBus, "field '_txtBus'");
    view = finder.findRequiredView(source, R.id.input_name, "field '_carNameText'");
    target.carNameInput = finder.castView(view, R.id.input_name, "field '_carNameText'");
    view = finder.findRequiredView(source, R.id.input_sign, "field '_signText'");
    target.plateInput = finder.castView(view, R.id.input_sign, "field '_signText'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field '_signupButton'");
    target.saveButton = finder.castView(view, R.id.btn_signup, "field '_signupButton'");
    view = finder.findRequiredView(source, R.id.btncar, "field '_btnCar'");
    target.carButton = finder.castView(view, R.id.btncar, "field '_btnCar'");
    view = finder.findRequiredView(source, R.id.btntruck, "field '_btnTruck'");
    target.truckButton = finder.castView(view, R.id.btntruck, "field '_btnTruck'");
    view = finder.findRequiredView(source, R.id.btnbus, "field '_btnBus'");
    target.busButton = finder.castView(view, R.id.btnbus, "field '_btnBus'");
  }

  @Override public void unbind(T target) {
    // Nulls every field bound above, so the activity drops its view references after unbinding.
    // Keep this list matching bind.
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
