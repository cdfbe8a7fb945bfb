/*
 * Offers five share buttons, each sharing the app's web store link, built from the package name at
 * tap time. Twitter, Facebook and LinkedIn open their web share pages with the link as an encoded
 * query parameter. A text message opens with the link as its body, and email sends the link
 * through a chooser. Each launch goes through share, which turns a missing handler into a toast
 * instead of a crash.
 */
package dradetro.travelportalofindia.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import dradetro.travelportalofindia.R;

/**
 * Shares this app's store link through Twitter, Facebook, LinkedIn, a text message or email.
 */
public class ShareFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvTwitter)
    TextView mTvTwitter;
    @BindView(R.id.tvFB)
    TextView mTvFB;
    @BindView(R.id.tvLinkedln)
    TextView mTvLinkedln;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The fragment itself handles every button and tells them apart by view id in onClick.
        mTvTwitter.setOnClickListener(this);
        mTvFB.setOnClickListener(this);
        mTvLinkedln.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);
        mTvEmail.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        switch (v.getId()) {
            case R.id.tvTwitter:
                // Uri.encode escapes the link's : / ? and = so it stays one parameter value of the
                // share URL.
                share(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(link))), R.string.no_app_to_share);
                break;
            case R.id.tvFB:
                share(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))), R.string.no_app_to_share);
                break;
            case R.id.tvLinkedln:
                share(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/shareArticle?mini=true&url=" + Uri.encode(link))), R.string.no_app_to_share);
                break;
            case R.id.tvMessage:
                // An sms: URI with no number leaves the recipient open; the link goes in the
                // sms_body extra.
                share(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")).putExtra("sms_body", link), R.string.no_app_to_share);
                break;
            case R.id.tvEmail:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, link);
                // The chooser wraps the send intent, and the failure message here names the
                // missing email client.
                share(Intent.createChooser(emailIntent, getString(R.string.email)), R.string.their_is_no_email_client);
                break;
        }
    }

    /**
     * Starts the intent, or shows the message when nothing can handle it.
     */
    private void share(Intent intent, int message) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Shows the resource text passed by the caller, such as no_app_to_share.
            Toast.makeText(getActivity(), getString(message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which onCreateView binds again when the view is recreated.
        unbinder.unbind();
    }
}
