/*
 * Binds the room detail dialog's views to its fields and clears them again. bind looks up each
 * layout id in the given source, checks that the view is present and has the field's type, and
 * assigns it straight to the target's field. It returns an InnerUnbinder that holds the same
 * target. Calling unbind on that object sets every bound field back to null. Each field assigned
 * in bind has a matching null assignment in unbind, so a view added to one list has to be added to
 * the other.
 */
package com.lanvirel.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class RoomDetailDialog$$ViewBinder<T extends RoomDetailDialog> implements ViewBinder<T> {
  /**
   * Runs the lookups one by one in a fixed order, so the first missing or mistyped view stops the
   * binding and later fields stay unassigned. The string passed with each id names the field, so
   * the failure message can say which binding went wrong.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and only captures the target, so it starts to
    // matter once every field below has been filled.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source, so
    // the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.tvRoomName, "field 'mTvRoomName'");
    // castView checks the found view against the field's declared type, here TextView, and fails
    // with the field name if the layout uses another view class.
    target.mTvRoomName = finder.castView(view, R.id.tvRoomName, "field 'mTvRoomName'");
    view = finder.findRequiredView(source, R.id.ivClose, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.ivClose, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.vpImage, "field 'mVpImage'");
    target.mVpImage = finder.castView(view, R.id.vpImage, "field 'mVpImage'");
    view = finder.findRequiredView(source, R.id.item_innimage_currentIndex, "field 'mItemInnimageCurrentIndex'");
    target.mItemInnimageCurrentIndex = finder.castView(view, R.id.item_innimage_currentIndex, "field 'mItemInnimageCurrentIndex'");
    view = finder.findRequiredView(source, R.id.llRoomProperty, "field 'mLlRoomProperty'");
    target.mLlRoomProperty = finder.castView(view, R.id.llRoomProperty, "field 'mLlRoomProperty'");
    view = finder.findRequiredView(source, R.id.tvRoomsInfo, "field 'mTvRoomsInfo'");
    target.mTvRoomsInfo = finder.castView(view, R.id.tvRoomsInfo, "field 'mTvRoomsInfo'");
    view = finder.findRequiredView(source, R.id.tvRoomquare, "field 'mTvRoomquare'");
    target.mTvRoomquare = finder.castView(view, R.id.tvRoomquare, "field 'mTvRoomquare'");
    view = finder.findRequiredView(source, R.id.tvRoomPeople, "field 'mTvRoomPeople'");
    target.mTvRoomPeople = finder.castView(view, R.id.tvRoomPeople, "field 'mTvRoomPeople'");
    view = finder.findRequiredView(source, R.id.llRoomDetailsTop, "field 'mLlRoomDetailsTop'");
    target.mLlRoomDetailsTop = finder.castView(view, R.id.llRoomDetailsTop, "field 'mLlRoomDetailsTop'");
    view = finder.findRequiredView(source, R.id.tvRoomBed, "field 'mTvRoomBed'");
    target.mTvRoomBed = finder.castView(view, R.id.tvRoomBed, "field 'mTvRoomBed'");
    view = finder.findRequiredView(source, R.id.tvRoomPrice, "field 'mTvRoomPrice'");
    target.mTvRoomPrice = finder.castView(view, R.id.tvRoomPrice, "field 'mTvRoomPrice'");
    view = finder.findRequiredView(source, R.id.tvRoomBook, "field 'mTvRoomBook'");
    target.mTvRoomBook = finder.castView(view, R.id.tvRoomBook, "field 'mTvRoomBook'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.llBottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.tvRoomDesp, "field 'mTvRoomDesp'");
    target.mTvRoomDesp = finder.castView(view, R.id.tvRoomDesp, "field 'mTvRoomDesp'");
    view = finder.findRequiredView(source, R.id.daysPrice, "field 'daysPrice'");
    target.daysPrice = finder.castView(view, R.id.daysPrice, "field 'daysPrice'");
    view = finder.findRequiredView(source, R.id.tvRoomTypeInfo, "field 'tvRoomTypeInfo'");
    target.tvRoomTypeInfo = finder.castView(view, R.id.tvRoomTypeInfo, "field 'tvRoomTypeInfo'");
    view = finder.findRequiredView(source, R.id.decorateLine, "field 'decorateLine'");
    // No cast is needed here because decorateLine is declared as a plain View, and any found view
    // fits that type.
    target.decorateLine = view;
    view = finder.findRequiredView(source, R.id.svMiddle, "field 'svMiddle'");
    target.svMiddle = finder.castView(view, R.id.svMiddle, "field 'svMiddle'");
    view = finder.findRequiredView(source, R.id.llRoomFeature, "field 'llRoomFeature'");
    target.llRoomFeature = finder.castView(view, R.id.llRoomFeature, "field 'llRoomFeature'");
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass of the dialog can return an unbinder that also
   * clears that subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target only until the first unbind, which lets later calls detect that the
   * bindings were already released.
   */
  protected static class InnerUnbinder<T extends RoomDetailDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws rather than doing nothing, so callers
      // must release the bindings exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing keeps the unbinder from holding on to the dialog and
      // arms the guard above.
      target = null;
    }

    /**
     * Overridable step that nulls the same nineteen fields bind assigned. A subclass that
     * overrides it should call this version too, or these views stay referenced.
     */
    protected void unbind(T target) {
      target.mTvRoomName = null;
      target.mIvClose = null;
      target.mVpImage = null;
      target.mItemInnimageCurrentIndex = null;
      target.mLlRoomProperty = null;
      target.mTvRoomsInfo = null;
      target.mTvRoomquare = null;
      target.mTvRoomPeople = null;
      target.mLlRoomDetailsTop = null;
      target.mTvRoomBed = null;
      target.mTvRoomPrice = null;
      target.mTvRoomBook = null;
      target.mLlBottom = null;
      target.mTvRoomDesp = null;
      target.daysPrice = null;
      target.tvRoomTypeInfo = null;
      target.decorateLine = null;
      target.svMiddle = null;
      target.llRoomFeature = null;
    }
  }
}
