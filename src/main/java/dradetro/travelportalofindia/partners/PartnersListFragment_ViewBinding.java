/*
 * Looks up the fragment's RecyclerView and progress bar by id in the inflated view and writes them
 * into its fields. Its unbind sets those fields back to null. ButterKnife.bind in onCreateView
 * returns an instance of this as the Unbinder.
 */
package dradetro.travelportalofindia.partners;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class PartnersListFragment_ViewBinding implements Unbinder {
  private PartnersListFragment target;

  @UiThread
  public PartnersListFragment_ViewBinding(PartnersListFragment target, View source) {
    this.target = target;

    target.mRvPartners = Utils.findRequiredViewAsType(source, R.id.rvPartners, "field 'mRvPartners'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnersListFragment target = this.target;
    // Calling unbind twice on the same instance throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPartners = null;
    target.prgLoad = null;
  }
}
