/*
 * Binds eight views from FocusActivity's layout into its fields and clears them on unbind. bind
 * finds each id with findRequiredView. The nav bar, radio buttons, FrameLayout and RadioGroup go
 * through castView, while the three plain View fields are stored as found. The returned
 * InnerUnbinder holds the activity until unbind nulls all of those fields and its own reference,
 * after which a further unbind throws. createUnbinder lets a subclass supply its own unbinder.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class FocusActivity$$ViewBinder<T extends com.lanvirel.activity.FocusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.rbPeople, "field 'mRbPeople'");
    target.mRbPeople = finder.castView(view, R.id.rbPeople, "field 'mRbPeople'");
    view = finder.findRequiredView(source, R.id.vUnderlineLeft, "field 'mVUnderlineLeft'");
    // The field is typed as a plain View, so no cast is needed. The same holds for
    // mVUnderlineCenter and vline.
    target.mVUnderlineLeft = view;
    view = finder.findRequiredView(source, R.id.rbInn, "field 'mRbInn'");
    target.mRbInn = finder.castView(view, R.id.rbInn, "field 'mRbInn'");
    view = finder.findRequiredView(source, R.id.vUnderlineCenter, "field 'mVUnderlineCenter'");
    target.mVUnderlineCenter = view;
    view = finder.findRequiredView(source, R.id.fgContent, "field 'mFgContent'");
    target.mFgContent = finder.castView(view, R.id.fgContent, "field 'mFgContent'");
    view = finder.findRequiredView(source, R.id.rgButtonGroup, "field 'mRgButtonGroup'");
    target.mRgButtonGroup = finder.castView(view, R.id.rgButtonGroup, "field 'mRgButtonGroup'");
    view = finder.findRequiredView(source, R.id.vline, "field 'vline'");
    target.vline = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.FocusActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind()  {
      // A null target means unbind already ran, so a repeated unbind is an error instead of a
      // silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list every field that bind assigns. A field missed here keeps its view referenced after
     * unbind.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mRbPeople = null;
      target.mVUnderlineLeft = null;
      target.mRbInn = null;
      target.mVUnderlineCenter = null;
      target.mFgContent = null;
      target.mRgButtonGroup = null;
      target.vline = null;
    }
  }
}
