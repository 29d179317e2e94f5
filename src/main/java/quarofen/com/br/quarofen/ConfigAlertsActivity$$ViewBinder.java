/*
 * ButterKnife binder for ConfigAlertsActivity. It first runs the base binder for the optional
 * toolbar, then fills the three alert switches; unbind clears all four fields in the same
 * parent-first order.
 */
package quarofen.com.br.quarofen;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class ConfigAlertsActivity$$ViewBinder<T extends ConfigAlertsActivity>
        extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the id is missing from the layout, so unlike the toolbar
        // these switches are never left null after binding.
        view = finder.findRequiredView(source, R.id.swt20, "field 'alert20Switch'");
        target.alert20Switch = finder.castView(view, R.id.swt20, "field 'alert20Switch'");
        view = finder.findRequiredView(source, R.id.swt10, "field 'alert10Switch'");
        target.alert10Switch = finder.castView(view, R.id.swt10, "field 'alert10Switch'");
        view = finder.findRequiredView(source, R.id.swtExp, "field 'expiredAlertSwitch'");
        target.expiredAlertSwitch = finder.castView(view, R.id.swtExp, "field 'expiredAlertSwitch'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.alert20Switch = null;
        target.alert10Switch = null;
        target.expiredAlertSwitch = null;
    }
}
