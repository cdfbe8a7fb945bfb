/*
 * Shows one photo, passed as a URL string extra, with download and cancel buttons. Cancel finishes
 * the activity. Download starts a threadDown worker that writes the ImageView's current drawing
 * cache as a PNG in a TPI folder on external storage and adds it to the media store. The worker
 * reports the outcome through the CloseDown handler, which shows a success or failure toast on the
 * main thread. Views are bound in onCreate and unbound in onDestroy, and on phones onStart locks
 * the screen to portrait.
 */
package dradetro.travelportalofindia.photos;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class PhotosGallery extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.btnDownload)
    Button mBtndown;
    @BindView(R.id.ivPhoto)
    ImageView mIvPhoto;
    @BindView(R.id.btnCancle)
    Button mBtnCancle;
    Unbinder unbinder;
    String img = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_gallery);
        unbinder = ButterKnife.bind(this);


        Fabric.with(this,new Crashlytics());


        // The extra is a single URL string despite its key. Glide decodes it as a Bitmap into
        // mIvPhoto, and download later saves what is displayed rather than fetching the URL again.
        if (getIntent().hasExtra("imageArray")) {
            img = getIntent().getStringExtra("imageArray");
            Glide.with(this)
                    .asBitmap()
                    .load(img)
                    .into(mIvPhoto);
        }


        mBtnCancle.setOnClickListener(this);
        mBtndown.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownload:
                // A new thread starts on each tap, so repeated taps can save several files, each
                // with its own timestamped name.
                threadDown dwnImg = new threadDown();
                dwnImg.start();
                break;
            case R.id.btnCancle:
                finish();
                break;
        }

    }

    // Saves the shown photo to external storage and registers it with the media store.
    class threadDown extends Thread {

        @Override
        public void run() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(PhotosGallery.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // On API 23 and above without write permission, the permission is requested
                    // and the run ends without saving or posting to CloseDown, so no toast
                    // appears. Download must be tapped again once permission is granted.
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                    return;
                }


            }

            boolean saved = false;
            try {
                // The drawing cache holds the ImageView as drawn on screen, at view size, not the
                // source image at its own resolution.
                mIvPhoto.setDrawingCacheEnabled(true);
                Bitmap bitmap = mIvPhoto.getDrawingCache();
                FileOutputStream ostream = null;
                File file = null;
                Calendar c = null;

                String state = Environment.getExternalStorageState();
                // When storage is not mounted, file stays null. The FileOutputStream constructor
                // below then throws, the catch swallows it, and saved stays false, which gives the
                // failure toast.
                if (state.equals(Environment.MEDIA_MOUNTED)) {

                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard, "TPI");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The name is built from the time in milliseconds, so each save gets its own
                    // file.
                    c = Calendar.getInstance();

                    file = new File(dir.getAbsolutePath() + File.separator + "TPI" + c.getTimeInMillis() + ".png");
                }

                ostream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality of 100 has no effect. The inner finally
                    // closes the stream even if compress throws.
                    bitmap.compress(CompressFormat.PNG, 100, ostream);
                } finally {
                    ostream.close();
                }
                // saved is set only after the file is closed, so a failure in the media store
                // insert below still reports success.
                saved = true;

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATA, String.valueOf(file));
                ContentResolver contentResolver = getContentResolver();
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                contentResolver.insert(baseUri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after the catch, so it runs whether or not the save threw; what is 1 once the
            // file is written.
            CloseDown.sendEmptyMessage(saved ? 1 : 0);
        }
    }


    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where the toast can be shown.
     */
    Handler CloseDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeDialog(1);
            Toast.makeText(PhotosGallery.this, getString(msg.what == 1 ? R.string.photo_download_successfully : R.string.photo_download_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Tablets keep whatever orientation the system allows; other devices are forced to
        // portrait each time the activity starts.
        if (AppConstantData.isTablet(PhotosGallery.this)) {
            Log.v("tab", "tab");
        } else {
            Log.v("phone", "phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
