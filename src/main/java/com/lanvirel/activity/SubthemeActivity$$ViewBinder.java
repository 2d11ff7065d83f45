/*
 * Wires the three views of a SubthemeActivity. bind looks up each required view by resource id in
 * the source, casts it to the field's type and assigns it to the target, then returns an
 * InnerUnbinder holding that target. findRequiredView fails when an id is missing, and its message
 * names the field. Calling unbind on the returned object nulls the same three fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.PinnedHeaderListView;
import com.lanvirel.widget.XListView;

public class SubthemeActivity$$ViewBinder<T extends com.lanvirel.activity.SubthemeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through createUnbinder, which a subclass can
    // override to return its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listviewMain, "field 'listviewMain'");
    target.listviewMain = finder.castView(view, R.id.listviewMain, "field 'listviewMain'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.SubthemeActivity> implements Unbinder {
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
     * Receives the target before the outer unbind clears it; a subclass can override this to clear
     * extra fields as well.
     */
    protected void unbind(T target) {
      target.mtNaviBar = null;
      target.listview = null;
      target.listviewMain = null;
    }
  }
}
