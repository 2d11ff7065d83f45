/*
 * Binds the eight view fields of the boss screen activity to views found by id in its layout, and
 * clears them again on unbind. bind looks up each id with findRequiredView and casts the result to
 * the field's type. Both calls share a description string that ButterKnife uses in its error text.
 * createUnbinder is a hook that lets a subclass supply its own InnerUnbinder. That unbinder holds
 * the target until unbind and then drops it, so a second unbind is rejected.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class BossLoginedActivity$$ViewBinder<T extends BossLoginedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and returned only after all eight fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at bind time if the layout lacks the id, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = (MiotNaviBar) finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'");
    view = finder.findRequiredView(source, R.id.sdBossPic, "field 'sdBossPic'");
    target.sdBossPic = (SimpleDraweeView) finder.castView(view, R.id.sdBossPic, "field 'sdBossPic'");
    view = finder.findRequiredView(source, R.id.tvBossName, "field 'tvBossName'");
    target.tvBossName = (TextView) finder.castView(view, R.id.tvBossName, "field 'tvBossName'");
    view = finder.findRequiredView(source, R.id.tvBossTip, "field 'tvBossTip'");
    target.tvBossTip = (TextView) finder.castView(view, R.id.tvBossTip, "field 'tvBossTip'");
    view = finder.findRequiredView(source, R.id.ivEditInfo, "field 'ivEditInfo'");
    target.ivEditInfo = (ImageView) finder.castView(view, R.id.ivEditInfo, "field 'ivEditInfo'");
    view = finder.findRequiredView(source, R.id.innListview, "field 'innListview'");
    target.innListview = (ListView) finder.castView(view, R.id.innListview, "field 'innListview'");
    view = finder.findRequiredView(source, R.id.btLink, "field 'btLink'");
    target.btLink = (Button) finder.castView(view, R.id.btLink, "field 'btLink'");
    view = finder.findRequiredView(source, R.id.tvErrorTip, "field 'tvErrorTip'");
    target.tvErrorTip = (TextView) finder.castView(view, R.id.tvErrorTip, "field 'tvErrorTip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BossLoginedActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so this guard makes any repeated call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields nulled here must match the ones assigned in bind, so adding a bound view means
     * editing both places.
     */
    protected void unbind(T target) {
      target.mtNaviBar = null;
      target.sdBossPic = null;
      target.tvBossName = null;
      target.tvBossTip = null;
      target.ivEditInfo = null;
      target.innListview = null;
      target.btLink = null;
      target.tvErrorTip = null;
    }
  }
}
