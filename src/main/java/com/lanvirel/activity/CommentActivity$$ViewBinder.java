/*
 * Attaches the six view fields of a CommentActivity to views in a layout and detaches them again.
 * bind finds each id in source, casts the view to the field's type and stores it on target. Ids
 * and field names differ in two cases: spinner_type maps to spinnerType and gridview_picture to
 * gridviewPicture. The returned InnerUnbinder keeps the target until unbind nulls those six
 * fields. A repeat unbind call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name appears in that error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.gridview_picture, "field 'gridviewPicture'");
    target.gridviewPicture = finder.castView(view, R.id.gridview_picture, "field 'gridviewPicture'");
    view = finder.findRequiredView(source, R.id.tvSubmitComment, "field 'tvSubmitComment'");
    target.tvSubmitComment = finder.castView(view, R.id.tvSubmitComment, "field 'tvSubmitComment'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after unbinding marks the bindings as released and lets the activity be
     * collected.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Keep this in step with bind; any field bound there but not nulled here keeps its view.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.ratingbar = null;
      target.spinnerType = null;
      target.etComment = null;
      target.gridviewPicture = null;
      target.tvSubmitComment = null;
    }
  }
}
