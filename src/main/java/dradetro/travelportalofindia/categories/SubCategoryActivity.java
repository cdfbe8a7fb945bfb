/*
 * Shows the sub-categories of one category as a paged list that loads more as the user scrolls.
 * onCreate reads the category name and id from the intent, attaches an adapter over
 * allcategorieslist and requests page 1. A scroll listener requests each later page when the last
 * row comes into view. getCategoryList posts the category id and currentpage. Its callback appends
 * the parsed rows, advances currentpage and reopens the loading gate while pages remain. The
 * adapter, the scroll listener and the callback all share allcategorieslist, and a null entry in
 * it marks the placeholder row of a page still loading.
 */
package dradetro.travelportalofindia.categories;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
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

public class SubCategoryActivity extends AppCompatActivity {
    @BindView(R.id.ivMenu)
    ImageView mIvMenu;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rvSubCategory)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;
    @BindView(R.id.tvSubTitle)
    TextView mTvSubTitle;
    Unbinder unbinder;
    /**
     * The adapter's backing list: the code only adds to it and removes from it in place, then
     * notifies the adapter, so the adapter and this activity always see the same rows.
     */
    private ArrayList<SubCategories> allcategorieslist = new ArrayList<>();
    private SubCategoriesAdapter adapter;
    /**
     * One-based number of the next page to request; it goes up by one only after a response is
     * parsed, so a failed page is asked for again.
     */
    private int currentpage = 1;
    /**
     * Gate for the scroll listener: true only while another page may be requested. It is cleared
     * before each next-page request, so repeated scroll events send one request. The callback sets
     * it again while currentpage has not passed totalpage, and after a failed request.
     */
    private boolean loading = true;
    /**
     * Page count read from the final element of the last response; it stays zero until the first
     * page arrives.
     */
    private int totalpage;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager mLayoutManager;
    /**
     * Both start as empty strings, so if the id extra is missing the request sends an empty
     * "catid".
     */
    String category_name = "", category_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        mIvBack.setVisibility(View.VISIBLE);
        mIvMenu.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);

        if (getIntent().hasExtra("category_name")) {
            category_name = getIntent().getStringExtra("category_name");
            mTvSubTitle.setText(category_name);
        }
        if (getIntent().hasExtra("category_id")) {
            category_id = getIntent().getStringExtra("category_id");
        }

        adapter = new SubCategoriesAdapter(this, R.layout.row_sub_category, allcategorieslist);


        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager
                            .findFirstVisibleItemPosition();

                    if (loading) {
                        // The last row is on screen when the first visible position plus the
                        // visible child count reaches the item count. With 10 items, first visible
                        // 4 and 6 children, 4 + 6 = 10, so page currentpage is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getCategoryList(true, false);
                        }
                    }
                }
            }
        });

        // Only the first page waits on this connectivity check; later pages are requested by
        // scrolling alone.
        if (AppConstantData.hasInternetConnectivity(this, true)) {
            getCategoryList(true, true);
        }


        mIvBack.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                SubCategoryActivity.this.onBackPressed();
            }
        });
    }

    /**
     * isinitial picks the loading cue: true shows the full progress bar, false appends a null
     * placeholder row at the end of the list.
     */
    public void getCategoryList(boolean isrefresh, boolean isinitial) {
        if (isinitial) {
            prgLoad.setVisibility(View.VISIBLE);
        } else {
            if (prgLoad != null)
                prgLoad.setVisibility(View.GONE);
            // placeholder row shown while the next page loads
            allcategorieslist.add(null);
            adapter.notifyItemInserted(allcategorieslist.size() - 1);
        }

        // Multipart POST with a 30-second timeout; the page number is sent as a decimal string.
        Ion.with(this).load("POST", "http://www.portal.example/wp-content/themes/site-theme/app/categories_new.php?")
                .setTimeout(30 * 1000)
                .setMultipartParameter("function", "fetchcatdata")
                .setMultipartParameter("catid", category_id)
                .setMultipartParameter("page", "" + currentpage)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("Response", "RES :- " + result + " EX :- " + e);
                        if (prgLoad != null)
                            prgLoad.setVisibility(View.GONE);

                        try {
                            // Removes the placeholder before anything else, so it goes on success
                            // and failure alike. After the removal, the old last index equals the
                            // new size: a size of 11 with the null at 10 becomes 10, and item 10
                            // is reported removed.
                            if (allcategorieslist.size() != 0 && adapter != null) {
                                if (allcategorieslist.get(allcategorieslist.size() - 1) == null) {
                                    allcategorieslist.remove(allcategorieslist.size() - 1);
                                    adapter.notifyItemRemoved(allcategorieslist.size());
                                }
                            }
                            if (AppConstantData.isStringNull(result)) {
                                // A failed request may be asked again by the next scroll.
                                loading = true;
                                Toast.makeText(SubCategoryActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            } else {


                                // Expected shape: category objects with id, title, content and
                                // image, followed by one object whose "totalcount" string gives
                                // the number of pages.
                                JSONArray jsonarray = new JSONArray(result);
                                // the last element holds the page count, not a category
                                for (int i = 0; i < jsonarray.length() - 1; i++) {
                                    JSONObject jobj = jsonarray.getJSONObject(i);
                                    String id = jobj.getString("id");
                                    // Html.fromHtml turns markup and entities in each field into
                                    // plain text before the field is stored.
                                    String title = Html.fromHtml(jobj.getString("title")).toString();
                                    String content = Html.fromHtml(jobj.getString("content")).toString();
                                    String image = Html.fromHtml(jobj.getString("image")).toString();


                                    allcategorieslist.add(new SubCategories(id, title, content, image));
                                }
                                // An empty array fails here: index -1 makes getJSONObject throw a
                                // JSONException, which the catch below handles.
                                JSONObject count_info = jsonarray.getJSONObject(jsonarray.length() - 1);
                                totalpage = Integer.parseInt(count_info.getString("totalcount"));
                                Log.v("totalpage", "" + totalpage);
                                adapter.notifyDataSetChanged();

                                // With totalpage 3: after page 1, currentpage is 2 and loading
                                // reopens; after page 3 it is 4, loading stays false and scrolling
                                // sends no more requests.
                                currentpage++;
                                if (currentpage <= totalpage) {
                                    loading = true;
                                } else {
                                    loading = false;

                                }
                            }

                        } catch (JSONException e1) {

                            if (prgLoad != null)
                                prgLoad.setVisibility(View.GONE);
                            // The placeholder row was already dropped before parsing.
                            e1.printStackTrace();
                            // Reopens the gate so the next scroll asks again for the same
                            // currentpage, which was not advanced.
                            loading = true;
                            Toast.makeText(SubCategoryActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound views to null; the request callback can finish after this, which is why
        // it checks prgLoad for null.
        unbinder.unbind();
    }
}
