/*
 * Checks the Feed screen on menu row 5. With a network it lists ten items by title, and a tap
 * opens the item's link through an ACTION_VIEW intent. With no active network it fetches nothing.
 */
package dradetro.travelportalofindia.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;

public class FeedListFragmentTest extends AppTestBase {

    @Test
    public void feedItemsShowByTitleAndOpenTheirLink() {
        MainActivity main = startMain();
        openMenuRow(main, 5);
        RecyclerView list = main.findViewById(R.id.rvPartners);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        idle(100);
        assertEquals("Feed", main.mTvTitle.getText().toString());
        assertEquals("A first trip to Shimla", rowTexts(list, R.id.tvLinkName).get(0));

        tapRow(list, 2);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.tour-site.example/?p=23", browser.getDataString());
    }

    @Test
    public void offlineNothingIsFetched() {
        MainActivity main = startMain();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is cleared before the row is opened, so the fragment sees no connection
        // on its first load. Two seconds of idling show that no fetch arrives late.
        shadowOf(manager).setActiveNetworkInfo(null);
        openMenuRow(main, 5);
        idle(2000);

        RecyclerView list = main.findViewById(R.id.rvPartners);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
