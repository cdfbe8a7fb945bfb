/*
 * Shows one article. onCreate binds the views and reads the post id from the "id" extra. When a
 * connection is available, getList posts that id with Ion and parses the JSON reply. Parsing fills
 * mainImage with image URLs and content with text parts interleaved with those URLs; a UI runnable
 * then turns content into inflated image and text rows inside tabLay. The scroll listener and
 * onClick handle header visibility, expanding the full text, going back and sharing, while
 * image_onclick opens the gallery by using the tapped view's id as an index into mainImage.
 */
package dradetro.travelportalofindia.latest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.photos.PhotosGallery;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.scArticler)
    ScrollView mScArticle;

    @BindView(R.id.ivHeaderImg)
    ImageView mIvHeaderImg;

    @BindView(R.id.ivBtnBack)
    ImageButton mIvBack;

    @BindView(R.id.ivBtnBackGray)
    ImageButton mIvBackGray;

    @BindView(R.id.ivShare)
    ImageView mIvShare;

    @BindView(R.id.txtArticleType)
    TextView mTvArticleType;

    @BindView(R.id.txtCatHead)
    TextView mTvTitle;

    @BindView(R.id.txtCatDetail)
    TextView mTvDetail;

    @BindView(R.id.txtArticleDetail)
    LinearLayout mLlArticleDetail;

    @BindView(R.id.llgrayHeader)
    LinearLayout llHeaderGray;

    @BindView(R.id.btnReadAll)
    Button mBtnRead;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private String postTitle;
    Unbinder unbinder;

    @BindView(R.id.tabLay)
    LinearLayout tabLay;
    /**
     * Holds text segments and image URLs in display order, and the runnable tells them apart only
     * by an http: or https: prefix. Both this list and mainImage are only ever appended to.
     */
    private ArrayList<String> content = new ArrayList<String>();
    private ArrayList<String> mainImage = new ArrayList<String>();
    /**
     * Id handed to the next image row; image_onclick reads it back as an index into mainImage, so
     * ids and list positions must stay in step.
     */
    private int nextImageId = 0;
    /**
     * Scratch value reused for each text row while it is cleaned up.
     */
    private String segment = "";
    /**
     * Copied into AppConstantData.web_url, which the share action reads.
     */
    private String webUrl = "";
    /**
     * Stays empty when the intent has no "id" extra, and is then still sent as postid.
     */
    private String strPostId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest_details);

        // Binding has to come before setClick and the scroll listener, since both use the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        if (getIntent().hasExtra("id")) {
            strPostId = getIntent().getStringExtra("id");
        }

        setClick();
        mScArticle.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                int scrollY = mScArticle.getScrollY();

                // Any scroll away from the top shows the gray header bar, and returning to the top
                // hides it again.
                if (scrollY > 0) {
                    llHeaderGray.setVisibility(View.VISIBLE);

                } else if (scrollY <= 0) {
                    llHeaderGray.setVisibility(View.GONE);

                }
            }
        });

        // Without a connection getList is never called, so no request is made and the row area
        // stays empty.
        if (AppConstantData.hasInternetConnectivity(DetailsActivity.this, true)) {
            getList();
        }
    }

    private void setClick() {
        mIvBack.setOnClickListener(this);
        mIvBackGray.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mBtnRead.setOnClickListener(this);
    }

    /**
     * Returns at once; all parsing and view work happens in onCompleted after Ion delivers the
     * reply as a string.
     */
    public void getList() {
        mProgressBar.setVisibility(View.VISIBLE);
        // When res is null, no parsing happens and a toast tells the load failed. The UI runnable
        // still runs with whatever content already holds, and postTitle may still be null.
        Ion.with(DetailsActivity.this)
                .load("POST", "http://api.example/wp-content/themes/site-theme/app/post_new.php?")
                .setMultipartParameter("function", "viewpost_new")
                .setMultipartParameter("postid", strPostId)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String res) {
                        JSONArray jsonArray;
                        try {
                            if (res != null) {

                                Log.e("res ", "detail : " + res);
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                // The reply must be a JSON array. A malformed body or a missing
                                // key throws JSONException, which the catch at the end turns into
                                // a load-failed toast, and then the UI runnable never runs.
                                jsonArray = new JSONArray(res);
                                if (jsonArray.length() > 0) {
                                    // Only the first object of the array is read, however long the
                                    // array is.
                                    for (int i = 0; i < 1; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Html.fromHtml followed by toString strips tags and
                                        // decodes entities, so postTitle holds plain text.
                                        postTitle = Html.fromHtml(jsonObject.getString("title")).toString();
                                        webUrl = jsonObject.getString("weburl");
                                        AppConstantData.web_url = webUrl;
                                        // imagearray is itself a string containing a JSON array of
                                        // objects, each with an image field, so it is parsed a
                                        // second time.
                                        String imgArray = jsonObject.getString("imagearray");
                                        JSONArray ja = new JSONArray(imgArray);
                                        //for images

                                        for (int im = 0; im < ja.length(); im++) {
                                            JSONObject json = ja.getJSONObject(im);
                                            mainImage.add(json.getString("image"));
                                        }
                                        String c = jsonObject.getString("content");

                                        if (mIvHeaderImg != null) {
                                            Picasso.get().load(jsonObject.getString("imgurl"))
                                                    .fit()
                                                    .placeholder(R.drawable.loader)
                                                    .error(R.drawable.loader)
                                                    .into(mIvHeaderImg);
                                        }

                                        if (content != null) {
                                            // split the text at [img] markers and put the matching image URL after each part
                                            String con = c.replace("\r\n[img]\r\n", "[img]");
                                            // Example: with c = "A\r\n[img]\r\nB" and URLs u0 and
                                            // u1, con is "A[img]B", arr is ["A", "B"], and content
                                            // becomes A, u0, B, u1. URLs beyond arr's length are
                                            // never added, and a part with no URL left stays
                                            // unpaired.
                                            String[] arr = con.split("\\[img]");
                                            for (int j = 0; j < arr.length; j++) {
                                                content.add(arr[j].replace("[img]", ""));
                                                // Only the first part goes into the summary view
                                                // that is shown before Read All is tapped.
                                                if (j == 0) {
                                                    if (mTvDetail != null)
                                                        mTvDetail.setText(Html.fromHtml(arr[j].replace("[img]", "")));
                                                }
                                                if (mainImage.size() > j)
                                                    content.add(mainImage.get(j));
                                            }
                                        } else if (mTvDetail != null)
                                            mTvDetail.setText(Html.fromHtml(c));
                                    }
                                }
                            } else {
                                Toast.makeText(DetailsActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                            // This also runs after a null reply. It posts to the UI thread, so
                            // every view change below happens there.
                            DetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (mProgressBar != null) {
                                            mProgressBar.setVisibility(View.GONE);
                                        }
                                    } catch (IllegalArgumentException ill) {
                                        ill.printStackTrace();
                                    }

                                    try {

                                        if (mTvTitle != null)
                                            mTvTitle.setText(Html.fromHtml(postTitle));

                                        // Old rows are cleared so that the layout is rebuilt from
                                        // content each time this runs.
                                        tabLay.removeAllViews();
                                        int count = 0;
                                        for (int i = 0; i < content.size(); i++) {
                                            // Only entries starting with "http:" or "https:" become
                                            // image rows; every other entry becomes a text row.
                                            // count walks mainImage in the same order the URLs
                                            // were interleaved.
                                            if (content.get(i).startsWith("http:") || content.get(i).startsWith("https:")) {
                                                LayoutInflater inflater = getLayoutInflater();
                                                View v = inflater.inflate(R.layout.image, null,
                                                        true);
                                                ImageView img = v.findViewById(R.id.img);
                                                img.setOnClickListener(image_onclick);
                                                // nextImageId keeps increasing across all images, so the
                                                // first image row gets 0, the next 1, and so on.
                                                img.setId(nextImageId++);
                                                img.setImageDrawable(ContextCompat.getDrawable(DetailsActivity.this, R.drawable.loader));
                                                // The tag is the content index followed by "image",
                                                // for example "2image" for the third entry.
                                                v.setTag(i + "image");
                                                {
                                                    Picasso.get()
                                                            .load(mainImage.get(count))
                                                            .placeholder(R.drawable.loader)
                                                            .error(R.drawable.loader)
                                                            .into(img);
                                                }
                                                tabLay.addView(v);
                                                count++;
                                            } else {
                                                LayoutInflater inflater = getLayoutInflater();
                                                View v = inflater.inflate(R.layout.row, null,
                                                        true);
                                                TextView t1 = v.findViewById(R.id.txtrow);
                                                // The font is loaded from assets again for every
                                                // text row.
                                                t1.setTypeface(Typeface.createFromAsset(getAssets(),
                                                        "font/Montserrat-Regular.ttf"));
                                                t1.setTextColor(Color.parseColor("#000000"));

                                                segment = content.get(i);

                                                // A part that is only a line break gets no row at
                                                // all.
                                                if (!segment.equals("\r\n")) {
                                                    if (segment.startsWith("[img]\r\n")) {
                                                        segment = segment.substring(9, segment.length());
                                                    }

                                                    // The trailing break is dropped and triple breaks
                                                    // collapse to double ones before all breaks become
                                                    // <br /> tags, so Html.fromHtml keeps the paragraph
                                                    // spacing.
                                                    if (segment.endsWith("\r\n"))
                                                        segment = segment.substring(0, segment.length() - 2);

                                                    segment = segment.replace("\r\n\r\n\r\n", "\r\n\r\n");
                                                    segment = segment.replace("\r\n", "<br />");
                                                    // Adds a space after every period, so "end.Next"
                                                    // shows as "end. Next"; periods inside numbers or
                                                    // addresses in the text get the space too.
                                                    segment = segment.replace(".", ". ");
                                                    segment = segment.replaceAll("https://2.*.jpg", "");
                                                    Log.v("str", Html.fromHtml(segment) + ": str");
                                                    t1.setText(Html.fromHtml(segment));
                                                    tabLay.addView(v);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(DetailsActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Image rows carry ids 0, 1, 2 and so on from nextImageId, and the tapped id picks the URL in
     * mainImage. Only that single URL is passed to PhotosGallery, under the imageArray extra.
     */
    View.OnClickListener image_onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView img = (ImageView) v;
            Intent i = new Intent(DetailsActivity.this, PhotosGallery.class);
            i.putExtra("imageArray", mainImage.get(img.getId()));
            startActivity(i);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Phones are locked to portrait on every start, while tablets are left as they are.
        if (!AppConstantData.isTablet(this)) {
            Log.v("phone", "phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            Log.v("tab", "tab");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, which is why the network callback checks
        // them before use.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Read All swaps the one-part summary for the full article container.
            case R.id.btnReadAll:
                mBtnRead.setVisibility(View.GONE);
                mLlArticleDetail.setVisibility(View.VISIBLE);
                mTvDetail.setVisibility(View.GONE);
                break;

            case R.id.ivBtnBack:
                finish();
                break;

            case R.id.ivBtnBackGray:
                finish();
                break;

            case R.id.ivShare:
                // Title, a blank line, then AppConstantData.web_url. If tapped before the load
                // finishes, postTitle is null and the text begins with "null".
                String shareSub = postTitle + System.getProperty("line.separator")
                        + System.getProperty("line.separator") + AppConstantData.web_url;

                // The chooser offers apps that accept a plain-text send, with a preset recipient
                // and the fixed subject "Article".
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"user@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Article");
                emailIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                // If no app can take the intent, the toast reports that there is no email client.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Share Using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(DetailsActivity.this, getString(R.string.their_is_no_email_client), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
