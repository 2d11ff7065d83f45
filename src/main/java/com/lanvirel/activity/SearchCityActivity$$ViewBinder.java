/*
 * Fills SearchCityActivity's view fields from its layout and later clears them. bind looks up each
 * view by id through the Finder, casts it to the field's declared type and stores it on the
 * target. It then returns an InnerUnbinder made by createUnbinder. Calling that unbinder's unbind
 * once sets all of those fields back to null.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.TagListView;

public class SearchCityActivity$$ViewBinder<T extends SearchCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are filled
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines binds one field, eighteen in all. The quoted field name is the
    // description Finder puts in the exception it raises when a required id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.myLocation, "field 'myLocation'");
    target.myLocation = finder.castView(view, R.id.myLocation, "field 'myLocation'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.mTagListView, "field 'mTagListView'");
    target.mTagListView = finder.castView(view, R.id.mTagListView, "field 'mTagListView'");
    view = finder.findRequiredView(source, R.id.topnum, "field 'topnum'");
    target.topnum = finder.castView(view, R.id.topnum, "field 'topnum'");
    view = finder.findRequiredView(source, R.id.historyTitle, "field 'historyTitle'");
    target.historyTitle = finder.castView(view, R.id.historyTitle, "field 'historyTitle'");
    view = finder.findRequiredView(source, R.id.historyList, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.historyList, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.clearHistoryList, "field 'clearHistoryList'");
    target.clearHistoryList = finder.castView(view, R.id.clearHistoryList, "field 'clearHistoryList'");
    // historyLine1 and historyLine2 are declared as plain View, so the found view is stored
    // without castView.
    view = finder.findRequiredView(source, R.id.historyLine1, "field 'historyLine1'");
    target.historyLine1 = view;
    view = finder.findRequiredView(source, R.id.historyLine2, "field 'historyLine2'");
    target.historyLine2 = view;
    view = finder.findRequiredView(source, R.id.searchCityTitle, "field 'searchCityTitle'");
    target.searchCityTitle = finder.castView(view, R.id.searchCityTitle, "field 'searchCityTitle'");
    view = finder.findRequiredView(source, R.id.listviewCity, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listviewCity, "field 'listviewCity'");
    view = finder.findRequiredView(source, R.id.searchInnTitle, "field 'searchInnTitle'");
    target.searchInnTitle = finder.castView(view, R.id.searchInnTitle, "field 'searchInnTitle'");
    // Here the layout id innListview feeds the field listviewInn, and below llSearch feeds
    // scrollSearch. The description string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.innListview, "field 'listviewInn'");
    target.listviewInn = finder.castView(view, R.id.innListview, "field 'listviewInn'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'scrollSearch'");
    target.scrollSearch = finder.castView(view, R.id.llSearch, "field 'scrollSearch'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'list_null_tip'");
    target.list_null_tip = finder.castView(view, R.id.list_null_tip, "field 'list_null_tip'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass, which can
   * override unbind(T) to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind is called. A null target also serves as the
   * already-unbound marker.
   */
  protected static class InnerUnbinder<T extends SearchCityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same eighteen fields that bind assigned. After this the activity's view fields
     * are null and must not be used.
     */
    protected void unbind(T target) {
      target.tvCancel = null;
      target.myLocation = null;
      target.ivSearch = null;
      target.etSearchContent = null;
      target.mTagListView = null;
      target.topnum = null;
      target.historyTitle = null;
      target.historyList = null;
      target.clearHistoryList = null;
      target.historyLine1 = null;
      target.historyLine2 = null;
      target.searchCityTitle = null;
      target.listviewCity = null;
      target.searchInnTitle = null;
      target.listviewInn = null;
      target.scrollSearch = null;
      target.progressBar = null;
      target.list_null_tip = null;
    }
  }
}
