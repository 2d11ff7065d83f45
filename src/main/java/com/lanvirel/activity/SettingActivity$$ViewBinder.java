/*
 * Looks up each view the settings screen needs by resource id in the given source and stores it in
 * the matching field of the target activity. It then returns an unbinder that clears those same
 * fields. bind must run after the layout exists, because findRequiredView treats a missing id as
 * an error rather than leaving the field null. The unbinder holds the target only until its first
 * unbind call, so the fields are cleared once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.lanvirel.activity.SettingActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup. Each lookup and cast passes a field description, so
   * a missing view or a view of the wrong type is reported by field name instead of failing later
   * with an anonymous null.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvTranslate, "field 'tvTranslate'");
    target.tvTranslate = finder.castView(view, R.id.tvTranslate, "field 'tvTranslate'");
    view = finder.findRequiredView(source, R.id.btLogout, "field 'btLogout'");
    target.btLogout = finder.castView(view, R.id.btLogout, "field 'btLogout'");
    view = finder.findRequiredView(source, R.id.rlCallCenter, "field 'mRlCallCenter'");
    target.mRlCallCenter = finder.castView(view, R.id.rlCallCenter, "field 'mRlCallCenter'");
    view = finder.findRequiredView(source, R.id.rlHXNotify, "field 'mRlHXNotify'");
    target.mRlHXNotify = finder.castView(view, R.id.rlHXNotify, "field 'mRlHXNotify'");
    view = finder.findRequiredView(source, R.id.vesionName, "field 'vesionName'");
    target.vesionName = finder.castView(view, R.id.vesionName, "field 'vesionName'");
    // Both divider lines are declared as plain View, so the found view is assigned directly,
    // without the castView type check used for every other field.
    view = finder.findRequiredView(source, R.id.tvTranslateLine1, "field 'tvTranslateLine1'");
    target.tvTranslateLine1 = view;
    view = finder.findRequiredView(source, R.id.tvTranslateLine2, "field 'tvTranslateLine2'");
    target.tvTranslateLine2 = view;
    view = finder.findRequiredView(source, R.id.rlFeedback, "field 'mRlFeedback'");
    target.mRlFeedback = finder.castView(view, R.id.rlFeedback, "field 'mRlFeedback'");
    view = finder.findRequiredView(source, R.id.rlAbout, "field 'rlAbout'");
    target.rlAbout = finder.castView(view, R.id.rlAbout, "field 'rlAbout'");
    view = finder.findRequiredView(source, R.id.sdAvatar, "field 'mSdAvatar'");
    target.mSdAvatar = finder.castView(view, R.id.sdAvatar, "field 'mSdAvatar'");
    view = finder.findRequiredView(source, R.id.rlProfile, "field 'mRlProfile'");
    target.mRlProfile = finder.castView(view, R.id.rlProfile, "field 'mRlProfile'");
    view = finder.findRequiredView(source, R.id.ivTranslate, "field 'ivTranslate'");
    target.ivTranslate = finder.castView(view, R.id.ivTranslate, "field 'ivTranslate'");
    view = finder.findRequiredView(source, R.id.llTanslate, "field 'llTanslate'");
    target.llTanslate = finder.castView(view, R.id.llTanslate, "field 'llTanslate'");
    view = finder.findRequiredView(source, R.id.rlAccount, "field 'mRlAccount'");
    target.mRlAccount = finder.castView(view, R.id.rlAccount, "field 'mRlAccount'");
    view = finder.findRequiredView(source, R.id.rlPassword, "field 'mRlPassword'");
    target.mRlPassword = finder.castView(view, R.id.rlPassword, "field 'mRlPassword'");
    // Every field listed in bind must also be reset in InnerUnbinder.unbind(T), or the activity
    // keeps a reference to that view after unbinding.
    return unbinder;
  }

  /**
   * This is protected, so a subclass can supply a different unbinder; bind uses whatever this
   * returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound activity until unbind releases it.
   */
  protected static class InnerUnbinder<T extends com.lanvirel.activity.SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because this method is final, the null check and the release of target always wrap the
     * per-field reset. A second call finds target null and throws IllegalStateException instead of
     * touching the activity again.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Sets to null all sixteen fields that bind assigned, so the activity no longer holds its
     * views.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      target.tvTranslate = null;
      target.btLogout = null;
      target.mRlCallCenter = null;
      target.mRlHXNotify = null;
      target.vesionName = null;
      target.tvTranslateLine1 = null;
      target.tvTranslateLine2 = null;
      target.mRlFeedback = null;
      target.rlAbout = null;
      target.mSdAvatar = null;
      target.mRlProfile = null;
      target.ivTranslate = null;
      target.llTanslate = null;
      target.mRlAccount = null;
      target.mRlPassword = null;
    }
  }
}
