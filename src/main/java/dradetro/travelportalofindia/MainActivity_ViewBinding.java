/*
 * Sets MainActivity's six @BindView fields by looking each view up by id in a source view and
 * casting it to the field's type, and clears them again in unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the content view must already be set.
 * The quoted field names label a view that cannot be found.
 */
package dradetro.travelportalofindia;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'mIvMenu'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mSwNotification = Utils.findRequiredViewAsType(source, R.id.on_off_notification, "field 'mSwNotification'", Switch.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails rather than doing nothing. The target is cleared before the fields, so
    // a repeat call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRvList = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mIvBack = null;
    target.mSwNotification = null;
  }
}
