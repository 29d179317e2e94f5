/*
 * Fills the spinner and arrow fields of ParkNormalFragmentbkp from the inflated view when bound,
 * and sets both back to null on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ParkNormalFragmentbkp$$ViewBinder<T extends ParkNormalFragmentbkp> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // ButterKnife's findRequiredView throws when an id is absent, so the bound layout must
        // contain both spinnerCarTypes and type_arrow.
        target.carTypesSpinner = finder.castView(finder.findRequiredView(source, R.id.spinnerCarTypes, "field 'carTypesSpinner'"), R.id.spinnerCarTypes, "field 'carTypesSpinner'");
        target.carTypeArrow = finder.castView(finder.findRequiredView(source, R.id.type_arrow, "field 'carTypeArrow'"), R.id.type_arrow, "field 'carTypeArrow'");
    }

    @Override public void unbind(T target) {
        target.carTypesSpinner = null;
        target.carTypeArrow = null;
    }
}
