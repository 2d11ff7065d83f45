/*
 * Connects RewardActivity's seven view fields to the views of its layout and clears them again.
 * bind looks up each id in the source through the Finder, casts the view to the field's type and
 * stores it on the target, then returns an InnerUnbinder holding that target; unbind later nulls
 * the same fields and drops the target reference.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is absent and castView throws on a wrong type, so a
    // mismatched layout fails here at bind time; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.sdBossPic, "field 'sdBossPic'");
    target.sdBossPic = finder.castView(view, R.id.sdBossPic, "field 'sdBossPic'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etRewardMoney, "field 'etRewardMoney'");
    target.etRewardMoney = finder.castView(view, R.id.etRewardMoney, "field 'etRewardMoney'");
    view = finder.findRequiredView(source, R.id.ivDice, "field 'ivDice'");
    target.ivDice = finder.castView(view, R.id.ivDice, "field 'ivDice'");
    view = finder.findRequiredView(source, R.id.etRewardRemark, "field 'etRewardRemark'");
    target.etRewardRemark = finder.castView(view, R.id.etRewardRemark, "field 'etRewardRemark'");
    view = finder.findRequiredView(source, R.id.btConfirm, "field 'btConfirm'");
    target.btConfirm = finder.castView(view, R.id.btConfirm, "field 'btConfirm'");
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mNaviBar'");
    target.mNaviBar = finder.castView(view, R.id.mNaviBar, "field 'mNaviBar'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RewardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable so a subclass can clear its own extra fields and then call this.
     */
    protected void unbind(T target) {
      target.sdBossPic = null;
      target.tvName = null;
      target.etRewardMoney = null;
      target.ivDice = null;
      target.etRewardRemark = null;
      target.btConfirm = null;
      target.mNaviBar = null;
    }
  }
}
