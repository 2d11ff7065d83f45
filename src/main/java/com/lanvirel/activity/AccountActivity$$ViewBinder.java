/*
 * Finds each of seven required views in the source by resource id, casts it and stores it in the
 * matching field of an AccountActivity, then returns an unbinder that later clears those same
 * fields. The binder and the unbinder share only the target activity, which the unbinder holds
 * until unbind is called. Binding has to happen before the activity touches any of these fields,
 * and unbinding may happen only once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder<T> {
  /**
   * Each view is found and then cast before it is assigned. The quoted field name goes with both
   * calls so that a missing view, or a view of the wrong type, can be reported by the field it was
   * meant for.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tvPhone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tvEmail, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.tvWeChat, "field 'mTvWeChat'");
    target.mTvWeChat = finder.castView(view, R.id.tvWeChat, "field 'mTvWeChat'");
    view = finder.findRequiredView(source, R.id.tvBindWeChat, "field 'mTvBindWeChat'");
    target.mTvBindWeChat = finder.castView(view, R.id.tvBindWeChat, "field 'mTvBindWeChat'");
    view = finder.findRequiredView(source, R.id.tvQQ, "field 'mTvQQ'");
    target.mTvQQ = finder.castView(view, R.id.tvQQ, "field 'mTvQQ'");
    view = finder.findRequiredView(source, R.id.tvBindQQ, "field 'mTvBindQQ'");
    target.mTvBindQQ = finder.castView(view, R.id.tvBindQQ, "field 'mTvBindQQ'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This works only once: the target is dropped after clearing, so a second call throws instead
     * of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields that bind assigned, so the activity no longer holds its
     * views.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mTvPhone = null;
      target.mTvEmail = null;
      target.mTvWeChat = null;
      target.mTvBindWeChat = null;
      target.mTvQQ = null;
      target.mTvBindQQ = null;
    }
  }
}
