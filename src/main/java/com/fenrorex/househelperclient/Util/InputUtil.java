package com.fenrorex.househelperclient.Util;

/**
 * Input checks for the forms. Every check takes null (a field nobody has typed in yet) and answers
 * false for it, except isEmpty, which answers true.
 */
public class InputUtil {

	/** ID-card check digit weights and the digit each remainder of the weighted sum mod 11 gives. */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_DIGITS = "10X98765432";

	/** Null, empty or only blanks. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 2 to 15 Chinese characters; a "·" may join the parts of a minority name. */
	public static boolean isValidName(String s) {
		return s != null && s.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && s.length() >= 2 && s.length() <= 15;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** An 18-character resident ID number: 17 digits and a check digit (0-9 or X). */
	public static boolean isValidIdentity(String s) {
		if (s == null || !s.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(s.charAt(17)) == ID_CHECK_DIGITS.charAt(sum % 11);
	}

	/** 6 to 16 characters with no blanks. */
	public static boolean isValidPassword(String s) {
		return s != null && s.matches("\\S{6,16}");
	}

	/** The SMS code: 4 to 6 letters or digits (quick login sends it upper-cased). */
	public static boolean isValidAuthCode(String s) {
		return s != null && s.matches("[0-9A-Za-z]{4,6}");
	}
}
