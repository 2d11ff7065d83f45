/*
 * Looks up each required view of an AroundMapActivity by resource id and stores it into the
 * matching field, casting where the field has a widget type. bind returns the unbinder from the
 * overridable createUnbinder, which holds the target until unbind is called. unbind then nulls all
 * ten view fields and drops its reference, so a second call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class AroundMapActivity$$ViewBinder<T extends AroundMapActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a view id missing from the layout makes binding fail
   * with a message naming the field instead of leaving that field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mmRound, "field 'mmRound'");
    target.mmRound = finder.castView(view, R.id.mmRound, "field 'mmRound'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rbRestaurant, "field 'rbRestaurant'");
    target.rbRestaurant = finder.castView(view, R.id.rbRestaurant, "field 'rbRestaurant'");
    // The three underline views go in without castView because their fields are typed as plain
    // View.
    view = finder.findRequiredView(source, R.id.vUnderlineLeft, "field 'vUnderlineLeft'");
    target.vUnderlineLeft = view;
    view = finder.findRequiredView(source, R.id.rbSight, "field 'rbSight'");
    target.rbSight = finder.castView(view, R.id.rbSight, "field 'rbSight'");
    view = finder.findRequiredView(source, R.id.vUnderlineCenter, "field 'vUnderlineCenter'");
    target.vUnderlineCenter = view;
    view = finder.findRequiredView(source, R.id.rbShopping, "field 'rbShopping'");
    target.rbShopping = finder.castView(view, R.id.rbShopping, "field 'rbShopping'");
    view = finder.findRequiredView(source, R.id.rgButtonGroup, "field 'rgButtonGroup'");
    target.rgButtonGroup = finder.castView(view, R.id.rgButtonGroup, "field 'rgButtonGroup'");
    view = finder.findRequiredView(source, R.id.lvPois, "field 'lvPois'");
    target.lvPois = finder.castView(view, R.id.lvPois, "field 'lvPois'");
    view = finder.findRequiredView(source, R.id.vUnderlineRight, "field 'vUnderlineRight'");
    target.vUnderlineRight = view;
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AroundMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Kept final so the already-cleared check and the dropping of target always wrap the
     * overridable unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops every bound view reference so the activity no longer holds its views after unbinding.
     */
    protected void unbind(T target) {
      target.mmRound = null;
      target.ivBack = null;
      target.rbRestaurant = null;
      target.vUnderlineLeft = null;
      target.rbSight = null;
      target.vUnderlineCenter = null;
      target.rbShopping = null;
      target.rgButtonGroup = null;
      target.lvPois = null;
      target.vUnderlineRight = null;
    }
  }
}
