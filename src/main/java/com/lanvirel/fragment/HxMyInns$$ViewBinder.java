/*
 * Connects an HxMyInns instance to its layout. bind finds the list, the empty-state tip and the
 * empty-state container by id in the given source, casts each one and stores it on the target. It
 * returns an unbinder that nulls those three fields when unbind is called.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class HxMyInns$$ViewBinder<T extends HxMyInns> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HxMyInns> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A repeated call throws, since the first call clears the target reference after nulling the
     * fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
