/*
 * Connects the five reward-record views that RewardRecordActivity declares to their layout ids,
 * and later releases them. bind looks each id up in source with findRequiredView, casts it to the
 * field's type with castView, and stores it on the target. It then returns an InnerUnbinder that
 * keeps the target. Calling unbind on that object nulls the same five fields. It works once; after
 * that the held target is null and a further call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class RewardRecordActivity$$ViewBinder<T extends com.lanvirel.activity.RewardRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can supply its own
    // InnerUnbinder while bind still fills the fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.lvRewardLog, "field 'mLvRewardLog'");
    target.mLvRewardLog = finder.castView(view, R.id.lvRewardLog, "field 'mLvRewardLog'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.RewardRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference is what makes a second unbind stop at the null check above instead
      // of nulling the fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mLvRewardLog = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
