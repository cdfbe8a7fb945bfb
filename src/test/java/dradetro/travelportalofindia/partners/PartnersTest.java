/*
 * Opens the partners screen from menu row 4 and checks the list the backend serves: three named
 * links in order, a tap on one that starts a browser view of its URL, and no duplicated rows after
 * the view is rebuilt.
 */
package dradetro.travelportalofindia.partners;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;

public class PartnersTest extends AppTestBase {

    @Test
    public void partnerLinksOpenInTheBrowser() {
        MainActivity main = startMain();
        openMenuRow(main, 4);
        RecyclerView list = main.findViewById(R.id.rvPartners);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle(100);
        assertEquals(Arrays.asList("Rail Journeys of India", "Heritage Stays", "Trek & Trail"), rowTexts(list, R.id.tvLinkName));

        // Row 1 is the second partner, so the expected URL is the one belonging to Heritage Stays.
        tapRow(list, 1);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://heritage-stays.example/", browser.getDataString());
    }

    @Test
    public void recreatedViewShowsEachPartnerOnce() {
        MainActivity main = startMain();
        openMenuRow(main, 4);
        PartnersListFragment partners = (PartnersListFragment) shownFragment(main);
        waitFor(() -> partners.mRvPartners.getAdapter().getItemCount() == 3);

        recreateView(main);
        // Waiting for the progress bar to hide lets the reload finish; a count still of 3
        // afterwards shows the reload replaced the list rather than appending to it.
        waitFor(() -> partners.prgLoad.getVisibility() == View.GONE);
        assertEquals(3, partners.mRvPartners.getAdapter().getItemCount());
    }
}
