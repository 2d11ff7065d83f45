/*
 * Connects an HxMyFriends instance to its layout. bind finds the follow list, the empty-state
 * image, the tip text and the empty-state container by id in the given source, casts each one and
 * assigns it to the target's matching field. It returns an unbinder whose unbind nulls all four
 * fields.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class HxMyFriends$$ViewBinder<T extends HxMyFriends> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and keeps a reference to the target whose fields
    // they fill.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvFocusPeople, "field 'mLvFocusPeople'");
    target.mLvFocusPeople = finder.castView(view, R.id.lvFocusPeople, "field 'mLvFocusPeople'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass whose unbind(T) clears
   * additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HxMyFriends> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is final, so subclasses cannot bypass the check. Calling it twice throws, because the
     * first call clears the target reference after nulling the fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvFocusPeople = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
