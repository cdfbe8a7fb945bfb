/*
 * Checks LatestGallery's download button. openGallery deletes any earlier saved file, stores
 * imagePos 1 and opens the gallery with a two-item imageURL list, so the download targets the
 * second item, saved as leh-1.jpg under /sdcard/TPI. One test grants storage permission and
 * expects a saved file and a success toast, then a failure toast with StandInServer offline. The
 * other withholds the permission and expects a request for it and no file.
 */
package dradetro.travelportalofindia.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.helper.AppConstantData;
import standin.StandInServer;

public class LatestGalleryTest extends AppTestBase {

    private static final String UPLOADS = "http://www.tour-site.example/wp-content/uploads/";

    private static final File SAVED = new File("/sdcard/TPI/leh-1.jpg");

    private static LatestGallery openGallery() {
        SAVED.delete();
        // commit writes synchronously, so imagePos is in place before the gallery is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("imagePos", 1).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LatestGallery.class)
                .putExtra("image", UPLOADS + "goa-1.jpg")
                .putExtra("imageURL", "[" + UPLOADS + "goa-1.jpg, " + UPLOADS + "leh-1.jpg]");
        return Robolectric.buildActivity(LatestGallery.class, intent).setup().get();
    }

    @Test
    public void downloadSavesTheImageAtTheStoredPosition() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LatestGallery gallery = openGallery();
        // On start the gallery records the shown image URL both in the static web_url and in the
        // weburl preference.
        assertEquals(UPLOADS + "goa-1.jpg", AppConstantData.web_url);
        assertEquals(UPLOADS + "goa-1.jpg", PreferenceManager.getDefaultSharedPreferences(gallery).getString("weburl", ""));

        gallery.btndown.performClick();
        waitFor(() -> "Photo downloaded sucessfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(SAVED.length() > 0);
        SAVED.delete();

        StandInServer.setOffline(true);
        gallery.btndown.performClick();
        waitFor(() -> "Photo download failed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndSavesNothing() {
        LatestGallery gallery = openGallery();

        gallery.btndown.performClick();
        // Without WRITE_EXTERNAL_STORAGE the click only requests it. The 500 ms wait shows no
        // download happens meanwhile.
        idle(500);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(SAVED.exists());
    }
}
