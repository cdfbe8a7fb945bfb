/*
 * Covers the latest-posts list that MainActivity shows first, and the rating popup shown over it.
 * The list tests check the first page of 20 posts, paging that adds a type 1 loading row until the
 * last page brings the count to 25, row reuse in LatestListAdapter and a row's details intent. The
 * popup tests drive its three buttons: remind later stores the current time and hides the popup
 * for five minutes, no thanks hides it on Latest while the Rate It menu row still shows it, and
 * rate now opens the store page.
 */
package dradetro.travelportalofindia.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class LatestListFragmentTest extends AppTestBase {

    private static RecyclerView latest(MainActivity main) {
        return main.findViewById(R.id.rvLatest);
    }

    @Test
    public void firstPageShowsTwentyPostsAndTheEndLoadsTheNextUntilTheLast() {
        MainActivity main = startMain();
        RecyclerView list = latest(main);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The first page is already in the adapter when startMain returns, so it is counted
        // without waiting.
        assertEquals(20, adapter.getItemCount());
        idle(100);
        assertEquals("A first trip to Shimla", rowTexts(list, R.id.txtCatHead).get(0));
        assertEquals("Shimla is best reached early in the day, before the crowds.", rowTexts(list, R.id.txtCatDetail).get(0).trim());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.imgThumb);
        // 95 pixels is the thumbnail width the test expects once the image has loaded.
        waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 95);

        // The end scroll adds one loading row, giving 21 items with type 1 at index 20. The next
        // page then adds 5 posts, giving 25 with a post at index 24.
        list.scrollBy(0, 100000);
        assertEquals(21, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(20));
        waitFor(() -> adapter.getItemCount() == 25 && adapter.getItemViewType(24) == 0);

        idle(100);
        // At 25 posts no further page exists. Scrolling up and back down re-runs the end check,
        // and the count must stay 25 with no loading row added.
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() == 25);
        idle(500);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        assertEquals(25, adapter.getItemCount());
    }

    @Test
    public void reusedRowDropsTheExcerptAndImageOfItsEarlierPost() {
        MainActivity main = startMain();
        // Post A has an excerpt and an image in its content; post B has an empty excerpt and no
        // image. Binding B over A must therefore clear both.
        ArrayList<LatestList> posts = new Gson().fromJson("[{id:'1',title:{rendered:'A'},excerpt:{rendered:'<p>a</p>'},"
                + "content:{rendered:'<img src=\\'http://www.tour-site.example/wp-content/uploads/goa-1.jpg\\'>'}},"
                + "{id:'2',title:{rendered:'B'},excerpt:{rendered:''},content:{rendered:'<p>b</p>'}}]",
                new TypeToken<ArrayList<LatestList>>() {}.getType());
        LatestListAdapter adapter = new LatestListAdapter(main, R.layout.row_latest, posts);
        // One holder bound twice acts as a row scrolled out and reused. The idle lets any image
        // load started for post A finish before the checks.
        LatestListAdapter.ViewHolder row = (LatestListAdapter.ViewHolder) adapter.onCreateViewHolder(latest(main), 0);

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        idle(500);
        assertEquals("", row.cat_detail.getText().toString());
        assertNull(row.imgThumb.getDrawable());
    }

    @Test
    public void rowOpensDetailsOfThatPost() {
        MainActivity main = startMain();
        idle(100);
        tapRow(latest(main), 1);

        // Row 1 holds post 24, whose id is sent to details.
        assertEquals("24", nextStarted().getStringExtra("id"));
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void remindLaterKeepsThePopupAwayForFiveMinutes() {
        MainActivity main = startMain();
        AlertDialog first = shownDialog();
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        String stored = AppConstantData.getData(main, AppConstantData.RATE_REMINDMELATER);
        // The reminder time is stored as Date.toString text. Date.parse reads it back, and it must
        // lie within two seconds of now.
        assertTrue(Math.abs(Date.parse(stored) - System.currentTimeMillis()) < 2000);

        // Four minutes ago is inside the five-minute window, so reopening Latest creates no dialog
        // and the latest one is still the first.
        AppConstantData.saveData(main, AppConstantData.RATE_REMINDMELATER, new Date(System.currentTimeMillis() - 4 * 60000).toString());
        openMenuRow(main, 0);
        assertSame(first, ShadowDialog.getLatestDialog());

        // Six minutes ago is past the window, so reopening Latest creates a new popup.
        AppConstantData.saveData(main, AppConstantData.RATE_REMINDMELATER, new Date(System.currentTimeMillis() - 6 * 60000).toString());
        openMenuRow(main, 0);
        assertNotSame(first, shownDialog());
    }

    @Test
    public void noThanksKeepsThePopupAwayButRateItShowsIt() {
        MainActivity main = startMain();
        AlertDialog first = shownDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        openMenuRow(main, 0);
        assertSame(first, ShadowDialog.getLatestDialog());

        // Menu row 7, Rate It, still shows the popup after No thanks.
        openMenuRow(main, 7);
        assertNotSame(first, shownDialog());
    }

    @Test
    public void rateNowOpensTheStorePage() {
        startMain();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertEquals("market://details?id=dradetro.travelportalofindia", nextStarted().getDataString());
    }
}
