/*
 * Shows the payment methods a user may pick and returns the choice to the hosting activity as a
 * result intent. The boleto and debit rows are visible only when their stored preference flags are
 * true; the card row keeps whatever visibility its layout gives it. Picking boleto finishes at
 * once with methodSelected 3. Card and debit start another activity with request codes 2 and 4,
 * and onActivityResult turns an OK reply into methodSelected 1 or 2, copies the card extras and
 * finishes the activity.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import quarofen.com.br.quarofen.ChooseCardActivity;
import quarofen.com.br.quarofen.ChoosePaymentTypeActivity;
import quarofen.com.br.quarofen.NewDebitCardActivity;

public class PaymentTypeFragment extends Fragment {

    /**
     * Bound in onCreateView and cleared in onDestroyView; each row is the click target for one
     * payment method.
     */
    LinearLayout chooseCardLayout;
    LinearLayout debitLayout;
    LinearLayout boletoLayout;

    /**
     * Takes no arguments and sets none, so it gives the same result as the public constructor.
     */
    public static PaymentTypeFragment newInstance () {
        PaymentTypeFragment paymentTypeFragment = new PaymentTypeFragment();
        return paymentTypeFragment;
    }

    @Override
    public void onDestroyView() {
        // Any Throwable from ButterKnife.unbind(this) is logged and swallowed, so super.onDestroyView() is always
        // reached.
        try {
            ButterKnife.unbind(this);
        } catch (Throwable e) {

            Log.e("HistoryFragment", "Error dstroying ParkMain", e);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paymenttypes, container, false);
        // The three row fields stay null until this bind, so it must come before the listeners
        // below.
        ButterKnife.bind(this, view);

        ((ChoosePaymentTypeActivity) getActivity()).updateTitle("Forma de Pagamento");


        chooseCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseCardActivity.class);
                intent.putExtra("fromChoose", true);
                // Request code 2 sends the reply to the saved-card branch of onActivityResult.
                startActivityForResult(intent, 2);
            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewDebitCardActivity.class);
                intent.putExtra("fromChoose", true);
                // Request code 4 sends the reply to the debit branch of onActivityResult.
                startActivityForResult(intent, 4);
            }
        });

        boletoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boleto needs no further screen, so this fragment sets the activity result and
                // finishes the activity directly.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("methodSelected", 3);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }
        });

        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "Preferences", Context.MODE_PRIVATE);

        // Both flags default to false, so a missing key hides that row.
        boolean allowBoleto = sharedPref.getBoolean("allowBoleto", false);
        boolean allowDebit = sharedPref.getBoolean("allowDebit", false);


        if (allowBoleto) {
            boletoLayout.setVisibility(View.VISIBLE);
        } else {
            boletoLayout.setVisibility(View.GONE);
        }

        if (allowDebit) {
            debitLayout.setVisibility(View.VISIBLE);
        }else {
            debitLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are forwarded; a cancelled card or debit screen leaves this
        // screen open.
        if (requestCode == 2) {
            if(resultCode == Activity.RESULT_OK){

                Intent returnIntent = new Intent();
                returnIntent.putExtra("methodSelected", 1);
                // Missing extras fall back to the defaults of the Intent getters: 0, 0L, or null
                // for strings.
                returnIntent.putExtra("cardBrandId", data.getIntExtra("cardBrandId", 0));
                returnIntent.putExtra("cardId", data.getLongExtra("cardId",0L));
                returnIntent.putExtra("cardBrandName", data.getStringExtra("cardBrandName"));
                returnIntent.putExtra("cardDigits", data.getStringExtra("cardDigits"));
                returnIntent.putExtra("cardExpiration", data.getStringExtra("cardExpiration"));
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }

        } else if (requestCode == 4) {

            if(resultCode == Activity.RESULT_OK){

                Intent returnIntent = new Intent();
                returnIntent.putExtra("methodSelected", 2);
                // The debit screen replies with keys that start with newcard. They are renamed to
                // the key names used by the card branch, with the provider id and CVV added.
                returnIntent.putExtra("cardProviderId", data.getIntExtra("newcardProviderId", 0));
                returnIntent.putExtra("cardBrandId", data.getIntExtra("newcardBrandId", 0));
                returnIntent.putExtra("cardBrandName", data.getStringExtra("newcardBrandName"));
                returnIntent.putExtra("cardDigits", data.getStringExtra("newcardDigits"));
                returnIntent.putExtra("cardExpiration", data.getStringExtra("newcardExpiration"));
                returnIntent.putExtra("cardCVV", data.getStringExtra("newcardCVV"));
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
