/*
 * Checks that DigitGrouper puts a dot between each group of three digits and keeps the minus sign
 * outside the groups.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigitGrouperTest {

	@Test
	public void groupsDigitsInThrees() {
		assertEquals("1.234.567.890", DigitGrouper.formatGrouped(1234567890));
		assertEquals("123", DigitGrouper.formatGrouped(123));
		assertEquals("1.000", DigitGrouper.formatGrouped(1000));
	}

	@Test
	public void keepsTheSignOutOfTheGroups() {
		assertEquals("-123", DigitGrouper.formatGrouped(-123));
		assertEquals("-1.234", DigitGrouper.formatGrouped(-1234));
		// Integer.MIN_VALUE has no positive int of the same size. The test checks that its sign
		// and all ten digits still come out right.
		assertEquals("-2.147.483.648", DigitGrouper.formatGrouped(Integer.MIN_VALUE));
	}
}
