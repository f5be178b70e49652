/*
 * Formats a card number field into groups of four digits separated by spaces as the user types.
 * beforeTextChanged records the old length and space count, and onTextChanged copies the new text
 * into buffer and decides whether to format. afterTextChanged strips every space, reinserts spaces
 * and writes the text back, moving the cursor past any added spaces. The formatting flag keeps the
 * setText inside afterTextChanged from formatting a second time.
 */
package com.brivinia.brivinia.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberWatcher implements TextWatcher {
	final EditText editText;
	int previousLength, currentLength;
	boolean formatting;
	int cursorPosition;

	CardNumberWatcher(EditText editText) {
		this.editText = editText;
		previousLength = 0;
		currentLength = 0;
		formatting = false;
		cursorPosition = 0;
	}

	StringBuffer buffer = new StringBuffer();
	int spaceCount = 0;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();

		buffer.append(s.toString());
		// Formats only when the length changed and exceeds 3; in the nested callbacks fired by
		// setText the flag is already true, so it turns false and the nested afterTextChanged does
		// nothing.
		if (currentLength != previousLength && currentLength > 3
				&& !formatting) {

			formatting = true;
		} else {
			formatting = false;
		}
	}

	private char[] chars;

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			cursorPosition = editText.getSelectionEnd();
			for (int i = 0; i < buffer.length();) {
				if (buffer.charAt(i) == ' ') {
					buffer.deleteCharAt(i);
				} else
					i++;
			}
			int increase = 0;
			for (int i = 0; i < buffer.length(); i++) {
				// The checks run against the growing buffer, so each insert shifts the next
				// boundary: 16 digits become "1234 5678 1234 5678" with increase 3, while 4 digits
				// get no space.
				if (i == 4 || i == 9 || i == 14 || i == 19) {
					buffer.insert(i, ' ');
					increase++;
				}
			}
			// The cursor moves forward only by the spaces gained over those present before the
			// edit, then is clamped to the new text.
			if (increase > spaceCount) {
				cursorPosition = cursorPosition + increase - spaceCount;
			}
			chars = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), chars, 0);
			String str = buffer.toString();
			if (cursorPosition > str.length()) {
				cursorPosition = str.length();
			} else if (cursorPosition < 0) {
				cursorPosition = 0;
			}
			editText.setText(str);
			Selection
					.setSelection(editText.getText(), cursorPosition);
			formatting = false;
		}
	}
}
