/*
 * Shows the posts linked from one destination page. onCreate takes the page id from the "Post_id"
 * extra, sets up a list over alldestinationlistbyid and, when online, calls getList. getList posts
 * the page id. Its callback reads the first element of the response array, sets the page title as
 * the subtitle and adds one Content per post, or hides the list when there are no posts. onStart
 * locks phones to portrait, and onDestroy releases the bound views.
 */
package dradetro.travelportalofindia.destination;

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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class SubDestinationActivity extends AppCompatActivity {

    @BindView(R.id.ivMenu)
    ImageView mIvMenu;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rvDestinationList)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    @BindView(R.id.tvSubTitle)
    TextView mTvSubTitle;
    Unbinder unbinder;

    SubDestinationAdapter adapter;
    /**
     * Shared with the adapter and filled in place by the request callback.
     */
    ArrayList<SubDestination.Content> alldestinationlistbyid = new ArrayList<>();

    /**
     * pageTitle holds the page title from the last response. pageId stays empty if the extra is
     * missing, and it is then sent as an empty "pageid".
     */
    String pageTitle = "", pageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_destination);
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        if (getIntent().hasExtra("Post_id")) {
            pageId =  getIntent().getStringExtra("Post_id");
        }

        mIvBack.setVisibility(View.VISIBLE);
        mIvMenu.setVisibility(View.GONE);

        mTvTitle.setVisibility(View.GONE);

        // Uses the same row_category row layout as the destination list.
        adapter = new SubDestinationAdapter(this, R.layout.row_category, alldestinationlistbyid );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        if (AppConstantData.hasInternetConnectivity(this, true)) {
            getList();
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Sends a single request with no paging; each branch of the callback hides the progress bar
     * shown here again.
     */
    public void getList() {
        prgLoad.setVisibility(View.VISIBLE);
        Ion.with(this).load("POST", "http://www.portal.example/wp-content/themes/site-theme/app/post_new.php?")
                .setMultipartParameter("function", "viewpage")
                .setMultipartParameter("pageid", pageId)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("Response", "RES :- " + result + " EX :- " + e);
                        try {
                            // For a null or empty response nothing is updated, the progress bar
                            // is hidden and a toast tells the load failed.
                            if (!AppConstantData.isStringNull(result)) {
                                if (prgLoad != null)
                                    prgLoad.setVisibility(View.GONE);

                                // The old rows and title are reset before parsing, so calling this
                                // again does not add to earlier results.
                                alldestinationlistbyid.clear();
                                pageTitle="";
                                Log.v("tag",result);
                                JSONArray jsonobjarray = new JSONArray(result);
                                // Only the first element is read, and it must carry "title" and a
                                // "content" array; an empty array or a missing key throws a
                                // JSONException into the catch below.
                                JSONObject jobj = jsonobjarray.getJSONObject(0);
                                pageTitle = jobj.getString("title");
                                JSONArray posts = jobj.getJSONArray("content");
                                // An empty content array hides the RecyclerView and leaves the
                                // subtitle unchanged; otherwise the subtitle is set only after all
                                // rows are added.
                                if (posts.length() != 0){
                                Log.v("data","In array");
                                    for (int i = 0; i < posts.length(); i++) {
                                        JSONObject post = posts.getJSONObject(i);
                                        String postID = post.getString("post_id");
                                        // Html.fromHtml turns markup and entities in each title
                                        // into plain text; the post id is kept as sent.
                                        String posttitle = Html.fromHtml(post.getString("post_title")).toString();
                                        Log.v("tag",posttitle);
                                        alldestinationlistbyid.add(new SubDestination.Content(postID,posttitle));
                                }
                                    mTvSubTitle.setText(pageTitle);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else if (prgLoad != null) {
                                prgLoad.setVisibility(View.GONE);
                                Toast.makeText(SubDestinationActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e1) {
                            // Reached on malformed JSON or a missing key; the user sees the same
                            // toast as for an empty response.
                            e1.printStackTrace();
                            prgLoad.setVisibility(View.GONE);
                            Toast.makeText(SubDestinationActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Same rule as the destination list: tablets keep their orientation, and phones are locked
        // to portrait on each start.
        if (AppConstantData.isTablet(this)) {
            Log.v("tab", "tab");
        } else {
            Log.v("phone", "phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null; the response callback can still finish after this point.
        unbinder.unbind();
    }
}
