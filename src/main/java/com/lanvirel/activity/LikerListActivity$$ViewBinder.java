/*
 * Binds five views from the layout source to LikerListActivity: the navigation bar, the liker
 * XListView, and the empty-state image, tip and container. It returns an object that clears them.
 * bind looks each id up as a required view and casts it to the field's type. InnerUnbinder, made
 * by createUnbinder, keeps the target so that unbind can null all five fields. A second unbind
 * throws.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class LikerListActivity$$ViewBinder<T extends LikerListActivity> implements ViewBinder<T> {
  /**
   * A missing id or wrong view type raises an error whose message uses the quoted field
   * description.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.listview_liker, "field 'listviewLiker'");
    target.listviewLiker = finder.castView(view, R.id.listview_liker, "field 'listviewLiker'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'listNullImageView'");
    target.listNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'listNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    // The empty-state container is bound separately from its image and tip, so the activity can
    // toggle it as one view.
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    return unbinder;
  }

  /**
   * Hook for subclasses to return a larger InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that holds the field references and clears them upon
   * {@link Unbinder#unbind()}.
   */
  protected static class InnerUnbinder<T extends LikerListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "already unbound" flag: null means the fields were cleared before.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields set in bind.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.listviewLiker = null;
      target.listNullImageView = null;
      target.listNullTip = null;
      target.listNull = null;
    }
  }
}
