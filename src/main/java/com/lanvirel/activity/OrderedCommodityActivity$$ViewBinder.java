/*
 * Binds the ordered-commodity screen's annotated view fields to views found in a given source, and
 * clears them again afterwards. bind looks up each view by resource id, casts it to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds that target.
 * Calling unbind on the returned object nulls every bound field once; a second call throws.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class OrderedCommodityActivity$$ViewBinder<T extends com.lanvirel.activity.OrderedCommodityActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted field
   * description names the field in that error. A layout missing any one of these ids therefore
   * stops the whole bind.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvRoomNum, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tvRoomNum, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = finder.findRequiredView(source, R.id.wxPay, "field 'wxPay'");
    target.wxPay = finder.castView(view, R.id.wxPay, "field 'wxPay'");
    view = finder.findRequiredView(source, R.id.aliPay, "field 'aliPay'");
    target.aliPay = finder.castView(view, R.id.aliPay, "field 'aliPay'");
    return unbinder;
  }

  /**
   * Overridable hook that builds the unbinder returned by bind, so a subclass binder can supply
   * its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target only until unbind runs, then drops it.
   */
  protected static class InnerUnbinder<T extends com.lanvirel.activity.OrderedCommodityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after clearing makes the check above reject any later call with
     * IllegalStateException, so the fields are cleared at most once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the nine fields bind assigned, so the activity stops referencing its views; a
     * subclass can override this to clear more.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tvRoomNum = null;
      target.etPhone = null;
      target.etName = null;
      target.etRemark = null;
      target.tvPayMoney = null;
      target.tell = null;
      target.wxPay = null;
      target.aliPay = null;
    }
  }
}
