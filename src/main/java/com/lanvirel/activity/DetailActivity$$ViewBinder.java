package com.lanvirel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * Binds the navi bar, the image pager and the three tabs of DetailActivity.
 */
public class DetailActivity$$ViewBinder<T extends com.lanvirel.activity.DetailActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.<MiotNaviBar>castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.vpImage, "field 'vpImage'");
    target.vpImage = finder.<ViewPager>castView(view, R.id.vpImage, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.<TextView>castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tvRooms, "field 'tvRooms'");
    target.tvRooms = finder.<TextView>castView(view, R.id.tvRooms, "field 'tvRooms'");
    view = finder.findRequiredView(source, R.id.tvGoods, "field 'tvGoods'");
    target.tvGoods = finder.<TextView>castView(view, R.id.tvGoods, "field 'tvGoods'");
    view = finder.findRequiredView(source, R.id.llGoods, "field 'llGoods'");
    target.llGoods = finder.<LinearLayout>castView(view, R.id.llGoods, "field 'llGoods'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.DetailActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.vpImage = null;
      target.tvInfo = null;
      target.tvRooms = null;
      target.tvGoods = null;
      target.llGoods = null;
    }
  }
}
