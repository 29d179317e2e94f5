/*
 * Does nothing on click, so the alerts that use it simply close on OK.
 */
package quarofen.com.br.quarofen;

import android.content.DialogInterface;

class NewCarDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
