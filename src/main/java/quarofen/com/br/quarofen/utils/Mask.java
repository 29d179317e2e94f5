package quarofen.com.br.quarofen.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Display formats for plates and amounts in reais, and the input masks of the phone and card fields.
 */
public class Mask {

	/**
	 * A plate as the server stores it, unchanged: "ABC1234" stays "ABC1234".
	 */
	public static String identity(String plate) {
		return plate;
	}

	/**
	 * Adds the dash of the old three-letters-four-digits plates: "ABC1234" gives "ABC-1234". Any
	 * other text, such as the Mercosul "ABC1D23", is returned unchanged.
	 */
	public static String formatPlate(String plate) {
		if (plate != null && plate.matches("[a-zA-Z]{3}\\d{4}")) {
			return plate.substring(0, 3) + "-" + plate.substring(3);
		}
		return plate;
	}

	/**
	 * An amount in reais with two decimals: 5 gives "R$ 5,00" and 1234.5 gives "R$ 1.234,50".
	 */
	public static String formatCurrency(double value) {
		DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return "R$ " + format.format(value);
	}

	/**
	 * Keeps the field in the pattern's shape while the user types or the code sets its text. Each
	 * '#' takes the next digit, and the other characters are put in as soon as a digit follows them.
	 * Other characters typed are dropped, and so are digits beyond the last '#'. For example
	 * "(##) #####-####" turns "11912345678" into "(11) 91234-5678" and "119" into "(11) 9"; a
	 * trailing literal is never left, so deleting from "(11) 9" gives "(11".
	 */
	public static void applyMask(final String pattern, EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			private boolean updating;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (updating) {
					return;
				}
				String digits = s.toString().replaceAll("\\D", "");
				StringBuilder masked = new StringBuilder();
				int next = 0;
				for (int i = 0; i < pattern.length() && next < digits.length(); i++) {
					char c = pattern.charAt(i);
					if (c == '#') {
						masked.append(digits.charAt(next++));
					} else {
						masked.append(c);
					}
				}
				if (!masked.toString().equals(s.toString())) {
					updating = true;
					s.replace(0, s.length(), masked);
					updating = false;
					Selection.setSelection(s, s.length());
				}
			}
		});
	}
}
