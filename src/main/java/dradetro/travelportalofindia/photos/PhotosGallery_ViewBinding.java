/*
 * Connects PhotosGallery's download button, photo view and cancel button to the views with
 * matching ids, and nulls them in unbind. A second unbind throws because the target reference is
 * cleared first.
 */
package dradetro.travelportalofindia.photos;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class PhotosGallery_ViewBinding implements Unbinder {
  private PhotosGallery target;

  public PhotosGallery_ViewBinding(PhotosGallery target) {
    // The one-argument form searches the activity window's decor view, so any view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PhotosGallery_ViewBinding(PhotosGallery target, View source) {
    this.target = target;

    target.mBtndown = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'mBtndown'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'mIvPhoto'", ImageView.class);
    target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'mBtnCancle'", Button.class);
  }

  @Override
  public void unbind() {
    PhotosGallery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtndown = null;
    target.mIvPhoto = null;
    target.mBtnCancle = null;
  }
}
