/*
 * Binds the seven views that InnVisitActivity declares to its fields: the navigation bar, the grid
 * of visiting users, three text views, the liker row layout and the line chart. It returns an
 * object that clears those fields later. bind finds each id as a required view in the source and
 * casts it to the field's declared type. createUnbinder builds the InnerUnbinder, which holds the
 * target until unbind sets all seven fields back to null. unbind works once only.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;

import lecho.lib.hellocharts.view.LineChartView;

public class InnVisitActivity$$ViewBinder<T extends InnVisitActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order; the first id that is missing or has the wrong view type stops
   * binding with an error naming that field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mNaviBar'");
    target.mNaviBar = finder.castView(view, R.id.mNaviBar, "field 'mNaviBar'");
    view = finder.findRequiredView(source, R.id.gvV, "field 'gvV'");
    target.gvV = finder.castView(view, R.id.gvV, "field 'gvV'");
    view = finder.findRequiredView(source, R.id.tvLikemore, "field 'tvLikemore'");
    target.tvLikemore = finder.castView(view, R.id.tvLikemore, "field 'tvLikemore'");
    view = finder.findRequiredView(source, R.id.tvVisiting, "field 'tvVisiting'");
    target.tvVisiting = finder.castView(view, R.id.tvVisiting, "field 'tvVisiting'");
    view = finder.findRequiredView(source, R.id.todayVisit, "field 'todayVisit'");
    target.todayVisit = finder.castView(view, R.id.todayVisit, "field 'todayVisit'");
    view = finder.findRequiredView(source, R.id.llLikePeople, "field 'llLikePeople'");
    target.llLikePeople = finder.castView(view, R.id.llLikePeople, "field 'llLikePeople'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an InnerUnbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that holds the field references and clears them upon
   * {@link Unbinder#unbind()}.
   */
  protected static class InnerUnbinder<T extends InnVisitActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final keeps the one-shot check; subclasses change only the per-field clearing in unbind(T).
     */
    @Override public final void unbind() {
      // Fails on a second call, since target is set to null after the first clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind, so the activity keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      target.mNaviBar = null;
      target.gvV = null;
      target.tvLikemore = null;
      target.tvVisiting = null;
      target.todayVisit = null;
      target.llLikePeople = null;
      target.chart = null;
    }
  }
}
