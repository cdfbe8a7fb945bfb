/*
 * Binds MoreFragment's recycler view and progress bar fields to views found by id under the given
 * root, and fails if either is missing or has the wrong type. unbind sets both fields and the
 * target to null, and a second call throws IllegalStateException.
 */
package dradetro.travelportalofindia.moreAppList;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the view cannot be found.
    target.mRvMoreApp = Utils.findRequiredViewAsType(source, R.id.rvMoreApp, "field 'mRvMoreApp'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMoreApp = null;
    target.prgLoad = null;
  }
}
