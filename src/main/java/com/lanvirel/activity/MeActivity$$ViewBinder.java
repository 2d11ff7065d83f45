/*
 * Binds the five views that MeActivity marks with @BindView. bind looks up each id in the source
 * with findRequiredView, casts the view to the declared field type, assigns it on the target, and
 * returns an InnerUnbinder that keeps the target. The first unbind sets those same five fields to
 * null and forgets the target. Calling unbind again throws IllegalStateException, because bindings
 * can be cleared only once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;

public class MeActivity$$ViewBinder<T extends MeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdBossPic, "field 'sdBossPic'");
    target.sdBossPic = finder.castView(view, R.id.sdBossPic, "field 'sdBossPic'");
    view = finder.findRequiredView(source, R.id.tvBossName, "field 'tvBossName'");
    target.tvBossName = finder.castView(view, R.id.tvBossName, "field 'tvBossName'");
    view = finder.findRequiredView(source, R.id.tvBossTip, "field 'tvBossTip'");
    target.tvBossTip = finder.castView(view, R.id.tvBossTip, "field 'tvBossTip'");
    view = finder.findRequiredView(source, R.id.btLogin, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.btLogin, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.ivEditInfo, "field 'ivEditInfo'");
    target.ivEditInfo = finder.castView(view, R.id.ivEditInfo, "field 'ivEditInfo'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return an InnerUnbinder subclass that clears extra fields
   * as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard and the clearing of target always wrap the overridable
     * unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.sdBossPic = null;
      target.tvBossName = null;
      target.tvBossTip = null;
      target.btLogin = null;
      target.ivEditInfo = null;
    }
  }
}
