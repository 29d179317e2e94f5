package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

/**
 * Button listener for a dialog built inside ParkNormalFragment$34. Its owner is fixed at
 * construction.
 */
class ParkNormalFragment$34$3 implements DialogInterface.OnClickListener {
    final ParkNormalFragment$34 owner;

    ParkNormalFragment$34$3(ParkNormalFragment$34 owner) {
        this.owner = owner;
    }

    // No action on click.
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
