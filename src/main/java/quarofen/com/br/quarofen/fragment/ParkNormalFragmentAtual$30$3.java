package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

/**
 * Dialog button listener built with its enclosing ParkNormalFragmentAtual$30 instance stored as
 * parent.
 */
class ParkNormalFragmentAtual$30$3 implements DialogInterface.OnClickListener {
    final ParkNormalFragmentAtual$30 parent;

    ParkNormalFragmentAtual$30$3(ParkNormalFragmentAtual$30 parent) {
        super();
        this.parent = parent;
    }

    // Intentionally does nothing on click.
    @Override
    public void onClick(DialogInterface dialog, int n) {
    }
}
