/*
 * Checks the request hashes in ApiRequestUtils. These are a 32-character lowercase hex digest over
 * a URL and salt, a user-validation hash that ignores the case of the name but not of the
 * password, and a list hash for which null and empty post data give the same result.
 */
package info.lormedex.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ApiRequestUtilsTest {
    @Test
    public void requestHashIsAnMd5OfUrlAndSalt() {
        String hash = ApiRequestUtils.computeHash("http://localhost/a", "salt-1");
        // An MD5 digest is 16 bytes, which prints as 32 hex digits. The string and UTF-8 byte
        // variants must give the same digest, and a different salt must give a different one.
        assertTrue(hash.matches("[0-9a-f]{32}"));
        assertEquals(hash, ApiRequestUtils.computeHashFromData("http://localhost/a".getBytes(StandardCharsets.UTF_8), "salt-1"));
        assertNotEquals(hash, ApiRequestUtils.computeHash("http://localhost/a", "salt-2"));
    }

    @Test
    public void wtaUserHashIgnoresNameCaseButNotPassword() {
        assertEquals(ApiRequestUtils.computeWtaValidateUserHash("Driver", "Secret1"),
                ApiRequestUtils.computeWtaValidateUserHash("dRIVER", "Secret1"));
        assertNotEquals(ApiRequestUtils.computeWtaValidateUserHash("driver", "Secret1"),
                ApiRequestUtils.computeWtaValidateUserHash("driver", "secret1"));
    }

    @Test
    public void wtaListHashCoversThePostData() {
        assertNotEquals(ApiRequestUtils.computeWtasListHash("req", null),
                ApiRequestUtils.computeWtasListHash("req", "dialinid=7"));
        assertEquals(ApiRequestUtils.computeWtasListHash("req", ""), ApiRequestUtils.computeWtasListHash("req", null));
    }
}
