/*
 * Binds the Discovery fragment's annotated view fields from an inflated view, and later clears
 * them. bind looks up each required view by resource id through the Finder, casts it to the
 * field's type and assigns it to the target. It then returns an InnerUnbinder made by the
 * overridable createUnbinder. That unbinder keeps the target until unbind is called, then nulls
 * the same eleven fields and drops its reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;

public class Discovery$$ViewBinder<T extends Discovery> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned after every field has
    // been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument names the field in the error that the Finder raises when the id is
    // missing from source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.seachll, "field 'seachll'");
    target.seachll = finder.castView(view, R.id.seachll, "field 'seachll'");
    view = finder.findRequiredView(source, R.id.searchCityTitle, "field 'searchCityTitle'");
    target.searchCityTitle = finder.castView(view, R.id.searchCityTitle, "field 'searchCityTitle'");
    view = finder.findRequiredView(source, R.id.listviewCity, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listviewCity, "field 'listviewCity'");
    view = finder.findRequiredView(source, R.id.searchInnTitle, "field 'searchInnTitle'");
    target.searchInnTitle = finder.castView(view, R.id.searchInnTitle, "field 'searchInnTitle'");
    view = finder.findRequiredView(source, R.id.innListview, "field 'innListview'");
    target.innListview = finder.castView(view, R.id.innListview, "field 'innListview'");
    // The resource id list_null_tip and the field listNullTip differ, so the description follows
    // the field name.
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    // The llSearch id is bound to the ScrollView field llSearchScroll.
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearchScroll'");
    target.llSearchScroll = finder.castView(view, R.id.llSearch, "field 'llSearchScroll'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Discovery> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, every unbind path runs the null check first and clears target afterwards.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so a field added to bind must also be nulled here.
     */
    protected void unbind(T target) {
      target.ivSearch = null;
      target.etSearchContent = null;
      target.progressBar = null;
      target.tvCancel = null;
      target.seachll = null;
      target.searchCityTitle = null;
      target.listviewCity = null;
      target.searchInnTitle = null;
      target.innListview = null;
      target.listNullTip = null;
      target.llSearchScroll = null;
    }
  }
}
