/*
 * Pins each InputUtil validator by example: a valid value, values just outside its length or
 * character rules, and null. Every validator here rejects null, while isEmpty treats it as empty.
 */
package com.fenrorex.househelperclient.Util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputUtilTest {

	@Test
	public void emptyMeansNullOrBlank() {
		assertTrue(InputUtil.isEmpty(null));
		// A string of only spaces counts as empty.
		assertTrue(InputUtil.isEmpty("  "));
		assertFalse(InputUtil.isEmpty("深圳"));
	}

	@Test
	public void nameIsTwoToFifteenChineseCharacters() {
		assertTrue(InputUtil.isValidName("张三"));
		// The middle dot between name parts is accepted.
		assertTrue(InputUtil.isValidName("买买提·艾力"));
		// One character is below the two-character minimum.
		assertFalse(InputUtil.isValidName("张"));
		assertFalse(InputUtil.isValidName("Zhang San"));
		assertFalse(InputUtil.isValidName(null));
	}

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(InputUtil.isValidPhone("13800138000"));
		// Eleven digits, but the first digit is 2.
		assertFalse(InputUtil.isValidPhone("23800138000"));
		assertFalse(InputUtil.isValidPhone("1380013800"));
		assertFalse(InputUtil.isValidPhone(null));
	}

	@Test
	public void identityNeedsEighteenCharactersAndItsCheckDigit() {
		// A lowercase x is accepted as the check character.
		assertTrue(InputUtil.isValidIdentity("11010519491231002x"));
		assertTrue(InputUtil.isValidIdentity("440304199001011233"));
		// Differs from the valid number only in its last digit, so only the check digit fails.
		assertFalse(InputUtil.isValidIdentity("440304199001011234"));
		// Seventeen characters, one short of the required eighteen.
		assertFalse(InputUtil.isValidIdentity("44030419900101123"));
		assertFalse(InputUtil.isValidIdentity(null));
	}

	@Test
	public void passwordIsSixToSixteenNonBlankCharacters() {
		assertTrue(InputUtil.isValidPassword("abc123"));
		assertFalse(InputUtil.isValidPassword("abc12"));
		// Seventeen characters, one over the sixteen-character maximum.
		assertFalse(InputUtil.isValidPassword("abcdefghij1234567"));
		// Seven characters is a valid length, so only the space rejects it.
		assertFalse(InputUtil.isValidPassword("abc 123"));
		assertFalse(InputUtil.isValidPassword(null));
	}

	@Test
	public void authCodeIsFourToSixLettersOrDigits() {
		assertTrue(InputUtil.isValidAuthCode("a1b2"));
		// Three and seven characters fall on either side of the four-to-six range.
		assertFalse(InputUtil.isValidAuthCode("123"));
		assertFalse(InputUtil.isValidAuthCode("1234567"));
		assertFalse(InputUtil.isValidAuthCode(null));
	}
}
