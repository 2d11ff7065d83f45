/*
 * Binds the seven views of the owner screen from the layout into the activity's package-visible
 * fields, and returns an unbinder that clears those fields again. bind looks up each id with
 * findRequiredView and then casts it to the field's type with castView. The separator line is the
 * exception: it is stored as a plain View with no cast. The returned unbinder keeps the target
 * only until its first unbind. createUnbinder is a protected hook, so a subclass can supply its
 * own InnerUnbinder.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class OwnerActivity$$ViewBinder<T extends com.lanvirel.activity.OwnerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source, and the quoted
    // description names the field in that error. A layout lacking any of these ids therefore fails
    // here and not later.
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mNaviBar'");
    target.mNaviBar = (MiotNaviBar) finder.castView(view, R.id.mNaviBar, "field 'mNaviBar'");
    view = finder.findRequiredView(source, R.id.rlMyInnManager, "field 'rlMyInnManager'");
    target.rlMyInnManager = (RelativeLayout) finder.castView(view, R.id.rlMyInnManager, "field 'rlMyInnManager'");
    view = finder.findRequiredView(source, R.id.rlMyComments, "field 'rlMyComments'");
    target.rlMyComments = (RelativeLayout) finder.castView(view, R.id.rlMyComments, "field 'rlMyComments'");
    view = finder.findRequiredView(source, R.id.rlMyClerks, "field 'rlMyClerks'");
    target.rlMyClerks = (RelativeLayout) finder.castView(view, R.id.rlMyClerks, "field 'rlMyClerks'");
    view = finder.findRequiredView(source, R.id.vvMyClerkLine, "field 'vvMyClerkLine'");
    // The field's declared type is View, so the found view is assigned as is and needs no
    // castView.
    target.vvMyClerkLine = view;
    view = finder.findRequiredView(source, R.id.rlMyInns, "field 'rlMyInns'");
    target.rlMyInns = (RelativeLayout) finder.castView(view, R.id.rlMyInns, "field 'rlMyInns'");
    view = finder.findRequiredView(source, R.id.llMeBoss, "field 'llMeBoss'");
    target.llMeBoss = (LinearLayout) finder.castView(view, R.id.llMeBoss, "field 'llMeBoss'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity so unbind can null the same fields that bind filled.
   */
  protected static class InnerUnbinder<T extends com.lanvirel.activity.OwnerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the activity alive once the
      // views are cleared.
      target = null;
    }

    /**
     * Protected and separate from unbind(), so a subclass can clear extra fields while the null
     * check and reset stay final. Only the view fields are nulled; any listeners set on the views
     * are not removed.
     */
    protected void unbind(T target) {
      target.mNaviBar = null;
      target.rlMyInnManager = null;
      target.rlMyComments = null;
      target.rlMyClerks = null;
      target.vvMyClerkLine = null;
      target.rlMyInns = null;
      target.llMeBoss = null;
    }
  }
}
