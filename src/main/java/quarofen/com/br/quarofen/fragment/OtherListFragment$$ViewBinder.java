/*
 * Binds the fragment's eight view fields from an inflated layout and later clears them. The bind
 * method runs a lookup-then-cast pair for each resource id and stores the result in the matching
 * package-private field of the target. The unbind method sets those same fields back to null, so
 * it must mirror bind field for field.
 */
package quarofen.com.br.quarofen.fragment;

import android.view.View;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class OtherListFragment$$ViewBinder<T extends OtherListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view handed to ButterKnife.bind, so the ids must all be in that view's
   * hierarchy; each description string only names the field in the error raised when a lookup or
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout missing
    // any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.linearBuyCads, "field 'buyCadsLayout'");
    target.buyCadsLayout = finder.castView(view, R.id.linearBuyCads, "field 'buyCadsLayout'");
    view = finder.findRequiredView(source, R.id.linearProfile, "field 'profileLayout'");
    target.profileLayout = finder.castView(view, R.id.linearProfile, "field 'profileLayout'");
    view = finder.findRequiredView(source, R.id.linearSMS, "field 'smsLayout'");
    target.smsLayout = finder.castView(view, R.id.linearSMS, "field 'smsLayout'");
    view = finder.findRequiredView(source, R.id.linearNotifications, "field 'notificationsLayout'");
    target.notificationsLayout = finder.castView(view, R.id.linearNotifications, "field 'notificationsLayout'");
    view = finder.findRequiredView(source, R.id.linearFaq, "field 'faqLayout'");
    target.faqLayout = finder.castView(view, R.id.linearFaq, "field 'faqLayout'");
    view = finder.findRequiredView(source, R.id.linearOpenTicket, "field 'openTicketLayout'");
    target.openTicketLayout = finder.castView(view, R.id.linearOpenTicket, "field 'openTicketLayout'");
    view = finder.findRequiredView(source, R.id.linearLogout, "field 'logoutLayout'");
    target.logoutLayout = finder.castView(view, R.id.linearLogout, "field 'logoutLayout'");
    view = finder.findRequiredView(source, R.id.lblversion, "field 'lblVersion'");
    target.lblVersion = finder.castView(view, R.id.lblversion, "field 'lblVersion'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer references views from a destroyed
   * hierarchy.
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
