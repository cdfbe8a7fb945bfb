/*
 * Fetches the partner list from the backend with an Ion multipart POST and shows it in a vertical
 * RecyclerView through PartnersAdapter. onCreateView binds the views and starts the request only
 * when AppConstantData reports connectivity. It then builds the adapter over allpartners, the same
 * list the callback refills, so notifyDataSetChanged is all a refresh needs. The progress bar is
 * visible while a request runs, and the callback hides it if the view is still bound. On phones
 * the host activity is held in portrait each time the fragment starts.
 */
package dradetro.travelportalofindia.partners;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class PartnersListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rvPartners)
    RecyclerView mRvPartners;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    private PartnersAdapter adapter;
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    private ArrayList<Partners> allpartners;

    public static PartnersListFragment newInstance(String param1, String param2) {
        PartnersListFragment fragment = new PartnersListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PartnersListFragment() {
        // The list is created once per fragment instance and outlives its views, so each adapter
        // built in onCreateView wraps the same object the callback fills.
        allpartners = new ArrayList<>();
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
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_partners_list, container, false);
        // Binding has to come before getPartners, which shows prgLoad; the unbinder is kept so
        // onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, view);

        if (AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            getPartners();
        }

        // Passing allpartners by reference lets rows added in the callback appear after
        // notifyDataSetChanged without handing a new list to the adapter.
        adapter = new PartnersAdapter(getActivity(), R.layout.row_partners,allpartners);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvPartners.setLayoutManager(linearLayoutManager);
        mRvPartners.setAdapter(adapter);
        return view;
    }
    public void getPartners() {
        // The callback hides this again on every completion, provided the view is still bound.
        prgLoad.setVisibility(View.VISIBLE);
        Ion.with(getActivity()).load("POST", "http://www.app-backend.example/wp-content/themes/travel-theme/app/blogroll.php?")
                .setMultipartParameter("function", "allblogroll")
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                try {
                    // A null response means the request failed. The list is then left as it was,
                    // and the adapter is still notified below.
                    if (response != null) {
                        Log.e("res", "partner: " + response);
                        if(prgLoad != null)
                            prgLoad.setVisibility(View.GONE);
                        // A body that is not a JSON array throws here, before the list is cleared.
                        // A missing link_id, link_name or link_url throws partway through the
                        // loop, after the rows before it were added. In both cases the catch below
                        // only logs.
                        JSONArray array = new JSONArray(response);
                        // Replaces rather than appends, so recreating the view does not
                        // duplicate rows.
                        allpartners.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String link_id = object.getString("link_id");
                            // Name and URL are HTML-decoded here, so entities in them become plain
                            // characters before the URL is parsed on tap.
                            String link_name = Html.fromHtml(object.getString("link_name")).toString();
                            String link_url = Html.fromHtml(object.getString("link_url")).toString();

                            allpartners.add(new Partners(link_id,link_url,link_name));
                        }

                    }
                    // onDestroyView's unbind sets prgLoad to null, so a response that arrives
                    // after the view is gone skips the progress bar.
                    if(prgLoad != null)
                        prgLoad.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();

                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets keep their current orientation; phones are locked to portrait each time the
        // fragment starts.
        if (AppConstantData.isTablet(getActivity())) {
            Log.v("tab","tab");
        } else {
            Log.v("phone","phone");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, which is why the callback checks prgLoad before
        // using it.
        unbinder.unbind();
    }

}
