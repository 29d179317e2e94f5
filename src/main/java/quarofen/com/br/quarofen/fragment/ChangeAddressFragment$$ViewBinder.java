/*
 * Binds ChangeAddressFragment's pin image, address text, time text and select button to their
 * layout views by id, and nulls the same four fields on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ChangeAddressFragment$$ViewBinder<T extends ChangeAddressFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so all four views must exist there.
    view = finder.findRequiredView(source, R.id.pincenter, "field 'pinCenter'");
    target.pinCenter = finder.castView(view, R.id.pincenter, "field 'pinCenter'");
    view = finder.findRequiredView(source, R.id.text_address1confirm, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.text_address1confirm, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.text_timeconfirm, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.text_timeconfirm, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.btn_select_place, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select_place, "field 'btnSelect'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references drops them from the fragment once
    // ChangeAddressFragment.onDestroyView calls ButterKnife.unbind.
    target.pinCenter = null;
    target.txtAddress = null;
    target.txtTime = null;
    target.btnSelect = null;
  }
}
