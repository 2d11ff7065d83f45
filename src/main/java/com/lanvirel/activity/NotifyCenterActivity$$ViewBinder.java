/*
 * Looks up each view that NotifyCenterActivity declares by id, casts it to the field's type and
 * assigns it to that field. It then returns an Unbinder that can null the same twelve fields once.
 * bind fills the fields in a single pass over source. createUnbinder supplies the InnerUnbinder,
 * which holds the target until unbind clears it. The activity calls ButterKnife.bind after
 * setContentView, so every id used here must exist in the inflated layout.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class NotifyCenterActivity$$ViewBinder<T extends com.lanvirel.activity.NotifyCenterActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first but returned only after every lookup succeeds. If a lookup
    // throws, the caller gets no unbinder, and fields assigned before the failure stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when no view with this id exists under source, and the quoted text
    // names the field in that error. castView throws if the view is not of the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.<MiotNaviBar>castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvRemind, "field 'tvRemind'");
    target.tvRemind = finder.<TextView>castView(view, R.id.tvRemind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.tvRemindNum, "field 'tvRemindNum'");
    target.tvRemindNum = finder.<TextView>castView(view, R.id.tvRemindNum, "field 'tvRemindNum'");
    view = finder.findRequiredView(source, R.id.vUnderlineLeft, "field 'vUnderlineLeft'");
    // A plain View field needs no cast, so the found view is assigned directly; vUnderlineRight
    // and vline below work the same way.
    target.vUnderlineLeft = view;
    view = finder.findRequiredView(source, R.id.tvActivity, "field 'tvActivity'");
    target.tvActivity = finder.<TextView>castView(view, R.id.tvActivity, "field 'tvActivity'");
    view = finder.findRequiredView(source, R.id.tvActivityNum, "field 'tvActivityNum'");
    target.tvActivityNum = finder.<TextView>castView(view, R.id.tvActivityNum, "field 'tvActivityNum'");
    view = finder.findRequiredView(source, R.id.vUnderlineRight, "field 'vUnderlineRight'");
    target.vUnderlineRight = view;
    view = finder.findRequiredView(source, R.id.rgButtonGroup, "field 'rgButtonGroup'");
    target.rgButtonGroup = finder.<LinearLayout>castView(view, R.id.rgButtonGroup, "field 'rgButtonGroup'");
    view = finder.findRequiredView(source, R.id.vline, "field 'vline'");
    target.vline = view;
    view = finder.findRequiredView(source, R.id.fgContent, "field 'fgContent'");
    target.fgContent = finder.<FrameLayout>castView(view, R.id.fgContent, "field 'fgContent'");
    view = finder.findRequiredView(source, R.id.rlRemind, "field 'rlRemind'");
    target.rlRemind = finder.<RelativeLayout>castView(view, R.id.rlRemind, "field 'rlRemind'");
    view = finder.findRequiredView(source, R.id.rlActivity, "field 'rlActivity'");
    target.rlActivity = finder.<RelativeLayout>castView(view, R.id.rlActivity, "field 'rlActivity'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.NotifyCenterActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity no longer references the views.
     * This list has to stay in step with bind.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tvRemind = null;
      target.tvRemindNum = null;
      target.vUnderlineLeft = null;
      target.tvActivity = null;
      target.tvActivityNum = null;
      target.vUnderlineRight = null;
      target.rgButtonGroup = null;
      target.vline = null;
      target.fgContent = null;
      target.rlRemind = null;
      target.rlActivity = null;
    }
  }
}
