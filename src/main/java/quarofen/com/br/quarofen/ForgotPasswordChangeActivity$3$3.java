package quarofen.com.br.quarofen;

import android.content.DialogInterface;

class ForgotPasswordChangeActivity$3$3 implements DialogInterface.OnClickListener {
	final ForgotPasswordChangeActivity$3 owner;

	ForgotPasswordChangeActivity$3$3(ForgotPasswordChangeActivity$3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
