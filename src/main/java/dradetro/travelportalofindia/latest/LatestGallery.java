/*
 * Offers a download of one image from a list of URLs passed in the intent. onCreate splits the
 * imageURL extra into urls, saves the image extra as weburl in the default preferences and in
 * AppConstantData.web_url, and wires up the download button. Tapping download checks the storage
 * permission, shows progress dialog 1 and starts threadDown. threadDown copies the URL picked by
 * the imagePos preference into a file under /sdcard/TPI, then messages CloseDown, which closes the
 * dialog and toasts the result. getBitmap is a separate blocking fetch that decodes a URL into a
 * Bitmap.
 */
package dradetro.travelportalofindia.latest;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class LatestGallery extends AppCompatActivity {
    /**
     * Split from the imageURL extra; threadDown indexes it with the imagePos preference, which
     * defaults to 0.
     */
    private String[] urls;
    private SharedPreferences sh;
    private String imgUrl;
    private Bitmap bitmap;
    private Unbinder unbinder;

    @BindView(R.id.btnDownload)
    Button btndown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photos_gallery);
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        btndown.setVisibility(View.VISIBLE);
        btndown.setOnClickListener(down_onclick);

        imgUrl = getIntent().getStringExtra("image");
        String imgArray = getIntent().getStringExtra("imageURL");
        int imgPos = getIntent().getIntExtra("ImagePosition", 0);
        sh = PreferenceManager.getDefaultSharedPreferences(this);
        // The brackets are stripped and the rest is split on commas, so "[a,b]" gives {"a", "b"};
        // a space after a comma stays part of the next URL.
        imgArray = imgArray.replace("[", "").replace("]", "");
        urls = imgArray.split(",");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                LatestGallery.this).edit();
        // commit writes the preference synchronously before onCreate carries on.
        editor.putString("weburl", imgUrl);
        editor.commit();
        AppConstantData.web_url = imgUrl;
        Toast.makeText(LatestGallery.this,"Swipe the image" ,Toast.LENGTH_LONG).show();

    }

    /**
     * On API 23 and later a missing grant starts the system request with code 101 and returns
     * false, so that tap starts nothing and the user has to tap again once access is granted.
     * Older versions return true at once.
     */
    public boolean checkPermission() {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Sent after every download attempt, with what 1 when the photo was saved and 0 when it threw.
     * It closes dialog 1 and shows the toast.
     */
    Handler CloseDown = new Handler() {
        // The handler was created with the activity on the UI thread, so this runs there even
        // though threadDown sends the message.
        public void handleMessage(Message msg) {
            removeDialog(1);
            Toast.makeText(LatestGallery.this,
                    msg.what == 1 ? "Photo downloaded sucessfully." : "Photo download failed.", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    View.OnClickListener down_onclick = new View.OnClickListener() {

        public void onClick(View v) {
            if (checkPermission()) {
                // Dialog 1 is built by onCreateDialog and removed by CloseDown once the thread
                // reports back.
                showDialog(1);
                new threadDown().start();
            }
        }
    };

    View.OnClickListener info_onclick = new View.OnClickListener() {

        public void onClick(View v) {
            if (checkPermission()) {
                Log.v("share", "click");
                Picasso.get().load("").into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null));
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                        i.setType("image/png");
                        startActivity(i);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        Log.v("share", "failed");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Log.v("share", "pre");
                    }
                });
            }
        }
    };

    /**
     * Runs the blocking download away from the UI thread.
     */
    class threadDown extends Thread {
        public void run() {
            File folder;
            // If the folder cannot be created, opening the output below throws and the attempt
            // ends as failed.
            folder = new File("/sdcard/TPI");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The file name is the URL's last path segment, so ".../photos/a.jpg" gives "a.jpg".
            String[] n = urls[sh.getInt("imagePos", 0)].split("/");

            String filename = n[n.length - 1];
            boolean saved = false;

            try {
                InputStream input = new java.net.URL(
                        urls[sh.getInt("imagePos", 0)]).openStream();
                OutputStream output;
                // If the output cannot be opened, the input is closed before the exception reaches
                // the outer catch.
                try {
                    output = new FileOutputStream("/sdcard/TPI/" + filename);
                } catch (IOException e) {
                    input.close();
                    throw e;
                }
                try {
                    // Copies in chunks of 10000 bytes until read returns -1, and saved turns true
                    // only after the whole stream has been written.
                    byte[] buffer = new byte[10000];
                    int bytesRead = 0;
                    while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after success or after any exception inside the try, and reports 1 or 0
            // accordingly.
            CloseDown.sendEmptyMessage(saved ? 1 : 0);

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Downloading...");
        loading.setIndeterminate(true);
        loading.setCancelable(true);
        return loading;
    }


    /**
     * Does network I/O synchronously, so it belongs off the UI thread. It returns null for a
     * malformed URL or an I/O error, and decodeStream returns null when the bytes are not an
     * image. The stream is closed and the connection dropped in every case.
     */
    Bitmap getBitmap(String src) {
        URL url = null;
        try {
            url = new URL(src);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Phones are locked to portrait on each start, while tablets are left as they are.
        if (!AppConstantData.isTablet(this)) {
            Log.v("phone", "phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            Log.v("tab", "tab");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears btndown through the binding.
        unbinder.unbind();
    }
}
