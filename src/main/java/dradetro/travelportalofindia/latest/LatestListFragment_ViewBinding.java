/*
 * Binds LatestListFragment's list and progress-bar fields: the constructor looks each view up by
 * ID in the given root view, and unbind clears both fields again.
 */
package dradetro.travelportalofindia.latest;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class LatestListFragment_ViewBinding implements Unbinder {
  private LatestListFragment target;

  public LatestListFragment_ViewBinding(LatestListFragment target, View source) {
    this.target = target;

    target.mRvLatest = Utils.findRequiredViewAsType(source, R.id.rvLatest, "field 'mRvLatest'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LatestListFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLatest = null;
    target.prgLoad = null;
  }
}
