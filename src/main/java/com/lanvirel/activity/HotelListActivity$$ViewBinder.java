/*
 * Connects HotelListActivity's view fields to the views in its layout, and later clears them. bind
 * looks up each required view by resource id through the Finder, casts it to the field's type and
 * stores it on the target. It then returns an Unbinder that holds the target. Calling unbind on
 * that Unbinder nulls the same fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotErrorTip;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class HotelListActivity$$ViewBinder<T extends HotelListActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and castView fails when the view's
   * class does not match the field. The quoted field text is what appears in that failure. Fields
   * are assigned one after another, so a failure part way leaves the earlier fields set and
   * returns no unbinder.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvList, "field 'mLvList'");
    target.mLvList = (XListView) finder.castView(view, R.id.lvList, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.tvCollectNum, "field 'mTvCollectNum'");
    target.mTvCollectNum = (TextView) finder.castView(view, R.id.tvCollectNum, "field 'mTvCollectNum'");
    view = finder.findRequiredView(source, R.id.llCollect, "field 'mLlCollect'");
    target.mLlCollect = (RelativeLayout) finder.castView(view, R.id.llCollect, "field 'mLlCollect'");
    view = finder.findRequiredView(source, R.id.llfilter, "field 'mLlfilter'");
    target.mLlfilter = (LinearLayout) finder.castView(view, R.id.llfilter, "field 'mLlfilter'");
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mMtNaviBar'");
    target.mMtNaviBar = (MiotNaviBar) finder.castView(view, R.id.mtNaviBar, "field 'mMtNaviBar'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'mEtSearchContent'");
    target.mEtSearchContent = (EditText) finder.castView(view, R.id.etSearchContent, "field 'mEtSearchContent'");
    view = finder.findRequiredView(source, R.id.llTopSearch, "field 'mLlTopSearch'");
    target.mLlTopSearch = (LinearLayout) finder.castView(view, R.id.llTopSearch, "field 'mLlTopSearch'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
    target.mTvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'mTvPlace'");
    target.mTvPlace = (TextView) finder.castView(view, R.id.tvPlace, "field 'mTvPlace'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.llTopFilter, "field 'mLlTopFilter'");
    target.mLlTopFilter = (LinearLayout) finder.castView(view, R.id.llTopFilter, "field 'mLlTopFilter'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.llBottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.metError, "field 'mMetError'");
    target.mMetError = (MiotErrorTip) finder.castView(view, R.id.metError, "field 'mMetError'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tvFilter, "field 'tvFilter'");
    target.tvFilter = (TextView) finder.castView(view, R.id.tvFilter, "field 'tvFilter'");
    return unbinder;
  }

  /**
   * bind calls this before any view lookup. Because it is protected, a subclass can return its own
   * InnerUnbinder that overrides unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind runs; a null target is how a cleared binding is recognised.
   */
  protected static class InnerUnbinder<T extends HotelListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check and the dropping of the target cannot be skipped by a
     * subclass; subclasses override unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns, so the activity stops referencing its views.
     * Any field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.mLvList = null;
      target.mTvCollectNum = null;
      target.mLlCollect = null;
      target.mLlfilter = null;
      target.mMtNaviBar = null;
      target.mEtSearchContent = null;
      target.mLlTopSearch = null;
      target.mTvDate = null;
      target.mTvPlace = null;
      target.mTvPrice = null;
      target.mLlTopFilter = null;
      target.mLlBottom = null;
      target.mMetError = null;
      target.ivSearch = null;
      target.tvFilter = null;
    }
  }
}
