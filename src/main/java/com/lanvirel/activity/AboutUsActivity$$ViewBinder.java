package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * Binds the navi bar and the texts of AboutUsActivity.
 */
public class AboutUsActivity$$ViewBinder<T extends com.lanvirel.activity.AboutUsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.<MiotNaviBar>castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.<TextView>castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tvCallCenter, "field 'tvCallCenter'");
    target.tvCallCenter = finder.<TextView>castView(view, R.id.tvCallCenter, "field 'tvCallCenter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.AboutUsActivity>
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
      target.tvVersion = null;
      target.tvCallCenter = null;
    }
  }
}
