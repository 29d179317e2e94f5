/*
 * Does nothing on click, so the alerts that pass it for their OK button simply close.
 */
package quarofen.com.br.quarofen;

import android.content.DialogInterface;

class NewCredCardDialogListener implements android.content.DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
