package quarofen.com.br.quarofen.fragment;

import android.content.DialogInterface;

/**
 * Dialog button listener built with its enclosing ParkNormalFragmentAtual$31 instance stored as
 * parent.
 */
class ParkNormalFragmentAtual$31$3 implements DialogInterface.OnClickListener {
    final ParkNormalFragmentAtual$31 parent;

    ParkNormalFragmentAtual$31$3(ParkNormalFragmentAtual$31 parent) {
        super();
        this.parent = parent;
    }

    // Intentionally does nothing on click.
    @Override
    public void onClick(DialogInterface dialog, int n) {
    }
}
