/*
 * Shows the latest posts as an endlessly scrolling list. onCreateView binds the views, may show a
 * rating prompt, installs a scroll listener and requests page one. Scrolling down to the end
 * advances currentpage, clears loading and calls getList for the next page. getList shows either
 * the full-screen progress bar or a null footer row and sends a GET request. When the reply
 * arrives it removes the footer, parses the JSON array into LatestList objects and appends them to
 * the list the adapter shows. currentpage and loading are the shared state that keeps page
 * requests in order and one at a time.
 */
package dradetro.travelportalofindia.latest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.OnComplete;

public class LatestListFragment extends Fragment {

    /**
     * currentpage is 1-based and is sent as the page parameter; the three counters after totalpage
     * are refreshed on each downward scroll.
     */
    private int currentpage = 1, totalpage, pastVisiblesItems, visibleItemCount, totalItemCount;
    private Unbinder unbinder;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.rvLatest)
    RecyclerView mRvLatest;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;
    private static final String ARG_PARAM1 = "param1", ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    private LatestListAdapter mAdapter;
    private ArrayList<LatestList> arrLatestlist = new ArrayList<>();
    /**
     * Gates page requests. It is cleared when a request starts and set again only after a non-null
     * response or a failed next-page request, which prevents duplicate requests.
     */
    private boolean loading = true;
    // getCategoryList's footer goes to the list that mAdapter shows.
    private ArrayList<LatestList> latestlist = arrLatestlist;

    /**
     * Packs the two strings into the arguments bundle that onCreate reads back, so they survive
     * fragment re-creation.
     */
    private static LatestListFragment newInstance(String param1, String param2) {
        LatestListFragment fragment = new LatestListFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        String noThanks = AppConstantData.getData(getActivity(), AppConstantData.RATE_NOTHANKS);
        String remindMeLater = AppConstantData.getData(getActivity(), AppConstantData.RATE_REMINDMELATER);

        // The rating prompt shows when no-thanks was never chosen, and remind-me-later was either
        // never chosen or chosen long enough ago.
        if (AppConstantData.isStringNull(noThanks)){
            if (AppConstantData.isStringNull(remindMeLater)){
                AppConstantData.popup_for_rating(getActivity());
            }else {
                try {
                    Calendar c = Calendar.getInstance();
                    // Date.parse turns the stored remind-me-later text and the current time's
                    // string form into milliseconds. printDifference compares them, and the prompt
                    // shows when the result is 5 or more. A parse failure is printed and the
                    // prompt is skipped.
                    long minutes = AppConstantData.printDifference
                            (Date.parse(AppConstantData.getData(getActivity() ,AppConstantData.RATE_REMINDMELATER)),
                              Date.parse(c.getTime().toString()),getActivity());

                    if (minutes >= 5){
                        AppConstantData.popup_for_rating(getActivity());
                    }

                }catch (Exception e){e.printStackTrace();}
            }
        }

        mRvLatest.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a page load.
                if(dy > 0)
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading)
                    {
                        // True once the last row is on screen. With 20 items, first visible
                        // position 15 and 5 rows visible, 15 + 5 = 20 reaches the total, so the
                        // next page is requested.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // The page is advanced and loading is cleared before the request, so
                            // further scroll events do nothing until the reply sets loading again.
                            currentpage++;
                            loading = false;
                            getList(true,false);
                        }
                    }
                }
            }
        });
        // The first page uses the full-screen progress bar. With showLoader true, getList does not
        // touch mAdapter before the request is sent, so it can be called before the adapter is
        // created below.
        if (AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            getList(true, true);
        }
        MainActivity.getInstance().mTvTitle.setText(getString(R.string.latest));
        // The adapter wraps latestlist itself, so posts that getList appends appear once it
        // notifies the adapter.
        mAdapter = new LatestListAdapter(getActivity(), R.layout.row_latest, latestlist);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvLatest.setLayoutManager(mLayoutManager);
        mRvLatest.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mRvLatest.setAdapter(mAdapter);
        return view;
    }

    /**
     * A successful reply with isNextPage false resets currentpage to 1. showLoader chooses between
     * the full-screen progress bar and a null footer row; the footer path needs mAdapter to exist.
     */
    public void getList(final boolean isNextPage, final boolean showLoader) {

        if (showLoader)
            prgLoad.setVisibility(View.VISIBLE);
        else {
            if (prgLoad != null)
                prgLoad.setVisibility(View.GONE);

            // The adapter gives null entries the footer type, so this entry becomes the spinner
            // row.
            latestlist.add(null);
            mAdapter.notifyItemInserted(latestlist.size() - 1);
        }

        JsonObject parameters = new JsonObject();
        parameters.addProperty("search","");
        parameters.addProperty("page", String.valueOf(currentpage));
        // Twenty posts per page; page is the 1-based currentpage.
        parameters.addProperty("per_page", "20");
        parameters.addProperty("_embed","");

        AppConstantData.SendHTTPRequetGETMethod(getActivity(), "https://www.tour-site.example/wp-json/wp/v2/posts"
                , parameters, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String json) {
                try {
                    Log.e("Response", "Res :- " + json);

                    if (prgLoad != null)
                        prgLoad.setVisibility(View.GONE);
                    // Removes the trailing null footer if there is one. After the removal, size()
                    // equals the index the footer held, which is why notifyItemRemoved receives
                    // size().
                    if (latestlist.size() != 0 && mAdapter != null) {
                        if (latestlist.get(latestlist.size() - 1) == null) {
                            latestlist.remove(latestlist.size() - 1);
                            mAdapter.notifyItemRemoved(latestlist.size());
                        }
                    }
                    // A null response from a failed next-page request steps the page back and
                    // re-enables loading, so the next scroll asks for that page again.
                    if (json == null && !showLoader) {
                        currentpage--;
                        loading = true;
                    }
                    if (json != null)
                    {
                        if(!isNextPage){
                            currentpage = 1;
                            loading = true;
                        }
                        // Throws JSONException if the response is not a JSON array
                        JSONArray jsonarray = new JSONArray(json);
                        // Gson maps each array element to a LatestList. The parsed posts are
                        // appended after those already shown, so pages build up in order.
                        List<LatestList> mList = new Gson().fromJson(json, new TypeToken<List<LatestList>>() {}.getType());
                        latestlist.addAll(mList);
                        mAdapter.notifyDataSetChanged();
                        // Setting loading again lets the scroll listener request the following
                        // page.
                        loading = true;
                    }
                    // Also runs when the reply is null, so the footer removal is redrawn in either
                    // case.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException ex) {

                    // The footer is removed, but loading is left as it was. After a malformed
                    // next-page reply, the scroll listener therefore makes no further requests.
                    ex.printStackTrace();
                    if (prgLoad != null)
                        prgLoad.setVisibility(View.GONE);

                    if (latestlist.size() != 0 && mAdapter != null) {
                        if (latestlist.get(latestlist.size() - 1) == null) {
                            latestlist.remove(latestlist.size() - 1);
                            mAdapter.notifyItemRemoved(latestlist.size());
                        }
                    }
                }
            }
        });
    }

    /**
     * An alternative page loader. It posts a multipart request with function recentPosts and the
     * current page, and uses the last array element's totalcount to decide whether more pages
     * remain. It works on arrLatestlist, the same list the adapter shows.
     */
    public void getCategoryList(final boolean isNextPage, boolean showLoader) {

        if (showLoader)
            prgLoad.setVisibility(View.VISIBLE);
        else {
            if (prgLoad != null)
                prgLoad.setVisibility(View.GONE);

            arrLatestlist.add(null);
            mAdapter.notifyItemInserted(arrLatestlist.size() - 1);
        }

        Ion.with(getActivity())
                .load("POST", "http://www.tour-site.example/wp-content/themes/travel-theme/app/post_new.php?")
                .setMultipartParameter("function", "recentPosts")
                .setMultipartParameter("page", "" + currentpage)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String json) {

                        try {
                            String text = "";
                            if (prgLoad != null)
                                prgLoad.setVisibility(View.GONE);
                            if (arrLatestlist.size() != 0 && mAdapter != null) {
                                if (arrLatestlist.get(arrLatestlist.size() - 1) == null) {
                                    arrLatestlist.remove(arrLatestlist.size() - 1);
                                    mAdapter.notifyItemRemoved(arrLatestlist.size());
                                }
                            }
                            // A reply that isStringNull rejects leaves currentpage and loading
                            // unchanged.
                            if (!AppConstantData.isStringNull(json))
                            {
                                // An empty array makes the count lookup below call
                                // getJSONObject(-1), which throws JSONException and is handled by
                                // the catch.
                                JSONArray jsonarray = new JSONArray(json);
                                for (int i = 0; i < jsonarray.length() -1 ; i++){
                                    JSONObject category_info = jsonarray.getJSONObject(i);
                                    text = Html.fromHtml(category_info.getString("title")).toString();
                                    text = Html.fromHtml(category_info.getString("content")).toString();
                                    String imgurl = category_info.getString("image");
                                    String id = category_info.getString("id");
                                }

                                // The last element carries the total page count
                                JSONObject count_info = jsonarray.getJSONObject(jsonarray.length()-1);
                                totalpage = Integer.parseInt(count_info.getString("totalcount"));
                                Log.v("totalpage", "" + totalpage);
                                mAdapter.notifyDataSetChanged();
                                // This path advances the page after the reply, not before. With
                                // totalcount 3, loading stays true after pages 1 and 2 and turns
                                // false once currentpage becomes 4.
                                currentpage++;
                                if (currentpage <= totalpage) {
                                    loading = true;
                                } else {
                                    loading = false;
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            if (prgLoad != null)
                                prgLoad.setVisibility(View.GONE);

                            if (arrLatestlist.size() != 0 && mAdapter != null) {
                                if (arrLatestlist.get(arrLatestlist.size() - 1) == null) {
                                    arrLatestlist.remove(arrLatestlist.size() - 1);
                                    mAdapter.notifyItemRemoved(arrLatestlist.size());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Phones are locked to portrait when the fragment starts; tablets keep their orientation
        // setting.
        if (AppConstantData.isTablet(getActivity())) {
            Log.v("tab","tab");
        } else {
            Log.v("phone","phone");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared background flag that onPause sets.
        if (AppConstantData.is_background)
            AppConstantData.is_background = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isApplicationSentToBackground(getActivity())) {
            AppConstantData.is_background = true;
        }
    }

    /**
     * Compares the package of the top task's top activity with this app's package; true means
     * another app is in front. An empty task list gives false.
     */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRvLatest and prgLoad, so a reply that arrives later finds prgLoad null,
        // which the callbacks check for.
        unbinder.unbind();
    }
}
