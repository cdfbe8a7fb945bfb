/*
 * Loads photo albums from the backend one page at a time and shows them in a two-column staggered
 * grid. Each fetchcatdata response is parsed twice. Gson turns the array into PhotoListModel
 * objects appended to arrWallpaper, and org.json reads totalcount from the last element as the
 * page total. After each page, the shown list arrWallpaperList is rebuilt from arrWallpaper minus
 * entries whose id is null, and the next page is requested until currentpage reaches the total.
 * Tapping an item stores its id in AppConstantData.post_id_photo and opens PhotoDetailActivity,
 * which reads that field.
 */
package dradetro.travelportalofindia.photos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.OnItemClickListener;
import dradetro.travelportalofindia.helper.WrapContentStaggeredGridLayoutManager;

public class PhotoListFragment extends Fragment implements OnItemClickListener {

    @BindView(R.id.rvWallpaper)
    RecyclerView mRvWallPaper;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;


    /**
     * The 1-based page number sent with each request. It advances only after a page arrives, so
     * pages load one at a time and in order.
     */
    private int currentpage = 1;
    /**
     * Taken from the totalcount of the latest response and compared with currentpage to decide
     * whether to fetch again.
     */
    private int totalpage;
    /**
     * Every item received so far across all pages, unfiltered.
     */
    ArrayList<PhotoListModel> arrWallpaper = new ArrayList<>();
    /**
     * The list the adapter shows: the entries of arrWallpaper with a non-null id, rebuilt after
     * each page.
     */
    ArrayList<PhotoListModel> arrWallpaperList = new ArrayList<>();
    Unbinder unbinder;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    WrapContentStaggeredGridLayoutManager staggeredGridLayoutManager;
    PhotoListAdapter mAdapter;

    public PhotoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhotoListFragment.
     */
    public static PhotoListFragment newInstance(String param1, String param2) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Two columns, scrolling vertically.
        staggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRvWallPaper.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets arrWallpaperList, not arrWallpaper, and this fragment acts as its click
        // listener.
        mAdapter = new PhotoListAdapter(arrWallpaperList, R.layout.row_wallpaper_one, getActivity(), this);
        mRvWallPaper.setAdapter(mAdapter);
        if (AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            // A recreated view loads from the first page again instead of adding pages twice.
            currentpage = 1;
            arrWallpaper.clear();
            loadItems();
        }
        return view;
    }

    private void loadItems() {
        mProgressBar.setVisibility(View.VISIBLE);
        Ion.with(getActivity())
                .load("POST", "http://www.app-backend.example/wp-content/themes/travel-theme/app/categories_new.php?")
                .setMultipartParameter("function", "fetchcatdata")
                .setMultipartParameter("catid", "707")
                .setMultipartParameter("page", String.valueOf(currentpage))
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // A null result is a failed request. Loading stops, and a toast is shown only if
                // the view is still bound.
                if (result != null) {
                    try {
                        Log.e("Response", "RES :- " + result);
                        if (mProgressBar != null && mProgressBar.isShown()) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        // Parsed here only to reach the last element for totalcount; Gson below
                        // parses the same text again into models.
                        JSONArray array = new JSONArray(result);

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<PhotoListModel>>() {
                        }.getType();
                        List<PhotoListModel> posts = gson.fromJson(result, listType);

                        // Appends, so pages accumulate; onCreateView clears arrWallpaper and
                        // resets to page 1 before starting again.
                        arrWallpaper.addAll(posts);


                        // rebuild the shown list from all loaded items that have an id
                        arrWallpaperList.clear();
                        for (int i = 0; i < arrWallpaper.size(); i++) {
                            if (arrWallpaper.get(i).getId() != null)
                                arrWallpaperList.add(arrWallpaper.get(i));

                        }
                        // totalcount is read from the final array element as a decimal string. A
                        // missing key raises JSONException, which is caught below.
                        JSONObject object = array.getJSONObject(array.length() - 1);
                        totalpage = Integer.parseInt(object.getString("totalcount"));

                        // Further pages are fetched only while the view is shown.
                        if (currentpage < totalpage && mProgressBar != null) {
                            currentpage++;
                            loadItems();
                        }
                        // Runs after the next request has been queued, so the rows loaded so far
                        // show while the following page is still in flight.
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e1) {
                        if (mProgressBar != null && mProgressBar.isShown()) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        e1.printStackTrace();
                    }
                } else if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRvWallPaper and mProgressBar to null; the callback's null checks on mProgressBar
        // depend on this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets keep their orientation; phones are locked to portrait on every start.
        if (AppConstantData.isTablet(getActivity())) {
            Log.v("tab","tab");
        } else {
            Log.v("phone","phone");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void onItemClicked(int pos) {
        Intent intent=new Intent(getActivity(),PhotoDetailActivity.class);
        // The id must be stored before startActivity, because PhotoDetailActivity reads
        // post_id_photo during onCreate to build its request.
        AppConstantData.post_id_photo=arrWallpaperList.get(pos).getId();
        startActivity(intent);
    }
}
