/*
 * Binds each view field of PersonActivity to the view with the matching layout id, and clears
 * those fields again on unbind. bind looks up every id under the given source through the Finder,
 * casts it when the field type is narrower than View, and returns an InnerUnbinder that keeps the
 * target. unbind nulls the same fields in the same order and then drops the target, so a second
 * call throws. The lists in bind and unbind must stay in step with the @BindView fields of the
 * activity.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

/**
 * T may be PersonActivity or a subclass, so a subclass binder can reuse this class and add its own
 * fields.
 */
public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ViewBinder<T> {
  /**
   * Returns an Unbinder that owns the target; the caller must call unbind on it once the
   * activity's views are gone.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back if every lookup below
    // succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an IllegalStateException when the id is absent under source; the
    // quoted description names the field in that message, and castView uses the same description
    // when the view is of the wrong type.
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mMNaviBar'");
    target.mMNaviBar = finder.castView(view, R.id.mNaviBar, "field 'mMNaviBar'");
    view = finder.findRequiredView(source, R.id.sdBossPic, "field 'mSdBossPic'");
    target.mSdBossPic = finder.castView(view, R.id.sdBossPic, "field 'mSdBossPic'");
    view = finder.findRequiredView(source, R.id.tvBossName, "field 'mTvBossName'");
    target.mTvBossName = finder.castView(view, R.id.tvBossName, "field 'mTvBossName'");
    view = finder.findRequiredView(source, R.id.tvBossTip, "field 'mTvBossTip'");
    target.mTvBossTip = finder.castView(view, R.id.tvBossTip, "field 'mTvBossTip'");
    view = finder.findRequiredView(source, R.id.btLogin, "field 'mBtLogin'");
    target.mBtLogin = finder.castView(view, R.id.btLogin, "field 'mBtLogin'");
    view = finder.findRequiredView(source, R.id.ivEditInfo, "field 'mIvEditInfo'");
    target.mIvEditInfo = finder.castView(view, R.id.ivEditInfo, "field 'mIvEditInfo'");
    view = finder.findRequiredView(source, R.id.myCollection, "field 'mMyCollection'");
    target.mMyCollection = finder.castView(view, R.id.myCollection, "field 'mMyCollection'");
    view = finder.findRequiredView(source, R.id.myOrdered, "field 'mMyOrdered'");
    target.mMyOrdered = finder.castView(view, R.id.myOrdered, "field 'mMyOrdered'");
    view = finder.findRequiredView(source, R.id.myInns, "field 'mMyInns'");
    target.mMyInns = finder.castView(view, R.id.myInns, "field 'mMyInns'");
    view = finder.findRequiredView(source, R.id.lvMine, "field 'mLvMine'");
    target.mLvMine = finder.castView(view, R.id.lvMine, "field 'mLvMine'");
    view = finder.findRequiredView(source, R.id.tvBossTag, "field 'mTvBossTag'");
    target.mTvBossTag = finder.castView(view, R.id.tvBossTag, "field 'mTvBossTag'");
    // myInnsLine, line1 and line2 are declared as plain View, so the found view is assigned with
    // no cast.
    view = finder.findRequiredView(source, R.id.myInnsLine, "field 'myInnsLine'");
    target.myInnsLine = view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tvTip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tvFollowing, "field 'mTvFollowing'");
    target.mTvFollowing = finder.castView(view, R.id.tvFollowing, "field 'mTvFollowing'");
    view = finder.findRequiredView(source, R.id.tvFocus, "field 'mTvFocus'");
    target.mTvFocus = finder.castView(view, R.id.tvFocus, "field 'mTvFocus'");
    view = finder.findRequiredView(source, R.id.llFocus, "field 'mLlFocus'");
    target.mLlFocus = finder.castView(view, R.id.llFocus, "field 'mLlFocus'");
    view = finder.findRequiredView(source, R.id.tvFans, "field 'mTvFans'");
    target.mTvFans = finder.castView(view, R.id.tvFans, "field 'mTvFans'");
    view = finder.findRequiredView(source, R.id.llFans, "field 'mLlFans'");
    target.mLlFans = finder.castView(view, R.id.llFans, "field 'mLlFans'");
    view = finder.findRequiredView(source, R.id.tvReward, "field 'mTvReward'");
    target.mTvReward = finder.castView(view, R.id.tvReward, "field 'mTvReward'");
    view = finder.findRequiredView(source, R.id.llReward, "field 'mLlReward'");
    target.mLlReward = finder.castView(view, R.id.llReward, "field 'mLlReward'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.llChat, "field 'llChat'");
    target.llChat = finder.castView(view, R.id.llChat, "field 'llChat'");
    view = finder.findRequiredView(source, R.id.llRewardbt, "field 'llRewardbt'");
    target.llRewardbt = finder.castView(view, R.id.llRewardbt, "field 'llRewardbt'");
    view = finder.findRequiredView(source, R.id.lvOwnerSay, "field 'mLvOwnerSay'");
    target.mLvOwnerSay = finder.castView(view, R.id.lvOwnerSay, "field 'mLvOwnerSay'");
    view = finder.findRequiredView(source, R.id.tvChat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tvChat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.tvHisInn, "field 'tvHisInn'");
    target.tvHisInn = finder.castView(view, R.id.tvHisInn, "field 'tvHisInn'");
    view = finder.findRequiredView(source, R.id.llBottomBtn, "field 'llBottomBtn'");
    target.llBottomBtn = finder.castView(view, R.id.llBottomBtn, "field 'llBottomBtn'");
    // The layout id tvFocusTa goes to the field tvFocus, while the layout id tvFocus was bound to
    // mTvFocus above; the two must not be confused when editing either list.
    view = finder.findRequiredView(source, R.id.tvFocusTa, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tvFocusTa, "field 'tvFocus'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own InnerUnbinder subclass that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds a reference to the target only between bind and unbind; after unbind the reference is
   * null.
   */
  protected static class InnerUnbinder<T extends PersonActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot guard cannot be skipped by subclasses: the target is nulled after
     * clearing, and a repeat call hits the null check and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind so the activity keeps no views once unbound; a subclass
     * override should call this too so these fields are still cleared.
     */
    protected void unbind(T target) {
      target.mMNaviBar = null;
      target.mSdBossPic = null;
      target.mTvBossName = null;
      target.mTvBossTip = null;
      target.mBtLogin = null;
      target.mIvEditInfo = null;
      target.mMyCollection = null;
      target.mMyOrdered = null;
      target.mMyInns = null;
      target.mLvMine = null;
      target.mTvBossTag = null;
      target.myInnsLine = null;
      target.mTvTip = null;
      target.mTvFollowing = null;
      target.mTvFocus = null;
      target.mLlFocus = null;
      target.mTvFans = null;
      target.mLlFans = null;
      target.mTvReward = null;
      target.mLlReward = null;
      target.line1 = null;
      target.line2 = null;
      target.llChat = null;
      target.llRewardbt = null;
      target.mLvOwnerSay = null;
      target.tvChat = null;
      target.tvHisInn = null;
      target.llBottomBtn = null;
      target.tvFocus = null;
    }
  }
}
