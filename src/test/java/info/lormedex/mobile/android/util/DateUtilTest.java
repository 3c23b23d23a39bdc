/*
 * Checks that dateBirthFormat prints MM/dd/yyyy in UTC: 0L gives 01/01/1970, which a zone west of
 * UTC would print as 12/31/1969.
 */
package info.lormedex.mobile.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {
    @Test
    public void dateOfBirthPrintsInUtc() {
        assertEquals("01/01/1970", new DateUtil().dateBirthFormat(0L));
        assertEquals("12/31/1999", new DateUtil().dateBirthFormat(946684799000L));
    }
}
