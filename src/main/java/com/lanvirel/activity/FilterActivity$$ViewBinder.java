/*
 * Copies each required view of the FilterActivity layout into the matching field of the activity,
 * and returns an unbinder that later clears those same fields. bind looks up every id through the
 * Finder, casts the view to the field's declared type and assigns it. The returned InnerUnbinder
 * keeps the target so that unbind can null the fields exactly once. The fifteen fields set in bind
 * are the same fifteen cleared in unbind, so a view added to one list must also be added to the
 * other.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.appyvet.rangebar.RangeBar;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.TagListView;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ViewBinder<T> {
  /**
   * The source is whatever the Finder searches, such as the activity itself. findRequiredView
   * stops binding with an error naming the field from its description string when the id is
   * absent. castView does the same when the view has the wrong type, so no bound field is silently
   * left null.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and returned at the end. createUnbinder is a
    // protected hook, so a subclass binder can supply an InnerUnbinder subclass that clears more
    // fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = (View) finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
    target.mBtnOk = (Button) finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckInTip, "field 'mTvCheckInTip'");
    target.mTvCheckInTip = (TextView) finder.castView(view, R.id.tvCheckInTip, "field 'mTvCheckInTip'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckInDate, "field 'mTvCheckInDate'");
    target.mTvCheckInDate = (TextView) finder.castView(view, R.id.tvCheckInDate, "field 'mTvCheckInDate'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckOutTip, "field 'mTvCheckOutTip'");
    target.mTvCheckOutTip = (TextView) finder.castView(view, R.id.tvCheckOutTip, "field 'mTvCheckOutTip'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckOutDate, "field 'mTvCheckOutDate'");
    target.mTvCheckOutDate = (TextView) finder.castView(view, R.id.tvCheckOutDate, "field 'mTvCheckOutDate'");
    view = (View) finder.findRequiredView(source, R.id.llSelectDate, "field 'mLlSelectDate'");
    target.mLlSelectDate = (LinearLayout) finder.castView(view, R.id.llSelectDate, "field 'mLlSelectDate'");
    view = (View) finder.findRequiredView(source, R.id.llSelectPlace, "field 'mLlSelectPlace'");
    target.mLlSelectPlace = (LinearLayout) finder.castView(view, R.id.llSelectPlace, "field 'mLlSelectPlace'");
    view = (View) finder.findRequiredView(source, R.id.llSelectPrice, "field 'mLlSelectPrice'");
    target.mLlSelectPrice = (LinearLayout) finder.castView(view, R.id.llSelectPrice, "field 'mLlSelectPrice'");
    view = (View) finder.findRequiredView(source, R.id.svAll, "field 'mSvAll'");
    target.mSvAll = (ScrollView) finder.castView(view, R.id.svAll, "field 'mSvAll'");
    view = (View) finder.findRequiredView(source, R.id.rlFlCheckIn, "field 'mRlFlCheckIn'");
    target.mRlFlCheckIn = (RelativeLayout) finder.castView(view, R.id.rlFlCheckIn, "field 'mRlFlCheckIn'");
    // The field name mRlFLCheckOut differs in case from the id rlFlCheckOut. The assignment and
    // the description follow the field as it is declared in FilterActivity.
    view = (View) finder.findRequiredView(source, R.id.rlFlCheckOut, "field 'mRlFLCheckOut'");
    target.mRlFLCheckOut = (RelativeLayout) finder.castView(view, R.id.rlFlCheckOut, "field 'mRlFLCheckOut'");
    view = (View) finder.findRequiredView(source, R.id.tlPlace, "field 'mTlPlace'");
    target.mTlPlace = (TagListView) finder.castView(view, R.id.tlPlace, "field 'mTlPlace'");
    view = (View) finder.findRequiredView(source, R.id.rangebar, "field 'mRbPrice'");
    target.mRbPrice = (RangeBar) finder.castView(view, R.id.rangebar, "field 'mRbPrice'");
    view = (View) finder.findRequiredView(source, R.id.tvCurrentPrice, "field 'mTvCurrentPrice'");
    target.mTvCurrentPrice = (TextView) finder.castView(view, R.id.tvCurrentPrice, "field 'mTvCurrentPrice'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind. Being static, it keeps no reference to the binder
   * instance.
   */
  protected static class InnerUnbinder<T extends FilterActivity> implements Unbinder {
    /**
     * Null after the first unbind, which is how a second call is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws instead of touching a target whose fields were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even while the unbinder object is
      // still held.
      target = null;
    }

    /**
     * Only the fields are nulled; the views themselves are left untouched. Subclass unbinders can
     * override this to clear further fields.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mBtnOk = null;
      target.mTvCheckInTip = null;
      target.mTvCheckInDate = null;
      target.mTvCheckOutTip = null;
      target.mTvCheckOutDate = null;
      target.mLlSelectDate = null;
      target.mLlSelectPlace = null;
      target.mLlSelectPrice = null;
      target.mSvAll = null;
      target.mRlFlCheckIn = null;
      target.mRlFLCheckOut = null;
      target.mTlPlace = null;
      target.mRbPrice = null;
      target.mTvCurrentPrice = null;
    }
  }
}
