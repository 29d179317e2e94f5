/*
 * Binds the view with id R.id.list from the fragment's layout into CredCardListFragment.cardsList,
 * failing if that view is missing, and sets the field back to null on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class CredCardListFragment$$ViewBinder<T extends CredCardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'cardsList'");
    target.cardsList = finder.castView(view, R.id.list, "field 'cardsList'");
  }

  @Override public void unbind(T target) {
    target.cardsList = null;
  }
}
