/*
 * Binds the clerk-management views: bind looks up each required view in the source by resource id,
 * casts it to the field's type and stores it in the matching field of the ClerkManage target. It
 * returns an unbinder from createUnbinder that keeps the target until unbind nulls the same eleven
 * fields. A second unbind call throws.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class ClerkManage$$ViewBinder<T extends ClerkManage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every lookup succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found first and then cast to the field's declared type. The quoted description
    // names the field in the error ButterKnife raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mMtNaviBar'");
    target.mMtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mMtNaviBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    view = finder.findRequiredView(source, R.id.sdOwner, "field 'sdOwner'");
    target.sdOwner = finder.castView(view, R.id.sdOwner, "field 'sdOwner'");
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvOwnerType, "field 'tvOwnerType'");
    target.tvOwnerType = finder.castView(view, R.id.tvOwnerType, "field 'tvOwnerType'");
    view = finder.findRequiredView(source, R.id.tvClerkTip, "field 'tvClerkTip'");
    target.tvClerkTip = finder.castView(view, R.id.tvClerkTip, "field 'tvClerkTip'");
    view = finder.findRequiredView(source, R.id.tvMiotId, "field 'tvMiotId'");
    target.tvMiotId = finder.castView(view, R.id.tvMiotId, "field 'tvMiotId'");
    view = finder.findRequiredView(source, R.id.ivClerkTip, "field 'ivClerkTip'");
    target.ivClerkTip = finder.castView(view, R.id.ivClerkTip, "field 'ivClerkTip'");
    return unbinder;
  }

  /**
   * Being protected, this lets a subclass return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClerkManage> implements Unbinder {
    /**
     * Non-null until the first unbind; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is treated as an error rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields set in bind, so a field added to one method needs adding to the
     * other.
     */
    protected void unbind(T target) {
      target.mMtNaviBar = null;
      target.mListView = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
      target.sdOwner = null;
      target.tvOwnerName = null;
      target.tvOwnerType = null;
      target.tvClerkTip = null;
      target.tvMiotId = null;
      target.ivClerkTip = null;
    }
  }
}
