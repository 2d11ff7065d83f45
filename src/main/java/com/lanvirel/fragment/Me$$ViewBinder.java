/*
 * Connects each view field of the Me fragment to its view in a layout, and later clears those
 * fields again. bind looks up every id through the Finder, casts the view to the field's type and
 * stores it on the target. It then returns an InnerUnbinder that holds that same target. Calling
 * unbind on that object nulls every field that bind set and drops the target, so bind must come
 * first and unbind may succeed only once per bind.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * Implements ButterKnife's ViewBinder for Me and its subclasses, since T is bounded by Me. This
 * lets the same field assignments serve any fragment that extends Me.
 */
public class Me$$ViewBinder<T extends Me> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed out on the return at the
    // end. If a required view is missing part way through, the caller receives no unbinder, and
    // the fields assigned so far stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A single scratch variable carries each looked-up view into its cast. It holds nothing once
    // bind returns.
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field, so the error points at the Java field rather than the layout id.
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mNaviBar'");
    // castView converts the plain View to the declared field type, here MiotNaviBar. A layout
    // whose element under this id has a different class fails at this step.
    target.mNaviBar = finder.castView(view, R.id.mNaviBar, "field 'mNaviBar'");
    view = finder.findRequiredView(source, R.id.sdBossPic, "field 'sdBossPic'");
    target.sdBossPic = finder.castView(view, R.id.sdBossPic, "field 'sdBossPic'");
    view = finder.findRequiredView(source, R.id.tvBossName, "field 'tvBossName'");
    target.tvBossName = finder.castView(view, R.id.tvBossName, "field 'tvBossName'");
    view = finder.findRequiredView(source, R.id.tvBossTip, "field 'tvBossTip'");
    target.tvBossTip = finder.castView(view, R.id.tvBossTip, "field 'tvBossTip'");
    view = finder.findRequiredView(source, R.id.ivEditInfo, "field 'ivEditInfo'");
    target.ivEditInfo = finder.castView(view, R.id.ivEditInfo, "field 'ivEditInfo'");
    view = finder.findRequiredView(source, R.id.btLogin, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.btLogin, "field 'btLogin'");
    // The layout id and the field name differ here: tvBossTag fills mTvBossTag. The description
    // names the field, which is the name a maintainer searches for in Me.
    view = finder.findRequiredView(source, R.id.tvBossTag, "field 'mTvBossTag'");
    target.mTvBossTag = finder.castView(view, R.id.tvBossTag, "field 'mTvBossTag'");
    view = finder.findRequiredView(source, R.id.tvFocus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tvFocus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.llFocus, "field 'llFocus'");
    target.llFocus = finder.castView(view, R.id.llFocus, "field 'llFocus'");
    view = finder.findRequiredView(source, R.id.tvFans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tvFans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.llFans, "field 'llFans'");
    target.llFans = finder.castView(view, R.id.llFans, "field 'llFans'");
    view = finder.findRequiredView(source, R.id.tvReward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.tvReward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.llReward, "field 'llReward'");
    target.llReward = finder.castView(view, R.id.llReward, "field 'llReward'");
    // The layout uses the underscore id ll_bottom, while the field is llBottom. Renaming either
    // one means editing this pair and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tvMsgNum, "field 'mTvMsgNum'");
    target.mTvMsgNum = finder.castView(view, R.id.tvMsgNum, "field 'mTvMsgNum'");
    view = finder.findRequiredView(source, R.id.rlCallCenter, "field 'mRlCallCenter'");
    target.mRlCallCenter = finder.castView(view, R.id.rlCallCenter, "field 'mRlCallCenter'");
    view = finder.findRequiredView(source, R.id.rlMyOrders, "field 'mRlMyOrders'");
    target.mRlMyOrders = finder.castView(view, R.id.rlMyOrders, "field 'mRlMyOrders'");
    view = finder.findRequiredView(source, R.id.ivRightArrow, "field 'mIvRightArrow'");
    target.mIvRightArrow = finder.castView(view, R.id.ivRightArrow, "field 'mIvRightArrow'");
    view = finder.findRequiredView(source, R.id.rlMyNotice, "field 'mRlMyNotice'");
    target.mRlMyNotice = finder.castView(view, R.id.rlMyNotice, "field 'mRlMyNotice'");
    view = finder.findRequiredView(source, R.id.rlMyRewards, "field 'mRlMyRewards'");
    target.mRlMyRewards = finder.castView(view, R.id.rlMyRewards, "field 'mRlMyRewards'");
    view = finder.findRequiredView(source, R.id.rlMyCashAccount, "field 'mRlMyCashAccount'");
    target.mRlMyCashAccount = finder.castView(view, R.id.rlMyCashAccount, "field 'mRlMyCashAccount'");
    view = finder.findRequiredView(source, R.id.rlMyDiscount, "field 'mRlMyDiscount'");
    target.mRlMyDiscount = finder.castView(view, R.id.rlMyDiscount, "field 'mRlMyDiscount'");
    // mMeBottomLine is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.me_bottom_line, "field 'mMeBottomLine'");
    target.mMeBottomLine = view;
    view = finder.findRequiredView(source, R.id.llMeMiddle, "field 'mLlMeMiddle'");
    target.mLlMeMiddle = finder.castView(view, R.id.llMeMiddle, "field 'mLlMeMiddle'");
    view = finder.findRequiredView(source, R.id.rlSetting, "field 'mRlSetting'");
    target.mRlSetting = finder.castView(view, R.id.rlSetting, "field 'mRlSetting'");
    view = finder.findRequiredView(source, R.id.tvEditProfile, "field 'mtvEditProfile'");
    target.mtvEditProfile = finder.castView(view, R.id.tvEditProfile, "field 'mtvEditProfile'");
    view = finder.findRequiredView(source, R.id.llMeBottom, "field 'llMeBottom'");
    target.llMeBottom = finder.castView(view, R.id.llMeBottom, "field 'llMeBottom'");
    view = finder.findRequiredView(source, R.id.rlMyInn, "field 'rlMyInn'");
    target.rlMyInn = finder.castView(view, R.id.rlMyInn, "field 'rlMyInn'");
    view = finder.findRequiredView(source, R.id.rlMyCollection, "field 'rlMyCollection'");
    target.rlMyCollection = finder.castView(view, R.id.rlMyCollection, "field 'rlMyCollection'");
    view = finder.findRequiredView(source, R.id.llMyInn, "field 'llMyInn'");
    target.llMyInn = finder.castView(view, R.id.llMyInn, "field 'llMyInn'");
    view = finder.findRequiredView(source, R.id.rlBountyHunter, "field 'rlBountyHunter'");
    target.rlBountyHunter = finder.castView(view, R.id.rlBountyHunter, "field 'rlBountyHunter'");
    view = finder.findRequiredView(source, R.id.llMeInfo, "field 'llMeInfo'");
    target.llMeInfo = finder.castView(view, R.id.llMeInfo, "field 'llMeInfo'");
    // The caller must keep this object and call unbind when the views go away. Me does this in
    // onDestroyView.
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind runs. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends Me> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object throws instead of silently nulling fields that a later
      // bind may have set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared first, and the reference is dropped only afterwards. This ordering
      // means the overridable unbind(T) still receives a non-null target.
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns, so the fragment keeps no view references after
     * its view is destroyed. Any field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.mNaviBar = null;
      target.sdBossPic = null;
      target.tvBossName = null;
      target.tvBossTip = null;
      target.ivEditInfo = null;
      target.btLogin = null;
      target.mTvBossTag = null;
      target.tvFocus = null;
      target.llFocus = null;
      target.tvFans = null;
      target.llFans = null;
      target.tvReward = null;
      target.llReward = null;
      target.llBottom = null;
      target.mTvMsgNum = null;
      target.mRlCallCenter = null;
      target.mRlMyOrders = null;
      target.mIvRightArrow = null;
      target.mRlMyNotice = null;
      target.mRlMyRewards = null;
      target.mRlMyCashAccount = null;
      target.mRlMyDiscount = null;
      target.mMeBottomLine = null;
      target.mLlMeMiddle = null;
      target.mRlSetting = null;
      target.mtvEditProfile = null;
      target.llMeBottom = null;
      target.rlMyInn = null;
      target.rlMyCollection = null;
      target.llMyInn = null;
      target.rlBountyHunter = null;
      target.llMeInfo = null;
    }
  }
}
