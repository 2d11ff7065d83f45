/*
 * Connects each view of the room-booking layout to its field on OrderedRoomActivity, then clears
 * those fields again. bind looks up every id in source through the Finder, casts the view to the
 * field's type and stores it on target. It returns an InnerUnbinder that keeps the target until
 * unbind is called. Calling unbind nulls the same fields and drops the target, so the order of use
 * is one bind followed by at most one unbind.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * T is bounded by OrderedRoomActivity so the bound fields, which have package access in that
 * class, can be written directly from this same-package class.
 */
public class OrderedRoomActivity$$ViewBinder<T extends com.lanvirel.activity.OrderedRoomActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * fail at that view instead of leaving a null field; the quoted text names the field in that
   * failure.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.<MiotNaviBar>castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvCheckInData, "field 'tvCheckInData'");
    target.tvCheckInData = finder.<TextView>castView(view, R.id.tvCheckInData, "field 'tvCheckInData'");
    view = finder.findRequiredView(source, R.id.tvRoomNum, "field 'tvRoomNum'");
    target.tvRoomNum = finder.<TextView>castView(view, R.id.tvRoomNum, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.<EditText>castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.<EditText>castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvUseTicket, "field 'tvUseTicket'");
    target.tvUseTicket = finder.<TextView>castView(view, R.id.tvUseTicket, "field 'tvUseTicket'");
    view = finder.findRequiredView(source, R.id.tvCancelRule, "field 'tvCancelRule'");
    target.tvCancelRule = finder.<TextView>castView(view, R.id.tvCancelRule, "field 'tvCancelRule'");
    view = finder.findRequiredView(source, R.id.tvRoomMoney, "field 'tvRoomMoney'");
    target.tvRoomMoney = finder.<TextView>castView(view, R.id.tvRoomMoney, "field 'tvRoomMoney'");
    view = finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    target.tvCouponMoney = finder.<TextView>castView(view, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.<TextView>castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.wxPay, "field 'wxPay'");
    target.wxPay = finder.<TextView>castView(view, R.id.wxPay, "field 'wxPay'");
    view = finder.findRequiredView(source, R.id.aliPay, "field 'aliPay'");
    target.aliPay = finder.<TextView>castView(view, R.id.aliPay, "field 'aliPay'");
    view = finder.findRequiredView(source, R.id.llCoupon, "field 'llCoupon'");
    target.llCoupon = finder.<LinearLayout>castView(view, R.id.llCoupon, "field 'llCoupon'");
    view = finder.findRequiredView(source, R.id.tvMoneyTip, "field 'tvMoneyTip'");
    target.tvMoneyTip = finder.<TextView>castView(view, R.id.tvMoneyTip, "field 'tvMoneyTip'");
    view = finder.findRequiredView(source, R.id.llCouponMoney, "field 'llCouponMoney'");
    target.llCouponMoney = finder.<LinearLayout>castView(view, R.id.llCouponMoney, "field 'llCouponMoney'");
    view = finder.findRequiredView(source, R.id.tvCouponTip, "field 'tvCouponTip'");
    target.tvCouponTip = finder.<TextView>castView(view, R.id.tvCouponTip, "field 'tvCouponTip'");
    // The field for line_dj is declared as a plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.line_dj, "field 'lineDj'");
    target.lineDj = view;
    view = finder.findRequiredView(source, R.id.tvMoneyTipDj, "field 'tvMoneyTipDj'");
    target.tvMoneyTipDj = finder.<TextView>castView(view, R.id.tvMoneyTipDj, "field 'tvMoneyTipDj'");
    view = finder.findRequiredView(source, R.id.tvRoomMoneyDj, "field 'tvRoomMoneyDj'");
    target.tvRoomMoneyDj = finder.<TextView>castView(view, R.id.tvRoomMoneyDj, "field 'tvRoomMoneyDj'");
    view = finder.findRequiredView(source, R.id.llDj, "field 'llDj'");
    target.llDj = finder.<LinearLayout>castView(view, R.id.llDj, "field 'llDj'");
    view = finder.findRequiredView(source, R.id.truePayTip, "field 'truePayTip'");
    target.truePayTip = finder.<TextView>castView(view, R.id.truePayTip, "field 'truePayTip'");
    view = finder.findRequiredView(source, R.id.tvCancelText, "field 'tvCancelText'");
    target.tvCancelText = finder.<TextView>castView(view, R.id.tvCancelText, "field 'tvCancelText'");
    // The returned unbinder is the only handle that can later clear these bindings.
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder subtype, for example one that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target between bind and unbind; a null target means the bindings were already
   * released.
   */
  protected static class InnerUnbinder<T extends com.lanvirel.activity.OrderedRoomActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing releases the activity and arms the check above.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so a field added to bind must also be nulled
     * here.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tvCheckInData = null;
      target.tvRoomNum = null;
      target.etPhone = null;
      target.etName = null;
      target.tvUseTicket = null;
      target.tvCancelRule = null;
      target.tvRoomMoney = null;
      target.tvCouponMoney = null;
      target.tvPayMoney = null;
      target.wxPay = null;
      target.aliPay = null;
      target.llCoupon = null;
      target.tvMoneyTip = null;
      target.llCouponMoney = null;
      target.tvCouponTip = null;
      target.lineDj = null;
      target.tvMoneyTipDj = null;
      target.tvRoomMoneyDj = null;
      target.llDj = null;
      target.truePayTip = null;
      target.tvCancelText = null;
    }
  }
}
