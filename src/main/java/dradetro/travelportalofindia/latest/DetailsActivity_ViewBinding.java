/*
 * Binds DetailsActivity's views for ButterKnife. The constructor looks up each field's view by id
 * in the source view, which defaults to the window's decor view, and stores it on the target.
 * unbind drops the target and sets every bound field back to null, so code that runs after
 * onDestroy sees nulls in those fields. Both are meant for the UI thread, as the annotations mark.
 */
package dradetro.travelportalofindia.latest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dradetro.travelportalofindia.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The single-argument form searches the whole window, so setContentView must already have run;
    // onCreate binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a layout change breaks binding at once rather than later.
    target.mScArticle = Utils.findRequiredViewAsType(source, R.id.scArticler, "field 'mScArticle'", ScrollView.class);
    target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivHeaderImg, "field 'mIvHeaderImg'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBtnBack, "field 'mIvBack'", ImageButton.class);
    target.mIvBackGray = Utils.findRequiredViewAsType(source, R.id.ivBtnBackGray, "field 'mIvBackGray'", ImageButton.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'mIvShare'", ImageView.class);
    target.mTvArticleType = Utils.findRequiredViewAsType(source, R.id.txtArticleType, "field 'mTvArticleType'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtCatHead, "field 'mTvTitle'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.txtCatDetail, "field 'mTvDetail'", TextView.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tabLay, "field 'tabLay'", LinearLayout.class);
    target.mLlArticleDetail = Utils.findRequiredViewAsType(source, R.id.txtArticleDetail, "field 'mLlArticleDetail'", LinearLayout.class);
    target.llHeaderGray = Utils.findRequiredViewAsType(source, R.id.llgrayHeader, "field 'llHeaderGray'", LinearLayout.class);
    target.mBtnRead = Utils.findRequiredViewAsType(source, R.id.btnReadAll, "field 'mBtnRead'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScArticle = null;
    target.mIvHeaderImg = null;
    target.mIvBack = null;
    target.mIvBackGray = null;
    target.mIvShare = null;
    target.mTvArticleType = null;
    target.mTvTitle = null;
    target.mTvDetail = null;
    target.tabLay = null;
    target.mLlArticleDetail = null;
    target.llHeaderGray = null;
    target.mBtnRead = null;
    target.mProgressBar = null;
  }
}
