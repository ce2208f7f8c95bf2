/*
 * Checks that SdkLogger.logDebug and logInfo, called in the app that AppTest sets up, leave
 * nothing under the PersonaSDK tag in Robolectric's ShadowLog.
 */
package sdklog;

import static org.junit.Assert.assertEquals;

import com.application.library.AppTest;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SdkLoggerTest extends AppTest {
    @Test
    public void dropsEveryMessageWhileOff() {
        SdkLogger.logDebug("debug");
        SdkLogger.logInfo("info");
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("PersonaSDK"));
    }
}
