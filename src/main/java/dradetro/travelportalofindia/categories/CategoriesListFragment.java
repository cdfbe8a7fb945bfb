/*
 * Shows every category in a vertical list. onCreateView binds the views, sets the shared toolbar
 * of MainActivity and attaches an adapter over allcategorieslist, then, when connected, calls
 * getList. getList posts function=allcategory to the category endpoint. Its callback parses the
 * JSON array into that same list and notifies the adapter, or hides the spinner and shows a toast
 * on failure. On phones onStart locks the activity to portrait, and onDestroyView releases the
 * ButterKnife bindings that the callback checks through prgLoad.
 */
package dradetro.travelportalofindia.categories;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class CategoriesListFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    private AllCategoriesAdapter adapter;

    @BindView(R.id.progressBar)
    ProgressBar prgLoad;


    @BindView(R.id.rvCategory)
    RecyclerView mRvCategory;


    /**
     * Created once per fragment and given to the adapter by reference. getList refills it in place
     * so the adapter sees the new rows.
     */
    private ArrayList<AllCategories> allcategorieslist = new ArrayList<>();

    Unbinder unbinder;

    public CategoriesListFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static CategoriesListFragment newInstance(String param1, String param2) {
        CategoriesListFragment fragment = new CategoriesListFragment();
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

        View v = inflater.inflate(R.layout.fragment_all_categories, container, false);


        // Binding must come before any use of prgLoad or mRvCategory. The returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);


        // Relies on MainActivity having an instance. On this screen the back icon is hidden and
        // the menu icon and title are shown.
        MainActivity.getInstance().mIvBack.setVisibility(View.GONE);
        MainActivity.getInstance().mIvMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mTvTitle.setVisibility(View.VISIBLE);


        adapter = new AllCategoriesAdapter(getActivity(),R.layout.row_category,allcategorieslist);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRvCategory.setLayoutManager(mLayoutManager);
        mRvCategory.setAdapter(adapter);

        // With no connectivity no request is sent and the list stays empty.
        if(AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            getList();
        }

        return v;
    }


    /**
     * Shows the spinner, then posts a multipart request whose string result comes back in the
     * callback.
     */
    public void getList() {
        prgLoad.setVisibility(View.VISIBLE);

        Ion.with(getActivity())
                .load("POST", "http://www.sample-site.example/wp-content/themes/site-theme/app/categories_new.php?")
                .setMultipartParameter("function", "allcategory")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        Log.e("Response", "RES :- " + result +" EX :- "+ e);
                        try{

                        // The callback can run after onDestroyView has nulled prgLoad. In that
                        // case the spinner is left alone, and on an empty result the failure toast
                        // is skipped too.
                        if(!AppConstantData.isStringNull(result)) {

                            if (prgLoad != null) prgLoad.setVisibility(View.GONE);


                            // Clearing first makes a repeat call replace the rows instead of
                            // appending to them.
                            allcategorieslist.clear();

                            // Expects a top-level array of objects, each with catid, catname,
                            // categorynicename and count. A missing key or malformed text throws
                            // JSONException, which the catch below handles.
                            JSONArray arrList = new JSONArray(result);
                            for (int i = 0; i < arrList.length(); i++) {
                                JSONObject jsonObject = arrList.getJSONObject(i);
                                String cid = jsonObject.getString("catid");
                                // Names may arrive HTML-encoded, and fromHtml turns "Hotels &amp;
                                // Resorts" into "Hotels & Resorts".
                                String cname = Html.fromHtml(jsonObject.getString("catname")).toString();
                                String cnicename = Html.fromHtml(jsonObject.getString("categorynicename")).toString();
                                String ccount = jsonObject.getString("count");

                                allcategorieslist.add(new AllCategories(cid, cname, cnicename, ccount));
                            }

                            adapter.notifyDataSetChanged();

                        } else if (prgLoad != null) {
                            prgLoad.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException jsonException)
                {
                    if (prgLoad != null) {
                        prgLoad.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                    // Rows added before a parse failure stay in the list, so this refresh shows
                    // that partial result.
                    adapter.notifyDataSetChanged();
                    jsonException.printStackTrace();
                }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only non-tablets are locked to portrait; tablets keep the orientation they had.
        if(AppConstantData.isTablet(getActivity())) {
            Log.v("tab","tab");
        } else {
            Log.v("phone","phone");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls prgLoad and mRvCategory through the generated binding; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
