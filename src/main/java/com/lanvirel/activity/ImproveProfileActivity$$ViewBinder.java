/*
 * Binds the ten view fields of ImproveProfileActivity to views found in its layout by id, and
 * clears them again later. bind looks up each id as a required view, casts it to the field's type
 * where needed, and returns an InnerUnbinder that holds the target. Calling unbind on that object
 * nulls every bound field once, and a second call is refused.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;

public class ImproveProfileActivity$$ViewBinder<T extends ImproveProfileActivity> implements ViewBinder<T> {
  /**
   * Each field is filled from a required lookup, and the quoted description names the field so the
   * Finder can report which one was absent.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdAvatar, "field 'mSdAvatar'");
    target.mSdAvatar = finder.castView(view, R.id.sdAvatar, "field 'mSdAvatar'");
    // mMeTopLine is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.me_top_line, "field 'mMeTopLine'");
    target.mMeTopLine = view;
    view = finder.findRequiredView(source, R.id.etNickName, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.etNickName, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.rlNickName, "field 'mRlNickName'");
    target.mRlNickName = finder.castView(view, R.id.rlNickName, "field 'mRlNickName'");
    // The etSex id fills the field mTvSex; the binding follows the id, not the field name.
    view = finder.findRequiredView(source, R.id.etSex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.etSex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.rlSex, "field 'mRlSex'");
    target.mRlSex = finder.castView(view, R.id.rlSex, "field 'mRlSex'");
    view = finder.findRequiredView(source, R.id.btnSaveProfile, "field 'mBtnSaveProfile'");
    target.mBtnSaveProfile = finder.castView(view, R.id.btnSaveProfile, "field 'mBtnSaveProfile'");
    view = finder.findRequiredView(source, R.id.etBirthday, "field 'etBirthday'");
    target.etBirthday = finder.castView(view, R.id.etBirthday, "field 'etBirthday'");
    view = finder.findRequiredView(source, R.id.rlBirthday, "field 'rlBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rlBirthday, "field 'rlBirthday'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    return unbinder;
  }

  /**
   * Kept protected and separate so that a subclass binder can return its own InnerUnbinder
   * subclass with extra fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImproveProfileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any repeat call throw instead of clearing
      // fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind set, so that the activity stops referencing its views
     * after unbinding.
     */
    protected void unbind(T target) {
      target.mSdAvatar = null;
      target.mMeTopLine = null;
      target.mEtNickName = null;
      target.mRlNickName = null;
      target.mTvSex = null;
      target.mRlSex = null;
      target.mBtnSaveProfile = null;
      target.etBirthday = null;
      target.rlBirthday = null;
      target.ivBack = null;
    }
  }
}
