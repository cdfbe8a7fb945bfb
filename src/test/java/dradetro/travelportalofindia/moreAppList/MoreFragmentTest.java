/*
 * Checks the More screen on menu row 8, which lists other apps from the server. openMore opens it
 * and waits for at least one row. The tests cover the listed apps' titles and icon, and opening an
 * app's page by market URL or, when only a browser handles the link, by its web address. They also
 * cover a server answer whose success field is not yes, and a reload while StandInServer is
 * offline.
 */
package dradetro.travelportalofindia.moreAppList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import standin.StandInServer;

public class MoreFragmentTest extends AppTestBase {

    private static RecyclerView openMore(MainActivity main) {
        openMenuRow(main, 8);
        RecyclerView list = main.findViewById(R.id.rvMoreApp);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle(100);
        return list;
    }

    @Test
    public void listsTheOtherAndroidAppsAndOpensTheirStorePage() {
        RecyclerView list = openMore(startMain());

        assertEquals(Arrays.asList("Hill Stations Guide", "Temple Trails"), rowTexts(list, R.id.tvAppTitle));
        ImageView icon = list.getChildAt(0).findViewById(R.id.ivAppImage);
        // 100 pixels is the icon width expected once loaded.
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 100);
        tapRow(list, 1);
        assertEquals("market://details?id=dradetro.templetrails", nextStarted().getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        RecyclerView list = openMore(startMain());
        // A browser activity that handles https VIEW intents is registered and activity checks are
        // switched on. The market intent then resolves to nothing, and the fragment falls back to
        // the https store address.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tapRow(list, 0);
        assertEquals("https://play.google.com/store/apps/details?id=dradetro.hillstations", nextStarted().getDataString());
    }

    @Test
    public void anAnswerOtherThanYesLeavesTheListEmpty() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = openMore(main);
        MoreFragment more = (MoreFragment) shownFragment(main);
        // handleResponce is private, so reflection feeds it a response directly.
        Method handle = MoreFragment.class.getDeclaredMethod("handleResponce", String.class);
        handle.setAccessible(true);

        // With success set to no and an empty data array, the list must end empty even though it
        // held apps before.
        handle.invoke(more, "{\"success\":\"no\",\"message\":\"No apps\",\"data\":[]}");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void failedReloadEmptiesTheShownListAndSaysSo() {
        MainActivity main = startMain();
        openMore(main);
        StandInServer.setOffline(true);

        // After recreateView the fragment loads again, and this time the load fails.
        recreateView(main);
        MoreFragment more = (MoreFragment) shownFragment(main);
        assertLoadFailed(more.prgLoad);
        drawFrames(main, 100);
        // After a frame the RecyclerView has no children, so the earlier rows were removed rather
        // than merely hidden.
        assertEquals(0, more.mRvMoreApp.getChildCount());
    }
}
