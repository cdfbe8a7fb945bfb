/*
 * Sets the fragment's list and spinner fields from its inflated view and clears them on unbind.
 * Each lookup throws when the id is missing or the view has another type, and unbind throws if
 * called twice.
 */
package dradetro.travelportalofindia.feed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class FeedListFragment_ViewBinding implements Unbinder {
  private FeedListFragment target;

  public FeedListFragment_ViewBinding(FeedListFragment target, View source) {
    this.target = target;

    target.mRvFeed = Utils.findRequiredViewAsType(source, R.id.rvPartners, "field 'mRvFeed'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment drops its old views.
    target.mRvFeed = null;
    target.prgLoad = null;
  }
}
