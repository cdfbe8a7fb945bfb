/*
 * Walks the photo section end to end: the album list from menu row 2, an album's photo grid, the
 * full-screen gallery, and the gallery's download and cancel buttons. StandInServer.setOffline
 * makes the loads fail, and Robolectric shadows control storage state, granted permissions, toasts
 * and media-store inserts. Each download test sets permission and storage state before opening the
 * gallery.
 */
package dradetro.travelportalofindia.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import standin.StandInServer;

public class PhotosTest extends AppTestBase {

    /**
     * Prefix of every image URL the tests expect; album and gallery paths are built on it.
     */
    private static final String UPLOADS = "http://www.tour-site.example/wp-content/uploads/";

    @Test
    public void albumsOfEveryPageOpenTheirPhotosAndAPhotoOpensTheGallery() {
        MainActivity main = startMain();
        openMenuRow(main, 2);
        RecyclerView albums = main.findViewById(R.id.rvWallpaper);
        // 15 albums is more than the 10 the next test sees when only one page loads, so this count
        // needs a later page to be fetched and appended.
        waitFor(() -> albums.getAdapter().getItemCount() == 15);
        idle(100);
        assertEquals("A first trip to Shimla", rowTexts(albums, R.id.tvName).get(0));

        tapRow(albums, 0);
        PhotoDetailActivity album = startNext(PhotoDetailActivity.class);
        waitFor(() -> album.recyclerView.getAdapter().getItemCount() == 3);
        idle(100);
        assertEquals("A first trip to Shimla", album.mTvSubTitle.getText().toString());
        // Equal width and height mean the grid shows each thumbnail square.
        View thumb = album.recyclerView.getChildAt(1);
        assertEquals(thumb.getWidth(), thumb.getHeight());

        tapRow(album.recyclerView, 1);
        Intent gallery = nextStarted();
        assertEquals(PhotosGallery.class.getName(), gallery.getComponent().getClassName());
        // Tapping row 1 hands the gallery the album's second image, shimla-2, as a single URL in
        // the "imageArray" extra.
        assertEquals(UPLOADS + "shimla-2.jpg", gallery.getStringExtra("imageArray"));
    }

    @Test
    public void leavingThePhotosWhileAPageLoadsStopsFetchingFurtherPages() {
        MainActivity main = startMain();
        // Menu clicks are made directly and pending transactions are run at once, so the photos
        // fragment is replaced before any page has been seen to arrive.
        main.onItemClicked(2);
        main.getSupportFragmentManager().executePendingTransactions();
        PhotoListFragment photos = (PhotoListFragment) shownFragment(main);
        main.onItemClicked(1);
        main.getSupportFragmentManager().executePendingTransactions();

        waitFor(() -> photos.arrWallpaperList.size() > 0);
        idle(500);
        // After the first page arrives and half a second of idling, exactly 10 albums means no
        // further page was requested once the fragment had been left.
        assertEquals(10, photos.arrWallpaperList.size());
    }

    @Test
    public void failedLoadsOfAlbumsAndOfAnAlbumSaySo() {
        MainActivity main = startMain();
        // Set before the menu row is opened, so the album list's first request is dropped; the
        // same setting then also makes the album activity's load fail.
        StandInServer.setOffline(true);
        openMenuRow(main, 2);
        assertLoadFailed(((PhotoListFragment) shownFragment(main)).mProgressBar);

        // PhotoDetailActivity takes the album id from this static field, so it is set before the
        // activity is built.
        AppConstantData.post_id_photo = "2";
        PhotoDetailActivity album = Robolectric.buildActivity(PhotoDetailActivity.class).setup().get();
        assertLoadFailed(album.prgLoad);
    }

    private static PhotosGallery openGallery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosGallery.class)
                .putExtra("imageArray", UPLOADS + "goa-1.jpg");
        PhotosGallery gallery = Robolectric.buildActivity(PhotosGallery.class, intent).setup().get();
        waitFor(() -> gallery.mIvPhoto.getDrawable() != null);
        return gallery;
    }

    @Test
    public void downloadSavesThePhotoAsPngAndRegistersIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotosGallery gallery = openGallery();

        gallery.mBtndown.performClick();
        // Success is read from the latest toast, so the file checks below run only after the save
        // has reported back.
        waitFor(() -> gallery.getString(R.string.photo_download_successfully).equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "TPI").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        ContentValues values = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getPath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));

        // A second download must add a second file instead of overwriting the first, so the TPI
        // folder then holds 2 files.
        int toasts = ShadowToast.shownToastCount();
        gallery.mBtndown.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "TPI").listFiles().length);
    }

    @Test
    public void downloadWithoutStorageSaysItFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        PhotosGallery gallery = openGallery();

        gallery.mBtndown.performClick();
        waitFor(() -> gallery.getString(R.string.photo_download_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndSavesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotosGallery gallery = openGallery();

        gallery.mBtndown.performClick();
        // Without a granted permission the click asks for WRITE_EXTERNAL_STORAGE, and the absent
        // TPI folder shows that nothing was written meanwhile.
        waitFor(() -> shadowOf(gallery).getLastRequestedPermission() != null);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "TPI").exists());
    }

    @Test
    public void cancelCloses() {
        PhotosGallery gallery = openGallery();
        gallery.mBtnCancle.performClick();
        assertTrue(gallery.isFinishing());
    }
}
