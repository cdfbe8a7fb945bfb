/*
 * Loads the list of destinations once and shows it in a RecyclerView. onCreateView binds the
 * views, switches the host activity's header to menu mode, starts the request when connectivity is
 * confirmed, and attaches an adapter over arrdestinationlist. getList's callback replaces that
 * list's contents with the parsed items and notifies the adapter. onDestroyView unbinds the views,
 * so the callback checks prgLoad before touching it. onStart locks phones to portrait.
 */
package dradetro.travelportalofindia.destination;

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

public class DestinationListFragment extends Fragment {
    /**
     * Shared with destinationAdapter; getList clears and refills it in place rather than assigning
     * a new list.
     */
    private ArrayList<AllDestination> arrdestinationlist = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.rvDestinationList)
    RecyclerView mRvDestinationList;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    private AllDestinationAdapter destinationAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    public DestinationListFragment() {
    }

    /**
     * Factory that passes the two strings through the arguments bundle; onCreate reads them back
     * into mParam1 and mParam2.
     */
    public static DestinationListFragment newInstance(String param1, String param2) {
        DestinationListFragment fragment = new DestinationListFragment();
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
        View view = inflater.inflate(R.layout.fragment_destination_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // MainActivity.getInstance() is a static accessor to the host activity; its header is
        // switched here so this screen shows the menu icon and title instead of the back icon.
        MainActivity.getInstance().mIvBack.setVisibility(View.GONE);
        MainActivity.getInstance().mIvMenu.setVisibility(View.VISIBLE);

        MainActivity.getInstance().mTvTitle.setVisibility(View.VISIBLE);

        // The request starts here, before the adapter below is created; the adapter then wraps the
        // same arrdestinationlist that the callback fills.
        if (AppConstantData.hasInternetConnectivity(getActivity(),true)){
            getList();
        }

        destinationAdapter = new AllDestinationAdapter(getActivity(), R.layout.row_category, arrdestinationlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvDestinationList.setLayoutManager(linearLayoutManager);
        mRvDestinationList.setAdapter(destinationAdapter);

        return view;
    }

    /**
     * Fetches all destinations in one request, with no paging. A non-empty response first clears
     * the old rows, so calling this again replaces the rows instead of adding to them.
     */
    public void getList() {
        prgLoad.setVisibility(View.VISIBLE);
        Ion.with(getActivity()).load("POST", "http://www.portal.example/wp-content/themes/site-theme/app/post_new.php?")
                 .setMultipartParameter("function", "detination")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("Response", "RES :- " + result + " EX :- " + e);
                        try {
                            if (!AppConstantData.isStringNull(result)) {
                                arrdestinationlist.clear();
                                if (prgLoad != null)
                                    prgLoad.setVisibility(View.GONE);

                                JSONArray jsonarray = new JSONArray(result);
                                // Every array element becomes a row.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jobj = jsonarray.getJSONObject(i);
                                    // Each element needs id, title and count; a missing key throws
                                    // a JSONException, which ends the loop and is caught below.
                                    String id = jobj.getString("id");
                                    String title = Html.fromHtml(jobj.getString("title")).toString();
                                    String count = Html.fromHtml(jobj.getString("count")).toString();
                                    Log.v("tag",title);

                                    arrdestinationlist.add(new AllDestination(id,title,count));
                                }
                                destinationAdapter.notifyDataSetChanged();
                            } else if (prgLoad != null) {
                                prgLoad.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            // A malformed response hides the progress bar but shows no toast,
                            // unlike an empty response.
                            if (prgLoad != null)
                                prgLoad.setVisibility(View.GONE);
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // AppConstantData.isTablet decides: tablets keep their orientation, and other devices are
        // forced to portrait each time the fragment starts.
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
        // After this the bound fields are null, and the request callback checks for that.
        unbinder.unbind();
    }
}
