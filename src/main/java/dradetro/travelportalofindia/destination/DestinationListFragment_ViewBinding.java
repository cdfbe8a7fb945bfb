/*
 * Binds DestinationListFragment's list and progress bar inside the given root view and sets both
 * fields to null on unbind. The only constructor takes a root view, because a fragment's views
 * live in its inflated layout, not in the window. Unbinding twice throws.
 */
package dradetro.travelportalofindia.destination;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class DestinationListFragment_ViewBinding implements Unbinder {
  private DestinationListFragment target;

  public DestinationListFragment_ViewBinding(DestinationListFragment target, View source) {
    this.target = target;

    target.mRvDestinationList = Utils.findRequiredViewAsType(source, R.id.rvDestinationList, "field 'mRvDestinationList'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DestinationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDestinationList = null;
    target.prgLoad = null;
  }
}
