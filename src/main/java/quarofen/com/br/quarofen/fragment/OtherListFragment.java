/*
 * Shows a menu of account and support actions inside the host activity, which it assumes is
 * MainActivity because it casts to that type. onCreateView inflates the layout, binds the view
 * fields through the generated binder, and attaches a click listener to each row. Each listener
 * starts another activity, except two: support opens a small dialog, and logout asks for
 * confirmation and then ends the session. onResume reads the stored free count from shared
 * preferences and pushes it to the host. onDestroyView unbinds the fields.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import quarofen.com.br.quarofen.BuyCadsActivity;
import quarofen.com.br.quarofen.ConfigAlertsActivity;
import quarofen.com.br.quarofen.EditProfileActivity;
import quarofen.com.br.quarofen.FAQActivity;
import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.ParkOfflineActivity;
import quarofen.com.br.quarofen.SendMessageActivity;

public class OtherListFragment extends Fragment {

    /**
     * These fields are filled by the generated binder in the same package. They are null before
     * onCreateView binds them and after onDestroyView unbinds them.
     */
    LinearLayout buyCadsLayout;
    LinearLayout profileLayout;
    LinearLayout smsLayout;
    LinearLayout notificationsLayout;
    LinearLayout faqLayout;
    LinearLayout openTicketLayout;
    LinearLayout logoutLayout;
    TextView lblVersion;

    /**
     * Takes no arguments and sets no Bundle, so a new instance carries no state.
     */
    public static OtherListFragment newInstance() {
        OtherListFragment fragment = new OtherListFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The catch covers any Throwable from unbinding, so the error is logged and super.onDestroyView()
        // still runs.
        try {
            // Nulls the bound fields so that the fragment does not keep views after its view is
            // torn down.
            ButterKnife.unbind(this);
        } catch (Throwable e) {
            Log.e("OtherListFragment", "Error dstroying OtherListFragment", e);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_otherlist, container, false);
        // Must run before any listener is set, because the layout fields stay null until this
        // call.
        ButterKnife.bind(this, rootView);

        ((MainActivity)getActivity()).showMessage("Outras Ações");

        buyCadsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyCadsActivity.class);
                startActivity(intent);
            }
        });

        notificationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConfigAlertsActivity.class);
                startActivity(intent);
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ParkOfflineActivity.class);
                // Passes isOffline as false to ParkOfflineActivity.
                intent.putExtra("isOffline", false);
                startActivity(intent);
            }
        });

        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FAQActivity.class);
                startActivity(intent);
            }
        });

        // Support dialog: call the support line or open a ticket
        openTicketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap. The buttons inside it are looked up from
                // the dialog's own content view, not from the fragment's root view.
                final Dialog dialog = new Dialog(getActivity());
                // Android requires requestWindowFeature to be called before setContentView;
                // calling it afterward throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.custom_dialog);

                ImageButton done = dialog.findViewById(R.id.custom_dialog_btn_done);
                ImageButton chamado = dialog.findViewById(R.id.custom_dialog_btn_chamado);

                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no
                        // call-phone permission is needed and the user still places the call.
                        String uri = "tel:" + "+551100000000";
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                chamado.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button does not dismiss the dialog, so the dialog is still showing
                        // when the user returns from SendMessageActivity.
                        Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation runs the logout steps only on the positive button. The negative
                // button has a null listener, so it just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Atenção")
                        .setMessage("Você realmente deseja deslogar do Quarofen ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // logout() runs on both branches. LoginManager.getInstance().logOut() is called
                                // first, and only when AccessToken.getCurrentAccessToken() returns non-null.
                                if (AccessToken.getCurrentAccessToken() == null) {
                                    ((MainActivity)getActivity()).logout();
                                } else {
                                    LoginManager.getInstance().logOut();
                                    ((MainActivity)getActivity()).logout();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        // The version text is built from literals and does not come from package info, so it has
        // to be changed here by hand.
        lblVersion.setText("versão " + "2.2.2" + " - " + 20040);

        return rootView;
    }

    @Override
    public void onResume() {
        // onResume runs on every return to this fragment, including coming back from the
        // activities started above. The count is therefore re-read each time rather than once at
        // creation.
        super.onResume();

        // The file name and mode must match wherever freeCads is written, or this read sees no
        // stored value. The application context is used for the lookup.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("Preferences", MainActivity.MODE_PRIVATE);

        // Falls back to 0 when "freeCads" was never stored. A stored 5 sets freeCads to 5 and shows
        // "5".
        int cadsNum = pref.getInt("freeCads", 0);

        ((MainActivity) getActivity()).freeCads = cadsNum;
        ((MainActivity) getActivity()).setCadsText("" + cadsNum);
    }
}
