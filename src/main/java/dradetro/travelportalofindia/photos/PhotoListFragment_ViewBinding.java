/*
 * Binds PhotoListFragment's RecyclerView and ProgressBar fields to the views found by id under a
 * given root view. unbind clears them again, and it throws on a second call because the target
 * reference is nulled first.
 */
package dradetro.travelportalofindia.photos;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not the
    // requested class; the quoted text names the field in that error.
    target.mRvWallPaper = Utils.findRequiredViewAsType(source, R.id.rvWallpaper, "field 'mRvWallPaper'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PhotoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWallPaper = null;
    target.mProgressBar = null;
  }
}
