package quarofen.com.br.quarofen;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class BaseActivity$$ViewBinder<T extends BaseActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // toolbarApp is optional: without it in the layout, toolbar stays null. Subclasses call this
        // first.
        target.toolbar = finder.castView(finder.findOptionalView(source, R.id.toolbarApp, null), R.id.toolbarApp, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Drops the reference so the toolbar does not outlive the activity.
        target.toolbar = null;
    }
}
