/*
 * Attaches the twelve annotated view fields of an InnMapActivity to views in its layout, and
 * clears them again later. bind looks up each view by its resource id in source through the
 * Finder, casts it to the field's type and stores it on the target. It returns an InnerUnbinder
 * that holds the target. Calling unbind on that unbinder nulls the same twelve fields, and a
 * second call throws because the target reference is dropped after the first.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;

public class InnMapActivity$$ViewBinder<T extends InnMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is protected, so a subclass
    // binder can return its own InnerUnbinder subtype that also clears extra fields.
    InnMapActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and castView throws when the
    // view is not the field's type; in both cases the quoted text names the field in the message.
    view = finder.findRequiredView(source, R.id.ac_innmap_title, "field 'acInnmapTitle'");
    target.acInnmapTitle = finder.castView(view, R.id.ac_innmap_title, "field 'acInnmapTitle'");
    view = finder.findRequiredView(source, R.id.ac_innmap_close, "field 'acInnmapClose'");
    target.acInnmapClose = finder.castView(view, R.id.ac_innmap_close, "field 'acInnmapClose'");
    view = finder.findRequiredView(source, R.id.ac_innmap_map, "field 'acInnmapMap'");
    target.acInnmapMap = finder.castView(view, R.id.ac_innmap_map, "field 'acInnmapMap'");
    view = finder.findRequiredView(source, R.id.ac_innmap_tip, "field 'acInnmapTip'");
    target.acInnmapTip = finder.castView(view, R.id.ac_innmap_tip, "field 'acInnmapTip'");
    view = finder.findRequiredView(source, R.id.sdInn, "field 'sdInn'");
    target.sdInn = finder.castView(view, R.id.sdInn, "field 'sdInn'");
    // Field names need not match ids: inn_money fills tvMoney, and item_branch_name fills tvName.
    view = finder.findRequiredView(source, R.id.inn_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.inn_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.item_branch_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_branch_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingbar_branch, "field 'ratingbarBranch'");
    target.ratingbarBranch = finder.castView(view, R.id.ratingbar_branch, "field 'ratingbarBranch'");
    view = finder.findRequiredView(source, R.id.tvRatingNum, "field 'tvRatingNum'");
    target.tvRatingNum = finder.castView(view, R.id.tvRatingNum, "field 'tvRatingNum'");
    view = finder.findRequiredView(source, R.id.llInnProperty, "field 'llInnProperty'");
    target.llInnProperty = finder.castView(view, R.id.llInnProperty, "field 'llInnProperty'");
    view = finder.findRequiredView(source, R.id.ac_innmap_bottom_view, "field 'acInnmapBottomView'");
    target.acInnmapBottomView = finder.castView(view, R.id.ac_innmap_bottom_view, "field 'acInnmapBottomView'");
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    return unbinder;
  }

  protected InnMapActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnMapActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind runs, so the unbinder itself does not keep the activity's
   * views reachable afterwards.
   */
  protected static class InnerUnbinder<T extends InnMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind has already run once, so repeated calls fail loudly instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared through the overridable hook first, and only then is the reference
      // dropped, so a subclass hook still sees the target.
      unbind(target);
      target = null;
    }

    /**
     * Sets every field that bind assigned back to null; a subclass override should call this so
     * these twelve fields are still cleared.
     */
    protected void unbind(T target) {
      target.acInnmapTitle = null;
      target.acInnmapClose = null;
      target.acInnmapMap = null;
      target.acInnmapTip = null;
      target.sdInn = null;
      target.tvMoney = null;
      target.tvName = null;
      target.ratingbarBranch = null;
      target.tvRatingNum = null;
      target.llInnProperty = null;
      target.acInnmapBottomView = null;
      target.tvCommentNum = null;
    }
  }
}
