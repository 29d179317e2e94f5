/*
 * Binds the view with id list to the fragment's platesList field when ButterKnife binds the
 * fragment, and sets that field back to null on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ParkMainFragment$$ViewBinder<T extends ParkMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'platesList'");
    target.platesList = finder.castView(view, R.id.list, "field 'platesList'");
  }

  @Override public void unbind(T target) {
    target.platesList = null;
  }
}
