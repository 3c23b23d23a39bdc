/*
 * Checks the email and phone validators in StringExtensionsKt against accepted and rejected
 * samples, including empty and blank input.
 */
package info.lormedex.mobile.android.extensions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringExtensionsTest {
    @Test
    public void emailNeedsAddressForm() {
        assertTrue(StringExtensionsKt.isEmailValid("jane.doe@example.org"));
        assertFalse(StringExtensionsKt.isEmailValid("jane.doe@"));
        assertFalse(StringExtensionsKt.isEmailValid(""));
    }

    @Test
    public void phoneNeedsTheFourteenCharacterForm() {
        // The accepted form is "(ddd) ddd-dddd". "(307) 555-0100" is 14 characters and passes, the
        // 15-character variant fails, and "(307)-555-0100" also has 14 characters but fails
        // because a hyphen sits where the space belongs.
        assertTrue(StringExtensionsKt.isValidPhoneNumber("(307) 555-0100"));
        assertFalse(StringExtensionsKt.isValidPhoneNumber("307-555-0100"));
        assertFalse(StringExtensionsKt.isValidPhoneNumber("(307) 555-01000"));
        assertFalse(StringExtensionsKt.isValidPhoneNumber("(307)-555-0100"));
        assertFalse(StringExtensionsKt.isValidPhoneNumber("  "));
    }
}
