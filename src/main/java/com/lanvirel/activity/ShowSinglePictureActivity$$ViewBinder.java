/*
 * Binds and clears the two views of ShowSinglePictureActivity: bind finds sdBigPic and mnNaviBar
 * in the source, failing if either is missing, casts them into the target's fields, and returns an
 * InnerUnbinder that later nulls both.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class ShowSinglePictureActivity$$ViewBinder<T extends ShowSinglePictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdBigPic, "field 'mSdBigPic'");
    target.mSdBigPic = finder.castView(view, R.id.sdBigPic, "field 'mSdBigPic'");
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShowSinglePictureActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once; the first call sets target to null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSdBigPic = null;
      target.mnNaviBar = null;
    }
  }
}
