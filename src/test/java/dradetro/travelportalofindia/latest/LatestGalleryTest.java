package dradetro.travelportalofindia.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.helper.AppConstantData;

public class LatestGalleryTest extends AppTestBase {

    private static final String UPLOADS = "http://www.tour-site.example/wp-content/uploads/";

    @Test
    public void downloadSavesTheImageAtTheStoredPosition() {
        File saved = new File("/sdcard/TPI/leh-1.jpg");
        saved.delete();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("imagePos", 1).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LatestGallery.class)
                .putExtra("image", UPLOADS + "goa-1.jpg")
                .putExtra("imageURL", "[" + UPLOADS + "goa-1.jpg, " + UPLOADS + "leh-1.jpg]");
        LatestGallery gallery = Robolectric.buildActivity(LatestGallery.class, intent).setup().get();
        assertEquals(UPLOADS + "goa-1.jpg", AppConstantData.web_url);
        assertEquals(UPLOADS + "goa-1.jpg", PreferenceManager.getDefaultSharedPreferences(gallery).getString("weburl", ""));

        gallery.btndown.performClick();
        waitFor(() -> "Photo downloaded sucessfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(saved.length() > 0);
        saved.delete();
    }
}
