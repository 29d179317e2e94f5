/*
 * Keeps a mail callback and does nothing on click, so an alert using this listener simply closes
 * when OK is pressed.
 */
package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

import quarofen.com.br.quarofen.service.MailService;

class SendActivationEmailDialogListener implements DialogInterface.OnClickListener {
    final MailService.MailCallback callback;

    SendActivationEmailDialogListener(MailService.MailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
