/*
 * Connects HistoryFragment's seven view fields to views in its layout, and later lets go of them.
 * bind looks up each id under the given source, requires it to be present, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. HistoryFragment reaches this
 * class through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package quarofen.com.br.quarofen.fragment;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name only labels the error raised when a view is missing or has the
        // wrong type; the id goes to both the lookup and the cast.
        target.itemsList = finder.castView(finder.findRequiredView(source, R.id.list, "field 'itemsList'"), R.id.list, "field 'itemsList'");
        target.txtActivations = finder.castView(finder.findRequiredView(source, R.id.txtActivations, "field 'txtActivations'"), R.id.txtActivations, "field 'txtActivations'");
        target.txtUnlocks = finder.castView(finder.findRequiredView(source, R.id.txtUnlocks, "field 'txtUnlocks'"), R.id.txtUnlocks, "field 'txtUnlocks'");
        target.linearNoResultsActivation = finder.castView(finder.findRequiredView(source, R.id.linearNoResultsActivation, "field 'linearNoResultsActivation'"), R.id.linearNoResultsActivation, "field 'linearNoResultsActivation'");
        target.linearNoResultsUnlocks = finder.castView(finder.findRequiredView(source, R.id.linearNoResultsUnlocks, "field 'linearNoResultsUnlocks'"), R.id.linearNoResultsUnlocks, "field 'linearNoResultsUnlocks'");
        target.linearActivation = finder.castView(finder.findRequiredView(source, R.id.linearActivation, "field 'linearActivation'"), R.id.linearActivation, "field 'linearActivation'");
        target.linearUnlock = finder.castView(finder.findRequiredView(source, R.id.linearUnlock, "field 'linearUnlock'"), R.id.linearUnlock, "field 'linearUnlock'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, HistoryFragment's late network callbacks find itemsList null, which is
        // the test its failure path uses to stop touching views.
        target.itemsList = null;
        target.txtActivations = null;
        target.txtUnlocks = null;
        target.linearNoResultsActivation = null;
        target.linearNoResultsUnlocks = null;
        target.linearActivation = null;
        target.linearUnlock = null;
    }
}
