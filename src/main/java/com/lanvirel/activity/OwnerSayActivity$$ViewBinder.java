/*
 * Binds the navigation bar and the owner-say list of OwnerSayActivity, and returns an unbinder
 * that nulls both fields. The target field names differ from the layout ids: the id mnNaviBar
 * fills mMnNaviBar, and the id lvOwnerSay fills mLvOwnerSay. Both lookups are required and cast to
 * the field types.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class OwnerSayActivity$$ViewBinder<T extends com.lanvirel.activity.OwnerSayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    // castView checks the found view against MiotNaviBar, and the quoted field name labels any
    // failure.
    target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.lvOwnerSay, "field 'mLvOwnerSay'");
    target.mLvOwnerSay = (XListView) finder.castView(view, R.id.lvOwnerSay, "field 'mLvOwnerSay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.OwnerSayActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the two bound fields so the activity no longer references the released views.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mLvOwnerSay = null;
    }
  }
}
