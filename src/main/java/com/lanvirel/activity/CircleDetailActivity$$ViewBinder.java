/*
 * Looks up four required views in the source by resource ID, casts each to its field's type and
 * stores it on the activity, then returns an unbinder that later sets those same four fields back
 * to null. Each lookup carries a field description that the library uses in its error when a view
 * is absent.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class CircleDetailActivity$$ViewBinder<T extends CircleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.xvComment, "field 'xvComment'");
    target.xvComment = (XListView) finder.castView(view, R.id.xvComment, "field 'xvComment'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment'");
    target.btnSendComment = (Button) finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    return unbinder;
  }

  /**
   * Overridable hook: bind returns whatever this creates, so a subclass can supply an unbinder
   * that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CircleDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.xvComment = null;
      target.etComment = null;
      target.btnSendComment = null;
    }
  }
}
