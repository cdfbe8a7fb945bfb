/*
 * ButterKnife binding that fills the progress bar and recycler view fields of
 * CategoriesListFragment from the inflated layout and clears them on unbind.
 * findRequiredViewAsType throws if an id is missing or has the wrong view type.
 */
package dradetro.travelportalofindia.categories;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class CategoriesListFragment_ViewBinding implements Unbinder {
  private CategoriesListFragment target;

  public CategoriesListFragment_ViewBinding(CategoriesListFragment target, View source) {
    this.target = target;

    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRvCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoriesListFragment target = this.target;
    // The target is cleared before the fields, so any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prgLoad = null;
    target.mRvCategory = null;
  }
}
