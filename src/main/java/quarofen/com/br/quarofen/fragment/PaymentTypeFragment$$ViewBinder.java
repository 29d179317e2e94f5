/*
 * Finds the card, debit and boleto rows of PaymentTypeFragment by id when bound, and sets all
 * three back to null on unbind.
 */
package quarofen.com.br.quarofen.fragment;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

public class PaymentTypeFragment$$ViewBinder<T extends PaymentTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when an id is missing, so linearChooseCard, linearDebit and
        // linearBoleto must all be in the layout.
        target.chooseCardLayout = finder.castView(finder.findRequiredView(source, R.id.linearChooseCard, "field 'chooseCardLayout'"), R.id.linearChooseCard, "field 'chooseCardLayout'");
        target.debitLayout = finder.castView(finder.findRequiredView(source, R.id.linearDebit, "field 'debitLayout'"), R.id.linearDebit, "field 'debitLayout'");
        target.boletoLayout = finder.castView(finder.findRequiredView(source, R.id.linearBoleto, "field 'boletoLayout'"), R.id.linearBoleto, "field 'boletoLayout'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment drops
     * its row references along with its view.
     */
    @Override public void unbind(T target) {
        target.chooseCardLayout = null;
        target.debitLayout = null;
        target.boletoLayout = null;
    }
}
