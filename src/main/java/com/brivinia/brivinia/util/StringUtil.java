/*
 * String helpers: emptiness checks that also treat the text "null" as empty, substring counting, a
 * pattern test, Luhn check-digit calculation and card validation, two-digit padding, and attaching
 * CardNumberWatcher to a field.
 */
package com.brivinia.brivinia.util;

import android.text.TextUtils;
import android.widget.EditText;

public class StringUtil {
	public static boolean isEmpty(String s) {
		if (s == null || s.equals("") || s.equals("null"))
			return true;
		else
			return false;
	}

	public static String nullToEmpty(String s) {
		if (isEmpty(s)) {
			return "";
		}
		return s;
	}

	/**
	 * Counts non-overlapping matches from the length lost by removing them, e.g. "a,b,c" with ","
	 * gives (5 - 3) / 1 = 2.
	 */
	public static int countOccurrences(String haystack, String needle) {
		if (haystack == null)
			return 0;
		if (needle == null || needle.length() == 0)
			throw new IllegalArgumentException(
					"The param findString cannot be null or 0 length.");
		return (haystack.length() - haystack.replace(needle, "").length())
				/ needle.length();
	}

	public static boolean matchesPattern(String target) {
		if (TextUtils.isEmpty(target))
			return false;
		else
			return target.matches("");
	}

	public static boolean isValidCardNumber(String cardNumber) {
		if (isEmpty(cardNumber))
			return false;
		// Computes the check digit from all but the last character and compares it with the last
		// one. A one-character input leaves an empty payload, which yields 'N' and so false.
		char checksum = calculateCheckDigit(cardNumber.substring(0,
				cardNumber.length() - 1));
		if (checksum != 'N') {
			if (cardNumber.charAt(cardNumber.length() - 1) == checksum) {
				return true;
			}
		}
		return false;
	}

	public static char calculateCheckDigit(String cardNumber) {
		int checksum = 0;
		if (cardNumber == null || cardNumber.trim().length() == 0
				|| !cardNumber.matches("")) {
			return 'N';
		}

		char[] chs = cardNumber.trim().toCharArray();
		int j = 0;
		// Luhn sum from the right, doubling every other digit starting with the rightmost and
		// adding the digits of the product. Example: "7992739871" sums to 67, so the check digit
		// is 10 - 7 = 3.
		for (int i = chs.length - 1; i >= 0; i--) {
			int n = chs[i] - '0';
			if (j % 2 == 0) {
				n = n * 2;
				n = n / 10 + n % 10;
			}
			checksum += n;
			j++;
		}
		if (checksum % 10 == 0) {
			return '0';
		} else {
			int n = 10 - checksum % 10;
			return (char) (n + '0');
		}
	}

	/**
	 * Values above 9 are returned as is and anything else gets a leading "0", e.g. 5 gives "05"
	 * and 12 gives "12".
	 */
	public static String padTwoDigits(int i) {
		return i > 9 ? "" + i : "0" + i;
	}

	public static void addCardNumberFormatter(EditText editText) {
		editText.addTextChangedListener(new CardNumberWatcher(editText));
	}

}
