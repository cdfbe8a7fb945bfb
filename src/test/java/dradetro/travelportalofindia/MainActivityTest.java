/*
 * Drives MainActivity through its drawer menu, back button and notification switch. Each test
 * starts with startMain, opens or closes the left drawer by the menu icon or a back press, and
 * lets animations run with drawFrames or idle before checking state. The switch tests first seed
 * the stored send_notification value, and for one the device token, so that the activity reads
 * them on start. A change is kept only when the request succeeds. With an empty token or no
 * network it is rolled back.
 */
package dradetro.travelportalofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dradetro.travelportalofindia.destination.DestinationListFragment;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.latest.LatestListFragment;

public class MainActivityTest extends AppTestBase {

    @Test
    public void menuOpensTheDrawerAndARowSwitchesTheScreen() {
        MainActivity main = startMain();
        main.mIvMenu.performClick();
        // The drawer slides open over several frames, so 500 ms of frames lets it settle before
        // isDrawerOpen is asked.
        drawFrames(main, 500);

        assertTrue(main.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // The row order here fixes the positions that openMenuRow uses across these tests: 1 is
        // Destinations, 3 Categories, 5 Feed, 7 Rate It and 8 More.
        assertEquals(Arrays.asList("Latest", "Destinations", "Photos", "Categories", "Partners", "Feed",
                "Share", "Rate It", "More"), rowTexts(main.mRvList, R.id.tvMenuName));

        tapRow(main.mRvList, 1);
        drawFrames(main, 500);
        assertFalse(main.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals("Destinations", main.mTvTitle.getText().toString());
        assertTrue(shownFragment(main) instanceof DestinationListFragment);
    }

    @Test
    public void backClosesTheDrawerReturnsToLatestAndLeavesOnlyFromLatest() {
        MainActivity main = startMain();
        openMenuRow(main, 1);
        main.mIvMenu.performClick();
        drawFrames(main, 500);

        // This press happens with the drawer open over Destinations. A single press both closes
        // the drawer and returns to Latest without finishing. Only the second press, made on
        // Latest, finishes the activity.
        main.onBackPressed();
        idle(500);
        assertFalse(main.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertTrue(shownFragment(main) instanceof LatestListFragment);
        assertEquals("Latest", main.mTvTitle.getText().toString());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchChangeIsKeptOnlyWhenTheServerAgrees() {
        AppConstantData.saveIntegerData(RuntimeEnvironment.getApplication(), "send_notification", 1);
        AppConstantData.saveData(RuntimeEnvironment.getApplication(), AppConstantData.DEVICE_TOKEN, "device-1");
        MainActivity main = startMain();
        assertTrue(main.mSwNotification.isChecked());

        main.mSwNotification.setChecked(false);
        // The switch's request completes asynchronously, so the test waits for the stored value to
        // flip to 0 rather than checking at once.
        waitFor(() -> AppConstantData.getIntegerData(main, "send_notification") == 0);
        assertFalse(main.mSwNotification.isChecked());

        // With the device token cleared, turning the switch on is undone and the stored value
        // stays 0, so the wait is on the switch itself.
        AppConstantData.saveData(main, AppConstantData.DEVICE_TOKEN, "");
        main.mSwNotification.setChecked(true);
        waitFor(() -> !main.mSwNotification.isChecked());
        assertEquals(0, AppConstantData.getIntegerData(main, "send_notification"));
    }

    @Test
    public void offlineTheSwitchRevertsToTheStoredSetting() {
        AppConstantData.saveIntegerData(RuntimeEnvironment.getApplication(), "send_notification", 1);
        MainActivity main = startMain();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the change is rejected at once, so the assertions follow without
        // any waiting.
        shadowOf(manager).setActiveNetworkInfo(null);

        main.mSwNotification.setChecked(false);

        assertTrue(main.mSwNotification.isChecked());
        assertEquals(1, AppConstantData.getIntegerData(main, "send_notification"));
    }
}
