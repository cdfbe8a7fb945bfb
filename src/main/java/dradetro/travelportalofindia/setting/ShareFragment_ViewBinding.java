/*
 * Binds five TextView fields of ShareFragment to the views with matching ids under the root passed
 * in, and clears them in unbind.
 */
package dradetro.travelportalofindia.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or its view is not a TextView, so the
    // layout must contain all five.
    target.mTvTwitter = Utils.findRequiredViewAsType(source, R.id.tvTwitter, "field 'mTvTwitter'", TextView.class);
    target.mTvFB = Utils.findRequiredViewAsType(source, R.id.tvFB, "field 'mTvFB'", TextView.class);
    target.mTvLinkedln = Utils.findRequiredViewAsType(source, R.id.tvLinkedln, "field 'mTvLinkedln'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'mTvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so a repeated unbind
    // fails with an exception instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTwitter = null;
    target.mTvFB = null;
    target.mTvLinkedln = null;
    target.mTvMessage = null;
    target.mTvEmail = null;
  }
}
