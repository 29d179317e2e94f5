/*
 * Binds CredCardChooseFragment's cardsList to the R.id.list view, failing if the layout lacks it,
 * and clears the field on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class CredCardChooseFragment$$ViewBinder<T extends CredCardChooseFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'cardsList'");
    target.cardsList = finder.castView(view, R.id.list, "field 'cardsList'");
  }

  @Override
  public void unbind(T target) {
    target.cardsList = null;
  }
}
