/*
 * Downloads an RSS feed as text and parses its item elements with an XmlPullParser. Each item's
 * title and link go to PartnersAdapter as a Partners row, reusing the partners list layout. The
 * adapter wraps arrFeed, which getFeed refills in place before notifying it, so the list and the
 * adapter must stay the same objects. The load starts only when a connection exists; otherwise a
 * toast is shown and the list stays empty.
 */
package dradetro.travelportalofindia.feed;

import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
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

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.partners.Partners;
import dradetro.travelportalofindia.partners.PartnersAdapter;

/**
 * Lists the items of the site's RSS feed as linked titles, which open in the browser.
 */
public class FeedListFragment extends Fragment {

    @BindView(R.id.rvPartners)
    RecyclerView mRvFeed;
    @BindView(R.id.progressBar)
    ProgressBar prgLoad;

    Unbinder unbinder;
    private PartnersAdapter adapter;
    private ArrayList<Partners> arrFeed = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partners_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new PartnersAdapter(getActivity(), R.layout.row_partners, arrFeed);
        mRvFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFeed.setAdapter(adapter);

        // Passing true makes the check show the no internet toast itself when offline.
        if (AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            getFeed();
        }
        return view;
    }

    public void getFeed() {
        prgLoad.setVisibility(View.VISIBLE);
        Ion.with(getActivity()).load("https://www.tour-site.example/feed")
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String response) {
                Log.e("Response", "RES :- " + response + " EX :- " + e);
                // The callback can arrive after onDestroyView has unbound the views, when prgLoad
                // is null.
                if (prgLoad != null)
                    prgLoad.setVisibility(View.GONE);
                if (response == null) return;
                try {
                    arrFeed.clear();
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(response));
                    // title and link are reset at each item start. So a channel title read before
                    // the first item, or a link from an earlier item, never carries into the next
                    // item; a tag missing from an item leaves null.
                    String title = null, link = null;
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                            title = link = null;
                        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("title")) {
                            title = parser.nextText();
                        } else if (event == XmlPullParser.START_TAG && parser.getName().equals("link")) {
                            link = parser.nextText();
                        } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                            // Each closed item becomes one Partners row whose id is its index, for
                            // example 0, 1 and 2 for three items.
                            arrFeed.add(new Partners(String.valueOf(arrFeed.size()), link, title));
                        }
                    }
                    // Runs once after the whole document is read, so the list redraws a single
                    // time.
                    adapter.notifyDataSetChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
