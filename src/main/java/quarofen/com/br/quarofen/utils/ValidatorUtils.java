package quarofen.com.br.quarofen.utils;

public class ValidatorUtils {

	/**
	 * True for a CPF (11 digits) or a CNPJ (14 digits) whose two check digits are right, bare or
	 * formatted ("123.456.789-09", "12.345.678/0001-90"). Text with anything but digits and the
	 * separators . / - and space (an e-mail, for instance) is false, and so are repeated digits
	 * such as "111.111.111-11".
	 */
	public static boolean isValid(String document) {
		if (document == null || !document.matches("[\\d./ -]+")) {
			return false;
		}
		String digits = document.replaceAll("\\D", "");
		if (digits.matches("(\\d)\\1*")) {
			return false;
		}
		if (digits.length() == 11) {
			return checkDigit(digits, 9, 10) && checkDigit(digits, 10, 11);
		}
		if (digits.length() == 14) {
			return checkDigit(digits, 12, 5) && checkDigit(digits, 13, 6);
		}
		return false;
	}

	/**
	 * Checks the digit at position: the digits before it are weighted from firstWeight down to 2
	 * (CNPJ weights wrap from 2 back to 9); a remainder mod 11 below 2 gives 0, otherwise 11 minus it.
	 */
	private static boolean checkDigit(String digits, int position, int firstWeight) {
		int sum = 0;
		int weight = firstWeight;
		for (int i = 0; i < position; i++) {
			sum += (digits.charAt(i) - '0') * weight;
			weight = weight == 2 ? 9 : weight - 1;
		}
		int rest = sum % 11;
		int expected = rest < 2 ? 0 : 11 - rest;
		return digits.charAt(position) - '0' == expected;
	}
}
