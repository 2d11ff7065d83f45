/*
 * Binds the seven view fields of a ManageCommentActivity from a view source through a Finder, and
 * returns an unbinder that later sets those same fields to null. bind looks up each field's id as
 * a required view, casts it to the field's declared type and assigns it. It then hands back the
 * InnerUnbinder made by createUnbinder. That unbinder works only once, because it drops its target
 * after clearing.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class ManageCommentActivity$$ViewBinder<T extends ManageCommentActivity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass that overrides createUnbinder can
    // supply its own clearing logic for the same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description of the field, so a missing view id fails with a message
    // naming that field; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.innName, "field 'innName'");
    target.innName = finder.castView(view, R.id.innName, "field 'innName'");
    view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
    target.llName = finder.castView(view, R.id.llName, "field 'llName'");
    view = finder.findRequiredView(source, R.id.lvComment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lvComment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'listNullImageView'");
    target.listNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'listNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ManageCommentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds the target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity holds no view references
     * afterwards; a field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.innName = null;
      target.llName = null;
      target.lvComment = null;
      target.listNullImageView = null;
      target.listNullTip = null;
      target.listNull = null;
    }
  }
}
