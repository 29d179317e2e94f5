package quarofen.com.br.quarofen;

import android.content.DialogInterface;

class ForgotPasswordActivity$3$3 implements DialogInterface.OnClickListener {
	final ForgotPasswordActivity$3 owner;

	ForgotPasswordActivity$3$3(ForgotPasswordActivity$3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
