/*
 * Checks what the splash screen does on first launch: it stores isFirst as No and
 * send_notification as 1, locks to portrait, and hands over to MainActivity at three seconds. A
 * later launch must leave a stored notification choice alone.
 */
package dradetro.travelportalofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import dradetro.travelportalofindia.helper.AppConstantData;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstLaunchStoresDefaultsAndOpensMainAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals("No", AppConstantData.getData(splash, "isFirst"));
        assertEquals(1, AppConstantData.getIntegerData(splash, "send_notification"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        // At 2900 ms nothing has started yet. Another 200 ms crosses the mark, which pins the
        // delay between 2.9 and 3.1 seconds.
        idle(2900);
        assertNull(nextStarted());
        idle(200);
        startNext(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchKeepsTheStoredNotificationSetting() {
        SplashScreenActivity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppConstantData.saveIntegerData(first, "send_notification", 0);

        // The second launch finds the stored 0 and must not overwrite it with the default 1.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(0, AppConstantData.getIntegerData(first, "send_notification"));
    }
}
