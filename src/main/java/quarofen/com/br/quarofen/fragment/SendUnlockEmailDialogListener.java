/*
 * Stores the mail callback it is given; its empty onClick means the unlock alert's OK button only
 * closes that alert.
 */
package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

import quarofen.com.br.quarofen.service.MailService;

class SendUnlockEmailDialogListener implements DialogInterface.OnClickListener {
    final MailService.MailCallback callback;

    SendUnlockEmailDialogListener(MailService.MailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
