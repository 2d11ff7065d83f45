/*
 * Connects InnGoods to the two views it reads, the goods list and the tip label. bind finds each
 * view by id in the source, casts it and stores it in the target's field, then returns an unbinder
 * that keeps the target. unbind clears both fields.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;

public class InnGoods$$ViewBinder<T extends InnGoods> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted field
    // name goes into its error message.
    view = finder.findRequiredView(source, R.id.lvInnGoods, "field 'mLvInnGoods'");
    target.mLvInnGoods = finder.castView(view, R.id.lvInnGoods, "field 'mLvInnGoods'");
    view = finder.findRequiredView(source, R.id.tvGoodsTip, "field 'mTvGoodsTip'");
    target.mTvGoodsTip = finder.castView(view, R.id.tvGoodsTip, "field 'mTvGoodsTip'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InnGoods> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first unbind, a second call on the same unbinder throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvInnGoods = null;
      target.mTvGoodsTip = null;
    }
  }
}
