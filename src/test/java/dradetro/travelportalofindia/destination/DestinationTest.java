/*
 * Checks the destination list reached by menu row 1 and a destination's page in
 * SubDestinationActivity. openDestination checks the four names, taps the given row and waits for
 * the page's progress view to hide before returning the page. The tests then read the page title
 * and posts, check that the list is hidden when the page has none, and check a failed list load
 * with StandInServer offline.
 */
package dradetro.travelportalofindia.destination;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.latest.DetailsActivity;
import standin.StandInServer;

public class DestinationTest extends AppTestBase {

    /**
     * The position indexes the four destinations in their shown order, so 1 is Rajasthan and 3 is
     * North East.
     */
    private static SubDestinationActivity openDestination(int position) {
        MainActivity main = startMain();
        openMenuRow(main, 1);
        RecyclerView list = main.findViewById(R.id.rvDestinationList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle(100);
        assertEquals(Arrays.asList("Kerala", "Rajasthan", "Himalayas", "North East"), rowTexts(list, R.id.txtCatHead));
        tapRow(list, position);
        SubDestinationActivity page = startNext(SubDestinationActivity.class);
        // prgLoad going GONE marks the end of the page's load, whether or not posts were found.
        waitFor(() -> page.prgLoad.getVisibility() == View.GONE);
        idle(100);
        return page;
    }

    @Test
    public void destinationListsItsPostsAndAPostOpensDetails() {
        SubDestinationActivity page = openDestination(1);

        assertEquals("Rajasthan", page.mTvSubTitle.getText().toString());
        assertEquals(Arrays.asList("Walking the old lanes of Jaipur", "Slow travel in Udaipur",
                "Slow travel in Jodhpur"), rowTexts(page.recyclerView, R.id.txtCatHead));
        tapRow(page.recyclerView, 1);
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second Rajasthan post carries id 7, sent to DetailsActivity as the id extra.
        assertEquals("7", details.getStringExtra("id"));
    }

    @Test
    public void pageWithoutPostsHidesTheList() {
        SubDestinationActivity page = openDestination(3);

        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }

    @Test
    public void failedLoadOfTheDestinationsSaysSo() {
        MainActivity main = startMain();
        StandInServer.setOffline(true);
        openMenuRow(main, 1);

        assertLoadFailed(((DestinationListFragment) shownFragment(main)).prgLoad);
    }
}
