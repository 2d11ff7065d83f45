/*
 * Fills every view field of OrderDetailActivity from its inflated layout, and can later clear
 * those fields again. bind goes through a fixed list of resource ids. For each id it looks the
 * view up through the supplied Finder with findRequiredView, casts it to the field's declared type
 * with castView, and stores it on the target. It then returns an InnerUnbinder that holds the
 * target; calling unbind on it sets the same fields to null and drops the reference, so a second
 * unbind call fails. bind must run after the layout is in place, because every lookup is required.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * Works for OrderDetailActivity and any subclass, as the bound on T allows; the same field list is
 * bound and cleared for each of them.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.lanvirel.activity.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches for the ids. The returned Unbinder is the only handle
   * that can later clear the fields again.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but returned only after every lookup has
    // succeeded. If one lookup throws, the caller never receives it, and the fields already
    // assigned stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One scratch variable serves every lookup; each pair of lines below overwrites it before
    // reading it.
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // field description is used only in that error message. castView then casts to the type of the
    // field being assigned, so a view of the wrong type also fails here. Lookups run in this
    // order, so the first failure stops binding and every field below it stays unset.
    view = finder.findRequiredView(source, R.id.tvOrderRemark, "field 'mTvOrderRemark'");
    target.mTvOrderRemark = finder.castView(view, R.id.tvOrderRemark, "field 'mTvOrderRemark'");
    view = finder.findRequiredView(source, R.id.tvInnCouponDesp, "field 'mTvInnCouponDesp'");
    target.mTvInnCouponDesp = finder.castView(view, R.id.tvInnCouponDesp, "field 'mTvInnCouponDesp'");
    view = finder.findRequiredView(source, R.id.part_orderinfo_top, "field 'partOrderinfoTop'");
    target.partOrderinfoTop = finder.castView(view, R.id.part_orderinfo_top, "field 'partOrderinfoTop'");
    view = finder.findRequiredView(source, R.id.tvCancelRule, "field 'mTvCancelRule'");
    target.mTvCancelRule = finder.castView(view, R.id.tvCancelRule, "field 'mTvCancelRule'");
    view = finder.findRequiredView(source, R.id.llCancelRule, "field 'mLlCancelRule'");
    target.mLlCancelRule = finder.castView(view, R.id.llCancelRule, "field 'mLlCancelRule'");
    view = finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.ivRightArrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.tvGuestPhone, "field 'tvGuestPhone'");
    target.tvGuestPhone = finder.castView(view, R.id.tvGuestPhone, "field 'tvGuestPhone'");
    view = finder.findRequiredView(source, R.id.btnMsgTA, "field 'mBtnMsgTA'");
    target.mBtnMsgTA = finder.castView(view, R.id.btnMsgTA, "field 'mBtnMsgTA'");
    view = finder.findRequiredView(source, R.id.sdCommentUser, "field 'sdCommentUser'");
    target.sdCommentUser = finder.castView(view, R.id.sdCommentUser, "field 'sdCommentUser'");
    view = finder.findRequiredView(source, R.id.tvCommentUser, "field 'tvCommentUser'");
    target.tvCommentUser = finder.castView(view, R.id.tvCommentUser, "field 'tvCommentUser'");
    view = finder.findRequiredView(source, R.id.tvCommentType, "field 'tvCommentType'");
    target.tvCommentType = finder.castView(view, R.id.tvCommentType, "field 'tvCommentType'");
    view = finder.findRequiredView(source, R.id.tvCommentRoomType, "field 'tvCommentRoomType'");
    target.tvCommentRoomType = finder.castView(view, R.id.tvCommentRoomType, "field 'tvCommentRoomType'");
    // rbComment is declared as RatingBar in the activity, so the view with this id must be a
    // RatingBar or the cast fails.
    view = finder.findRequiredView(source, R.id.rbComment, "field 'rbComment'");
    target.rbComment = finder.castView(view, R.id.rbComment, "field 'rbComment'");
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvCommentDate, "field 'tvCommentDate'");
    target.tvCommentDate = finder.castView(view, R.id.tvCommentDate, "field 'tvCommentDate'");
    view = finder.findRequiredView(source, R.id.llRating, "field 'llRating'");
    target.llRating = finder.castView(view, R.id.llRating, "field 'llRating'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    // setupComment also reaches these three image views by index through
    // llCommentImage.getChildAt. Binding them by id here does not check that they are that
    // layout's first three children.
    view = finder.findRequiredView(source, R.id.sdImageFirst, "field 'sdImageFirst'");
    target.sdImageFirst = finder.castView(view, R.id.sdImageFirst, "field 'sdImageFirst'");
    view = finder.findRequiredView(source, R.id.sdImageSecond, "field 'sdImageSecond'");
    target.sdImageSecond = finder.castView(view, R.id.sdImageSecond, "field 'sdImageSecond'");
    view = finder.findRequiredView(source, R.id.sdImageThird, "field 'sdImageThird'");
    target.sdImageThird = finder.castView(view, R.id.sdImageThird, "field 'sdImageThird'");
    view = finder.findRequiredView(source, R.id.tvImageMore, "field 'tvImageMore'");
    target.tvImageMore = finder.castView(view, R.id.tvImageMore, "field 'tvImageMore'");
    view = finder.findRequiredView(source, R.id.llCommentImage, "field 'llCommentImage'");
    target.llCommentImage = finder.castView(view, R.id.llCommentImage, "field 'llCommentImage'");
    // vvLine is declared as a plain View, so no cast is needed and the found view is stored as it
    // is.
    view = finder.findRequiredView(source, R.id.vvLine, "field 'vvLine'");
    target.vvLine = view;
    view = finder.findRequiredView(source, R.id.tvMakeReply, "field 'tvMakeReply'");
    target.tvMakeReply = finder.castView(view, R.id.tvMakeReply, "field 'tvMakeReply'");
    view = finder.findRequiredView(source, R.id.sdReply, "field 'sdReply'");
    target.sdReply = finder.castView(view, R.id.sdReply, "field 'sdReply'");
    view = finder.findRequiredView(source, R.id.tvReplyDesp, "field 'tvReplyDesp'");
    target.tvReplyDesp = finder.castView(view, R.id.tvReplyDesp, "field 'tvReplyDesp'");
    view = finder.findRequiredView(source, R.id.tvReplyDate, "field 'tvReplyDate'");
    target.tvReplyDate = finder.castView(view, R.id.tvReplyDate, "field 'tvReplyDate'");
    view = finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tvReply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.rlCommentReply, "field 'rlCommentReply'");
    target.rlCommentReply = finder.castView(view, R.id.rlCommentReply, "field 'rlCommentReply'");
    view = finder.findRequiredView(source, R.id.llMyComment, "field 'llMyComment'");
    target.llMyComment = finder.castView(view, R.id.llMyComment, "field 'llMyComment'");
    view = finder.findRequiredView(source, R.id.ivSendCoupon, "field 'ivSendCoupon'");
    target.ivSendCoupon = finder.castView(view, R.id.ivSendCoupon, "field 'ivSendCoupon'");
    view = finder.findRequiredView(source, R.id.tvInnName, "field 'mTvInnName'");
    target.mTvInnName = finder.castView(view, R.id.tvInnName, "field 'mTvInnName'");
    view = finder.findRequiredView(source, R.id.tvRoomType, "field 'mTvRoomType'");
    target.mTvRoomType = finder.castView(view, R.id.tvRoomType, "field 'mTvRoomType'");
    view = finder.findRequiredView(source, R.id.tvOrderDesp, "field 'mTvOrderDesp'");
    target.mTvOrderDesp = finder.castView(view, R.id.tvOrderDesp, "field 'mTvOrderDesp'");
    view = finder.findRequiredView(source, R.id.tvGuestInfo, "field 'mTvGuestInfo'");
    target.mTvGuestInfo = finder.castView(view, R.id.tvGuestInfo, "field 'mTvGuestInfo'");
    view = finder.findRequiredView(source, R.id.tvInnAddress, "field 'mTvInnAddress'");
    target.mTvInnAddress = finder.castView(view, R.id.tvInnAddress, "field 'mTvInnAddress'");
    view = finder.findRequiredView(source, R.id.tvInnPhone, "field 'mTvInnPhone'");
    target.mTvInnPhone = finder.castView(view, R.id.tvInnPhone, "field 'mTvInnPhone'");
    view = finder.findRequiredView(source, R.id.tvInnWeiChat, "field 'mTvInnWeiChat'");
    target.mTvInnWeiChat = finder.castView(view, R.id.tvInnWeiChat, "field 'mTvInnWeiChat'");
    view = finder.findRequiredView(source, R.id.tvInnPriceTip, "field 'mTvInnPriceTip'");
    target.mTvInnPriceTip = finder.castView(view, R.id.tvInnPriceTip, "field 'mTvInnPriceTip'");
    view = finder.findRequiredView(source, R.id.tvInnPrice, "field 'mTvInnPrice'");
    target.mTvInnPrice = finder.castView(view, R.id.tvInnPrice, "field 'mTvInnPrice'");
    view = finder.findRequiredView(source, R.id.tvInnPriceDesp, "field 'mTvInnPriceDesp'");
    target.mTvInnPriceDesp = finder.castView(view, R.id.tvInnPriceDesp, "field 'mTvInnPriceDesp'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.btnMakeCall, "field 'mBtnMakeCall'");
    target.mBtnMakeCall = finder.castView(view, R.id.btnMakeCall, "field 'mBtnMakeCall'");
    // mnNaviBar must be a MiotNaviBar in the layout; the activity configures it right after bind
    // returns.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    // Reached only after every field above has been assigned.
    return unbinder;
  }

  /**
   * Lets a subclass supply its own unbinder; by default the target is wrapped in an InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind is called; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.lanvirel.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind call, and null afterwards.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so a subclass can only extend the field clearing and cannot bypass the guard.
     * unbind(target) runs once, then target is set to null, and any later call throws
     * IllegalStateException. Example: calling unbind twice makes the second call throw before it
     * touches any field.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity no longer holds its views.
     * After this, activity code that reads these fields gets null.
     */
    protected void unbind(T target) {
      target.mTvOrderRemark = null;
      target.mTvInnCouponDesp = null;
      target.partOrderinfoTop = null;
      target.mTvCancelRule = null;
      target.mLlCancelRule = null;
      target.ivRightArrow = null;
      target.tvGuestPhone = null;
      target.mBtnMsgTA = null;
      target.sdCommentUser = null;
      target.tvCommentUser = null;
      target.tvCommentType = null;
      target.tvCommentRoomType = null;
      target.rbComment = null;
      target.tvRate = null;
      target.tvCommentDate = null;
      target.llRating = null;
      target.tvComment = null;
      target.sdImageFirst = null;
      target.sdImageSecond = null;
      target.sdImageThird = null;
      target.tvImageMore = null;
      target.llCommentImage = null;
      target.vvLine = null;
      target.tvMakeReply = null;
      target.sdReply = null;
      target.tvReplyDesp = null;
      target.tvReplyDate = null;
      target.tvReply = null;
      target.rlCommentReply = null;
      target.llMyComment = null;
      target.ivSendCoupon = null;
      target.mTvInnName = null;
      target.mTvRoomType = null;
      target.mTvOrderDesp = null;
      target.mTvGuestInfo = null;
      target.mTvInnAddress = null;
      target.mTvInnPhone = null;
      target.mTvInnWeiChat = null;
      target.mTvInnPriceTip = null;
      target.mTvInnPrice = null;
      target.mTvInnPriceDesp = null;
      target.mTvOrderStatus = null;
      target.mBtnMakeCall = null;
      target.mMnNaviBar = null;
    }
  }
}
