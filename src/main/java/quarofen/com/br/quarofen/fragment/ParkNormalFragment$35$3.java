package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

/**
 * Button listener for a dialog built inside ParkNormalFragment$35. Its owner is fixed at
 * construction.
 */
class ParkNormalFragment$35$3 implements DialogInterface.OnClickListener {
    final ParkNormalFragment$35 owner;
    ParkNormalFragment$35$3(ParkNormalFragment$35 owner) {
        this.owner = owner;
    }

    // No action on click.
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
