/*
 * Checks that starting a fresh process turns crash collection on, and that tracking an error
 * returns an id that is also written to the crash utility's log before the exception is recorded.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertTrue;

import com.briritia.plowopsinstall.crash.CrashUtil;
import info.lormedex.mobile.android.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    /**
     * True when any captured log entry for the tag contains the text anywhere in its message, so a
     * partial match counts.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void analyticsSettingStartsCrashReportingAndTrackReturnsTheLoggedId() throws Exception {
        AppHost.freshProcess();
        assertTrue(logged("FirebaseCrashlytics", "collection enabled"));
        String id = CrashUtil.INSTANCE.trackErrorWithLongText(null, "Test", "failed", "details", new IllegalStateException("x"));
        // The id has three hyphen-joined digit groups of six, six and three digits, for example
        // 123456-654321-042.
        assertTrue(id.matches("\\d{6}-\\d{6}-\\d{3}"));
        assertTrue(logged("CrashCrashlyticsUtil", id));
        // Recording happens later than the call, so this polls for up to ten seconds instead of
        // asserting at once.
        AppHost.waitUntil("the recorded exception", 10000, () -> logged("FirebaseCrashlytics", "exception recorded"));
    }
}
