package quarofen.com.br.quarofen.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

	/**
	 * Every tab keeps its label and its width, even with more than three tabs.
	 */
	public static void disableShiftMode(BottomNavigationView view) {
		view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
	}
}
