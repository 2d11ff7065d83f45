/*
 * Copies the three views of a BossCouponActivity layout into its fields and returns an unbinder
 * that sets them back to null. bind finds each view by id in source through the Finder as a
 * required view, casts it to the field's type and stores it on target. createUnbinder supplies the
 * unbinder, so a subclass can return one that clears more fields. The unbinder works only once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

public class BossCouponActivity$$ViewBinder<T extends BossCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'"
);    view = finder.findRequiredView(source, R.id.list_boss_coupon, "field 'listBossCoupon'");
    target.listBossCoupon = finder.castView(view, R.id.list_boss_coupon, "field 'listBossCoupon'"
);    view = finder.findRequiredView(source, R.id.tvCouponUseRule, "field 'tvCouponUseRule'");
    target.tvCouponUseRule = finder.castView(view, R.id.tvCouponUseRule, "field 'tvCouponUseRule'"
);    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BossCouponActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether unbind has run: it is set to null only after the fields are
      // cleared, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses override this to clear extra fields. It runs while the target is still held.
     */
    protected void unbind(T target) {
      target.mtNaviBar = null;
      target.listBossCoupon = null;
      target.tvCouponUseRule = null;
    }
  }
}
