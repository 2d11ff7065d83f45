/*
 * Attaches the eight search-screen views of SeachInnnameActivity to their layout ids and detaches
 * them again. bind finds each id in source, casts it to the field's declared type and assigns it
 * to target. It then returns an InnerUnbinder holding that target. unbind nulls the same eight
 * fields and can run only once; the held target is then null, so a repeat call throws
 * IllegalStateException.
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

public class SeachInnnameActivity$$ViewBinder<T extends com.lanvirel.activity.SeachInnnameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.innListview, "field 'innListview'");
    target.innListview = finder.castView(view, R.id.innListview, "field 'innListview'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.historyLine, "field 'historyLine'");
    // historyLine is declared as a plain View, so the found view is stored as it is, with no
    // castView step.
    target.historyLine = view;
    view = finder.findRequiredView(source, R.id.clearHistoryList, "field 'clearHistoryList'");
    target.clearHistoryList = finder.castView(view, R.id.clearHistoryList, "field 'clearHistoryList'");
    return unbinder;
  }

  /**
   * A subclass may override this to return a subclass of InnerUnbinder; bind uses whatever it
   * returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.SeachInnnameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set. A field added to bind must also be cleared here, or
     * unbind leaves it pointing at the old view.
     */
    protected void unbind(T target) {
      target.ivSearch = null;
      target.etSearchContent = null;
      target.tvCancel = null;
      target.innListview = null;
      target.listNullTip = null;
      target.progressBar = null;
      target.historyLine = null;
      target.clearHistoryList = null;
    }
  }
}
