/*
 * Binds the view with id list from the given source into the fragment's platesList field, and
 * clears that field again on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class VehicleListFragment$$ViewBinder<T extends VehicleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'platesList'");
    target.platesList = finder.castView(view, R.id.list, "field 'platesList'");
  }

  @Override public void unbind(T target) {
    target.platesList = null;
  }
}
