/*
 * Opens the Share screen from menu row 6 and checks each share button: the store link goes
 * percent-encoded into three web share URLs, into an sms body, and into a send intent wrapped for
 * email. With activity resolution checked, a button whose intent has no handler shows a toast
 * instead.
 */
package dradetro.travelportalofindia.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.MainActivity;
import dradetro.travelportalofindia.R;

public class ShareFragmentTest extends AppTestBase {

    private static final String LINK = "https://play.google.com/store/apps/details?id=dradetro.travelportalofindia";

    /**
     * Asserting the title first confirms that row 6 really opened the Share screen before the
     * fragment is cast.
     */
    private static ShareFragment openShare() {
        MainActivity main = startMain();
        openMenuRow(main, 6);
        assertEquals("Share", main.mTvTitle.getText().toString());
        return (ShareFragment) shownFragment(main);
    }

    @Test
    public void eachChannelSharesTheStoreLink() {
        ShareFragment share = openShare();

        share.mTvTwitter.performClick();
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(LINK), nextStarted().getDataString());
        share.mTvFB.performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(LINK), nextStarted().getDataString());
        share.mTvLinkedln.performClick();
        assertEquals("https://www.linkedin.com/shareArticle?mini=true&url=" + Uri.encode(LINK), nextStarted().getDataString());
        share.mTvMessage.performClick();
        Intent sms = nextStarted();
        assertEquals("sms:", sms.getDataString());
        assertEquals(LINK, sms.getStringExtra("sms_body"));
        share.mTvEmail.performClick();
        // The email button starts an intent that carries the ACTION_SEND one in EXTRA_INTENT, as
        // Intent.createChooser builds it.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(LINK, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNothingToHandleItAToastSaysSo() {
        ShareFragment share = openShare();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, which is how each button's fallback toast is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        share.mTvEmail.performClick();
        assertEquals(share.getString(R.string.their_is_no_email_client), ShadowToast.getTextOfLatestToast());
        share.mTvTwitter.performClick();
        assertEquals(share.getString(R.string.no_app_to_share), ShadowToast.getTextOfLatestToast());
    }
}
