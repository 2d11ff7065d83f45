/*
 * Connects InnRooms to five views: the room list, the check-in and check-out date labels, and the
 * two containers that take the date taps. bind looks up each id in the source view, casts the
 * result and assigns it to the matching target field. The returned unbinder holds the target until
 * unbind nulls all five fields and then drops the target, so calling it again throws
 * IllegalStateException.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;

public class InnRooms$$ViewBinder<T extends InnRooms> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvInnRooms, "field 'mLvInnRooms'");
    target.mLvInnRooms = finder.castView(view, R.id.lvInnRooms, "field 'mLvInnRooms'");
    view = finder.findRequiredView(source, R.id.tvCheckInDate, "field 'mTvCheckInDate'");
    target.mTvCheckInDate = finder.castView(view, R.id.tvCheckInDate, "field 'mTvCheckInDate'");
    view = finder.findRequiredView(source, R.id.rlFlCheckIn, "field 'mRlFlCheckIn'");
    target.mRlFlCheckIn = finder.castView(view, R.id.rlFlCheckIn, "field 'mRlFlCheckIn'");
    view = finder.findRequiredView(source, R.id.tvCheckOutDate, "field 'mTvCheckOutDate'");
    target.mTvCheckOutDate = finder.castView(view, R.id.tvCheckOutDate, "field 'mTvCheckOutDate'");
    view = finder.findRequiredView(source, R.id.rlFlCheckOut, "field 'mRlFlCheckOut'");
    target.mRlFlCheckOut = finder.castView(view, R.id.rlFlCheckOut, "field 'mRlFlCheckOut'");
    return unbinder;
  }

  /**
   * Subclass binders can override this hook to return an InnerUnbinder that also clears fields
   * they add.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InnRooms> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the order bind assigned them. Any new binding needs a matching null
     * here so the fragment drops its views.
     */
    protected void unbind(T target) {
      target.mLvInnRooms = null;
      target.mTvCheckInDate = null;
      target.mRlFlCheckIn = null;
      target.mTvCheckOutDate = null;
      target.mRlFlCheckOut = null;
    }
  }
}
