/*
 * Shows the photos of one album, chosen by the static AppConstantData.post_id_photo, which the
 * list screen sets before starting this activity. onCreate binds the views, sets up a two-column
 * grid over arrWallpaperDetail and posts a viewphotoalbum request. handleResponce reads the first
 * array element: it shows the title, stores weburl in AppConstantData.web_url, and splits the
 * content string into PhotoDetail entries appended to the list the adapter shows. The back arrow
 * finishes the activity, and phones are held in portrait.
 */
package dradetro.travelportalofindia.photos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.SpaceItemDecoration;

public class PhotoDetailActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.list_title)
    TextView mTvSubTitle;

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivMenu)
    ImageView mIvMenu;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    Unbinder unbinder;
    GridLayoutManager layoutManager;
    SubPhotoListAdapter adapter;
    public ArrayList<PhotoDetail> arrWallpaperDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_detail);
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        arrWallpaperDetail = new ArrayList<>();
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps arrWallpaperDetail itself, so entries appended in handleResponce show
        // up after notifyDataSetChanged without passing a new list.
        adapter = new SubPhotoListAdapter(arrWallpaperDetail, this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));
        recyclerView.setAdapter(adapter);
        getAllWallpaperDetailApi();
        mTvTitle.setText(getString(R.string.photos));
        mIvMenu.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getAllWallpaperDetailApi() {
        prgLoad.setVisibility(View.VISIBLE);
        // The request is bounded by a 30 000 ms timeout. On a timeout or any other failure, result
        // arrives as null and handleResponce takes the load_failed branch.
        Ion.with(this)
                .load("POST", "http://www.app-backend.example/wp-content/themes/travel-theme/app/post_new.php?")
                .setTimeout(30 * 1000)
                .setMultipartParameter("function", "viewphotoalbum")
                .setMultipartParameter("postid", AppConstantData.post_id_photo)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                Log.e("Response", "RES :- " + result + " EX :- " + e);
                handleResponce(result);
            }
        });
    }

    private void handleResponce(String result) {
        if (result != null) {
            try {
                JSONArray array = new JSONArray(result);
                if(prgLoad != null)
                    prgLoad.setVisibility(View.GONE);
                // Only the first element is read. An empty array adds nothing but still reaches
                // notifyDataSetChanged.
                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    String title = Html.fromHtml(object.getString("title")).toString();
                    mTvSubTitle.setText(title);

                    // weburl is not used on this screen; it is only kept in the shared
                    // AppConstantData field.
                    AppConstantData.web_url = object.getString("weburl");

                    String timestamp = "";
                    String imgurl = "";

                    // content holds "#;"-separated pairs of timestamp and image url
                    String content = object.getString("content");
                    // For content t1#;u1#;t2#;u2#; the first pass takes t1 and u1 and leaves
                    // t2#;u2#;. The second pass takes t2 and u2 and leaves an empty string, which
                    // ends the loop with two entries. A missing trailing #; makes indexOf return
                    // -1, so substring throws and the catch below takes over.
                    while (!content.equals("")) {
                        timestamp = content.substring(0, content.indexOf("#;"));
                        content = content.substring(content.indexOf("#;") + 2);
                        imgurl = content.substring(0, content.indexOf("#;"));
                        content = content.substring(content.indexOf("#;") + 2);

                        // Every entry carries the album title alongside its own timestamp and
                        // image url.
                        PhotoDetail model = new PhotoDetail(timestamp, imgurl, title);
                        arrWallpaperDetail.add(model);

                    }

                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                if (prgLoad != null)
                    prgLoad.setVisibility(View.GONE);
            }
        } else if (prgLoad != null) {
            prgLoad.setVisibility(View.GONE);
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tablets keep their orientation; phones are forced to portrait on every start.
        if (AppConstantData.isTablet(this)) {
            Log.v("tab","tab");
        } else {
            Log.v("phone","phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets every bound view field back to null once the activity is destroyed.
        unbinder.unbind();
    }
}
