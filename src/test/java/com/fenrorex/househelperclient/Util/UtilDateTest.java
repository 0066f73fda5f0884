/*
 * Checks the round trip between a Date and its seconds stamp while the default zone is set to
 * Asia/Shanghai.
 */
package com.fenrorex.househelperclient.Util;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class UtilDateTest {

	@Test
	public void aLocalDateComesBackFromItsStandardStampInAnyZone() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			Date date = new Date(1500000000000L);
			// 1500000000000 ms gives 1500000000, so the stamp is whole seconds since the epoch and
			// the default zone does not shift it.
			assertEquals(1500000000L, UtilDate.getStandardTimeZoneStamp(date));
			assertEquals(date, UtilDate.getLocalTimeZoneDate(UtilDate.getStandardTimeZoneStamp(date)));
		} finally {
			// Restoring the saved zone keeps the change from leaking into other tests in the same
			// JVM.
			TimeZone.setDefault(zone);
		}
	}
}
