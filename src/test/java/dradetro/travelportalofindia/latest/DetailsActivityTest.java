/*
 * Exercises DetailsActivity, the screen for one post opened by its id extra. The open helper
 * starts it directly and waits for mProgressBar to hide. Read All swaps the short detail text for
 * tabLay, whose children are built in content order as text rows holding txtrow or image rows.
 * Each image row has a clickable child with id 1 that opens PhotosGallery. Other tests cover the
 * gray header shown while scrolling, both back buttons, the share chooser with its toast fallback,
 * and an unknown id.
 */
package dradetro.travelportalofindia.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.photos.PhotosGallery;

public class DetailsActivityTest extends AppTestBase {

    private static final String UPLOADS = "http://www.tour-site.example/wp-content/uploads/";

    private static DetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", id);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The progress bar going GONE signals that the post request has finished. idle(100) then
        // lets the views it updated settle.
        waitFor(() -> details.mProgressBar.getVisibility() == View.GONE);
        idle(100);
        return details;
    }

    @Test
    public void showsThePostAndReadAllShowsTextAndImageRowsInOrder() {
        DetailsActivity details = open("2");
        assertEquals("Walking the old lanes of Jaipur", details.mTvTitle.getText().toString());
        assertEquals("Jaipur is best reached early in the day, before the crowds.", details.mTvDetail.getText().toString());
        // Waits for the header bitmap to grow wider than 48 pixels, which the test takes as the
        // downloaded image being in place.
        waitFor(() -> ((BitmapDrawable) details.mIvHeaderImg.getDrawable()).getBitmap().getWidth() > 48);

        details.mBtnRead.performClick();
        assertEquals(View.VISIBLE, details.mLlArticleDetail.getVisibility());
        assertEquals(View.GONE, details.mTvDetail.getVisibility());
        List<String> rows = new ArrayList<>();
        // A row with no txtrow view counts as an image. For post 2 this gives text, image, text
        // and so on, with six rows in all.
        for (int i = 0; i < details.tabLay.getChildCount(); i++) {
            TextView text = details.tabLay.getChildAt(i).findViewById(R.id.txtrow);
            rows.add(text == null ? "image" : text.getText().toString().trim());
        }
        assertEquals(6, rows.size());
        assertEquals("Jaipur is best reached early in the day, before the crowds.", rows.get(0));
        assertEquals("Local guides in Jaipur know the quiet routes & the best tea stalls.", rows.get(2));
        assertEquals("image", rows.get(1));
        assertEquals("image", rows.get(5));

        // Row 3 is an image row. Clicking its child with id 1 sends only that image's URL, the
        // second Jaipur image, as imageArray.
        details.tabLay.getChildAt(3).findViewById(1).performClick();
        Intent gallery = nextStarted();
        assertEquals(PhotosGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(UPLOADS + "jaipur-2.jpg", gallery.getStringExtra("imageArray"));
    }

    @Test
    public void lineBreakEndingATextKeepsItsTextAndSecureImagesGetImageRows() {
        // Post 3's first text ends in a line break and its images use https URLs. The first row
        // must still hold the whole sentence, and the images still become rows, five in all.
        DetailsActivity details = open("3");
        details.mBtnRead.performClick();

        TextView first = details.tabLay.getChildAt(0).findViewById(R.id.txtrow);
        assertEquals("Goa is best reached early in the day, before the crowds.", first.getText().toString().trim());
        assertEquals(5, details.tabLay.getChildCount());
        details.tabLay.getChildAt(3).findViewById(1).performClick();
        assertEquals("https://www.tour-site.example/wp-content/uploads/goa-2.jpg", nextStarted().getStringExtra("imageArray"));
    }

    /** Scrolls the article and tells the scroll listeners, as the host's next frame would. */
    private static void scrollArticle(DetailsActivity details, int y) throws Exception {
        // Moving the scroll position alone does not notify OnScrollChangedListeners here. The
        // package-private dispatchOnScrollChanged is therefore invoked by reflection, as a drawn
        // frame would.
        details.mScArticle.scrollTo(0, y);
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(details.mScArticle.getViewTreeObserver());
    }

    @Test
    public void scrollingShowsTheGrayHeaderAndBothBackButtonsClose() throws Exception {
        DetailsActivity details = open("2");
        details.mBtnRead.performClick();
        idle(100);
        assertEquals(View.GONE, details.llHeaderGray.getVisibility());

        // At 300 pixels down the gray header appears; back at 0 it hides again.
        scrollArticle(details, 300);
        assertEquals(View.VISIBLE, details.llHeaderGray.getVisibility());
        scrollArticle(details, 0);
        assertEquals(View.GONE, details.llHeaderGray.getVisibility());

        details.mIvBackGray.performClick();
        assertTrue(details.isFinishing());
        // A second activity is opened for mIvBack because the first is already finishing.
        DetailsActivity other = open("3");
        other.mIvBack.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void shareOffersTitleAndWebUrlOrToastsWhenNothingCanSend() {
        DetailsActivity details = open("2");
        details.mIvShare.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then the post's web URL with its id as the p
        // parameter.
        assertEquals("Walking the old lanes of Jaipur\n\nhttps://www.tour-site.example/?p=2", send.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that nothing resolves fails, so sharing
        // falls back to the no-email-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.mIvShare.performClick();
        assertEquals(details.getString(R.string.their_is_no_email_client), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPostLeavesThePageEmpty() {
        // An id with no post behind it leaves the title empty and builds no rows.
        DetailsActivity details = open("999");

        assertEquals("", details.mTvTitle.getText().toString());
        assertEquals(0, details.tabLay.getChildCount());
    }
}
