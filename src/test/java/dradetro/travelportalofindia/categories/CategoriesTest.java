/*
 * Covers the categories screen and a category's paged post list. The first test goes to menu row 3
 * and opens the first category in SubCategoryActivity. It then pages that category from 10 posts
 * to 14, checking the loading row added while a page is fetched and that no request follows the
 * last page. The two failure tests set StandInServer offline, once before the category list loads
 * and once before the second page, and expect prgLoad to report the failure.
 */
package dradetro.travelportalofindia.categories;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.latest.DetailsActivity;
import standin.StandInServer;

public class CategoriesTest extends AppTestBase {

    @Test
    public void categoryPagesThroughItsPostsAndAPostOpensDetails() {
        MainActivity main = startMain();
        openMenuRow(main, 3);
        RecyclerView list = main.findViewById(R.id.rvCategory);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle(100);
        assertEquals(Arrays.asList("Travel & Tours", "Food Trails", "Photo Albums"), rowTexts(list, R.id.txtCatHead));
        // The bracketed counts are post totals per category. The first, 14, is what the paging
        // below reaches.
        assertEquals(Arrays.asList("(14)", "(11)", "(15)"), rowTexts(list, R.id.txtCount));

        tapRow(list, 0);
        SubCategoryActivity category = startNext(SubCategoryActivity.class);
        RecyclerView.Adapter<?> adapter = category.recyclerView.getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);
        idle(100);
        assertEquals("Travel & Tours", category.mTvSubTitle.getText().toString());
        assertEquals("Sunrise over Khajuraho", rowTexts(category.recyclerView, R.id.txtCatHead).get(0));

        // Scrolling past the end appends a loading row of view type 1 at index 10. When the second
        // page arrives the list holds 14 posts, the loading row is gone and index 13 is a post of
        // type 0.
        category.recyclerView.scrollBy(0, 100000);
        assertEquals(1, adapter.getItemViewType(10));
        waitFor(() -> adapter.getItemCount() == 14 && adapter.getItemViewType(13) == 0);
        idle(100);
        // Scrolling up a little and back down re-runs the end-of-list check. With all 14 posts
        // loaded no loading row is added, so the count stays 14.
        category.recyclerView.scrollBy(0, -50);
        category.recyclerView.scrollBy(0, 100000);
        assertEquals(14, adapter.getItemCount());

        tapRow(category.recyclerView, 13);
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        // The last post opens details with id 1, and the progress view stays hidden once paging is
        // done.
        assertEquals(View.GONE, category.prgLoad.getVisibility());
    }

    @Test
    public void failedLoadOfTheCategoriesSaysSo() {
        MainActivity main = startMain();
        StandInServer.setOffline(true);
        openMenuRow(main, 3);

        assertLoadFailed(((CategoriesListFragment) shownFragment(main)).prgLoad);
    }

    @Test
    public void failedNextPageDropsItsRowAndTheNextScrollAsksAgain() {
        // Building the activity with the same extras a category row passes skips the main screen
        // entirely.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("category_name", "Travel & Tours").putExtra("category_id", "3");
        SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        RecyclerView.Adapter<?> adapter = category.recyclerView.getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);
        idle(100);

        StandInServer.setOffline(true);
        category.recyclerView.scrollBy(0, 100000);
        assertLoadFailed(category.prgLoad);
        // The failed page leaves just the 10 posts of the first page, with its loading row
        // removed.
        assertEquals(10, adapter.getItemCount());

        StandInServer.setOffline(false);
        idle(100);
        // Back online, a fresh scroll to the end asks for the second page again and it arrives.
        category.recyclerView.scrollBy(0, -50);
        category.recyclerView.scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() == 14 && adapter.getItemViewType(13) == 0);
    }
}
