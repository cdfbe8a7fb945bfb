/*
 * Binds LatestGallery's download button by id from the source view, which defaults to the decor
 * view, and unbind sets it back to null. A missing or wrongly typed view fails at bind time, and a
 * second unbind throws because target is already cleared.
 */
package dradetro.travelportalofindia.latest;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class LatestGallery_ViewBinding implements Unbinder {
  private LatestGallery target;

  @UiThread
  public LatestGallery_ViewBinding(LatestGallery target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatestGallery_ViewBinding(LatestGallery target, View source) {
    this.target = target;

    target.btndown = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btndown'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestGallery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btndown = null;
  }
}
