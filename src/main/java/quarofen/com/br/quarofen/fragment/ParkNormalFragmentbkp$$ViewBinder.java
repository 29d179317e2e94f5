package quarofen.com.br.quarofen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Assigns the spinner and the arrow from the inflated view by id. onCreateView uses both right
 * after binding.
 */
public class ParkNormalFragmentbkp$$ViewBinder<T extends ParkNormalFragmentbkp> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.carTypesSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinnerCarTypes, "field '_carTypesSpinner'"), R.id.spinnerCarTypes, "field '_carTypesSpinner'");
        target.carTypeArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type_arrow, "field '_carTypeArrow'"), R.id.type_arrow, "field '_carTypeArrow'");
    }

    /**
     * Clears both fields so the fragment keeps no views after unbind.
     */
    @Override public void unbind(T target) {
        target.carTypesSpinner = null;
        target.carTypeArrow = null;
    }
}
