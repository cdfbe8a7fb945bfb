/*
 * Fragment listing other apps: onCreateView binds the views, wraps arrApp in an AdapterMoreApp and
 * starts a JSON POST through Ion to a fixed endpoint. The callback hands the raw response to
 * handleResponce. That method clears the list, parses the JSON, keeps records whose type is "2"
 * and whose url is not this app's package name, then notifies the adapter. The progress bar and
 * the adapter share state with the callback, which can arrive after the views are unbound, hence
 * the null checks on prgLoad. On phones onStart locks the activity to portrait.
 */
package dradetro.travelportalofindia.moreAppList;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

/**
 * A simple {@link Fragment} subclass.
 * Use {@link #newInstance} to create an instance of this fragment.
 */
public class MoreFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private AdapterMoreApp adpApp;
    /**
     * The adapter holds this same instance, so handleResponce changes it in place and only has to
     * call notifyDataSetChanged.
     */
    private ArrayList<ListApp.Data> arrApp = new ArrayList<>();
    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.rvMoreApp)
    RecyclerView mRvMoreApp;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    /**
     * Returned by bind; its unbind throws IllegalStateException if called a second time.
     */
    Unbinder unbinder;

    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoreFragment.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        // Arguments stored with setArguments are restored when the system re-creates the fragment,
        // unlike constructor parameters.
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the empty constructor instead of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Must run before the lines below, which use mRvMoreApp.
        unbinder = ButterKnife.bind(this, view);

        adpApp = new AdapterMoreApp(getActivity(), R.layout.row_moreapp, arrApp);
        LinearLayoutManager lytManager = new LinearLayoutManager(getActivity());
        mRvMoreApp.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRvMoreApp.setLayoutManager(lytManager);
        mRvMoreApp.setAdapter(adpApp);

        // Each view creation sends a new request, and each response clears and refills arrApp.
        getAppList();
        return view;
    }


    private void getAppList() {
        // handleResponce hides the bar when the result arrives or the request fails.
        prgLoad.setVisibility(View.VISIBLE);
        // The request body is {"function":"app_listing"}.
        JsonObject json = new JsonObject();
        json.addProperty("function", "app_listing");

        // asString delivers the raw response body, and the callback gets either a result or an
        // exception.
        Ion.with(getActivity())
                .load("http://apps.example/our_app/our_app.php")
                .setJsonObjectBody(json)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The exception is only logged; a failed request reaches handleResponce
                        // with a null result and is treated as a load failure.
                        Log.e("ServerRestApi", "Response:- " + result + " Exception- " + e);
                        handleResponce(result);
                    }
                });
    }


    /**
     * Expects {"success":"yes","message":...,"data":[{id,name,url,image,type},...]}. Clearing
     * first means a failed reload shows an empty list rather than stale rows.
     */
    private void handleResponce(String result) {
        arrApp.clear();
        adpApp.notifyDataSetChanged();
        if (result != null) {
            try {
                if (prgLoad != null)
                    prgLoad.setVisibility(View.GONE);
                JSONObject resultObject = new JSONObject(result);
                // A missing success or message key throws JSONException. The catch below then
                // hides the bar and shows a toast, and no rows are added.
                String success = resultObject.getString("success");
                String message = resultObject.getString("message");
                // Any other success value leaves the list empty with no toast; the bar is already
                // hidden at this point.
                if (success.equals("yes")) {
                    JSONArray jsonArray = resultObject.getJSONArray("data");
                    // getString throws on a missing key, so a bad record stops the loop. If record
                    // 3 lacks "image", records 0 to 2 stay in arrApp, the catch shows them and a
                    // toast appears.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject record = jsonArray.getJSONObject(i);

                        String id = record.getString("id");
                        String name = record.getString("name");
                        String appUrl = record.getString("url");
                        String image = record.getString("image");
                        String android = record.getString("type");


                        // Only Android apps ("2"), excluding this app itself
                        if (android.equals("2") && !getActivity().getPackageName().equals(appUrl)) {

                            // The constructor takes id, image, name, url and type in that order,
                            // which is not the order the fields are read in.
                            arrApp.add(new ListApp.Data(id, image, name, appUrl, android));
                        }
                    }

                    adpApp.notifyDataSetChanged();

                }

            } catch (Exception e) {
                e.printStackTrace();
                adpApp.notifyDataSetChanged();
                if (prgLoad != null) {
                    prgLoad.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (prgLoad != null) {
            prgLoad.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tablets keep any orientation; phones are locked to portrait each time the fragment
        // starts.
        if (AppConstantData.isTablet(getActivity())) {
            Log.v("tab", "tab");

        } else {
            Log.v("phone", "phone");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null so the fragment no longer holds the destroyed views.
        unbinder.unbind();
    }
}
