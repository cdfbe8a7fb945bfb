/*
 * Fills the six view fields of a SubDestinationActivity from its layout and clears them again on
 * unbind. Binding must happen after the content view is set, and unbind may run only once.
 */
package dradetro.travelportalofindia.destination;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

/**
 * Binds the views of SubDestinationActivity to its fields. Each lookup throws if the layout lacks
 * the id or the view has another type.
 */
public class SubDestinationActivity_ViewBinding implements Unbinder {
  private SubDestinationActivity target;

  public SubDestinationActivity_ViewBinding(SubDestinationActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public SubDestinationActivity_ViewBinding(SubDestinationActivity target, View source) {
    this.target = target;

    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'mIvMenu'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvDestinationList, "field 'recyclerView'", RecyclerView.class);
    target.prgLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgLoad'", ProgressBar.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubDestinationActivity target = this.target;
    // A second unbind finds target already null and throws, which keeps each binding to one bind
    // and one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbind.
    target.mIvMenu = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.recyclerView = null;
    target.prgLoad = null;
    target.mTvSubTitle = null;
  }
}
