/*
 * Binds and clears the five views of SpecialSearchActivity: bind finds ivSearch, etSearchContent,
 * progressBar, tvCancel and listviewSpecialInn in the source, failing on the first one that is
 * missing, casts each into the matching target field, and returns an InnerUnbinder. That unbinder
 * later sets all five fields back to null, and it can do so only once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class SpecialSearchActivity$$ViewBinder<T extends SpecialSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and it is returned only after all five fields are
    // set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.listviewSpecialInn, "field 'listviewSpecialInn'");
    target.listviewSpecialInn = finder.castView(view, R.id.listviewSpecialInn, "field 'listviewSpecialInn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SpecialSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set, in the same order.
     */
    protected void unbind(T target) {
      target.ivSearch = null;
      target.etSearchContent = null;
      target.progressBar = null;
      target.tvCancel = null;
      target.listviewSpecialInn = null;
    }
  }
}
