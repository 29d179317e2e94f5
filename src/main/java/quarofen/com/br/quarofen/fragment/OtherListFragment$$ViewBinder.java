package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Links every layout field of OtherListFragment to its view by resource id. The quoted label goes
 * along with each lookup.
 */
public class OtherListFragment$$ViewBinder<T extends OtherListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearBuyCads, "field 'linearBuyCads'");
    target.buyCadsLayout = finder.castView(view, R.id.linearBuyCads, "field 'linearBuyCads'");
    view = finder.findRequiredView(source, R.id.linearProfile, "field 'linearProfile'");
    target.profileLayout = finder.castView(view, R.id.linearProfile, "field 'linearProfile'");
    view = finder.findRequiredView(source, R.id.linearSMS, "field 'linearSMS'");
    target.smsLayout = finder.castView(view, R.id.linearSMS, "field 'linearSMS'");
    view = finder.findRequiredView(source, R.id.linearNotifications, "field 'linearNotifications'");
    target.notificationsLayout = finder.castView(view, R.id.linearNotifications, "field 'linearNotifications'");
    view = finder.findRequiredView(source, R.id.linearFaq, "field 'linearFaq'");
    target.faqLayout = finder.castView(view, R.id.linearFaq, "field 'linearFaq'");
    view = finder.findRequiredView(source, R.id.linearOpenTicket, "field 'linearOpenTicket'");
    target.openTicketLayout = finder.castView(view, R.id.linearOpenTicket, "field 'linearOpenTicket'");
    view = finder.findRequiredView(source, R.id.linearLogout, "field 'linearLogout'");
    target.logoutLayout = finder.castView(view, R.id.linearLogout, "field 'linearLogout'");
    // The resource id is lblversion in lowercase, but the field it fills is lblVersion.
    view = finder.findRequiredView(source, R.id.lblversion, "field 'lblVersion'");
    target.lblVersion = finder.castView(view, R.id.lblversion, "field 'lblVersion'");
  }

  /**
   * Nulls every field set in bind. A field added to bind must also be cleared here. After this
   * runs, the fragment's view fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.buyCadsLayout = null;
    target.profileLayout = null;
    target.smsLayout = null;
    target.notificationsLayout = null;
    target.faqLayout = null;
    target.openTicketLayout = null;
    target.logoutLayout = null;
    target.lblVersion = null;
  }
}
