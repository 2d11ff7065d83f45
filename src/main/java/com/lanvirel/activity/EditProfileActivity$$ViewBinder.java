/*
 * Binds the edit-profile screen's views to its activity and later releases them. bind looks up
 * each required view id in the source, casts it to the field's type where the field is not a plain
 * View, and assigns it directly to the activity's package-visible fields. It then returns an
 * InnerUnbinder that holds the activity. Calling unbind on that object nulls the same eleven
 * fields once. A second call throws instead of clearing again.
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
import com.lanvirel.widget.MiotNaviBar;

/**
 * T is bounded by EditProfileActivity, so subclasses of the activity can reuse this binder for the
 * inherited fields.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the target field, and Butter Knife puts it in the exception it
    // raises when a required id is absent from the layout.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.sdAvatar, "field 'mSdAvatar'");
    target.mSdAvatar = finder.castView(view, R.id.sdAvatar, "field 'mSdAvatar'");
    view = finder.findRequiredView(source, R.id.me_top_line, "field 'mMeTopLine'");
    // mMeTopLine is declared as a plain View, so the found view is assigned without a cast.
    target.mMeTopLine = view;
    view = finder.findRequiredView(source, R.id.etNickName, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.etNickName, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.rlNickName, "field 'mRlNickName'");
    target.mRlNickName = finder.castView(view, R.id.rlNickName, "field 'mRlNickName'");
    // The layout id etSex feeds the field mTvSex, a TextView, so the id and the field name do not
    // match.
    view = finder.findRequiredView(source, R.id.etSex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.etSex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.rlSex, "field 'mRlSex'");
    target.mRlSex = finder.castView(view, R.id.rlSex, "field 'mRlSex'");
    view = finder.findRequiredView(source, R.id.btnSaveProfile, "field 'mBtnSaveProfile'");
    target.mBtnSaveProfile = finder.castView(view, R.id.btnSaveProfile, "field 'mBtnSaveProfile'");
    view = finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.ivRightArrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.etBirthday, "field 'etBirthday'");
    target.etBirthday = finder.castView(view, R.id.etBirthday, "field 'etBirthday'");
    view = finder.findRequiredView(source, R.id.rlBirthday, "field 'rlBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rlBirthday, "field 'rlBirthday'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder supply its own unbinder, which can clear
   * additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditProfileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final, so the guard and the reset of target always run. A subclass can only
     * add work through unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a repeated unbind hit the exception above rather than null
      // the fields twice.
      target = null;
    }

    /**
     * This list must mirror the assignments in bind. A field bound there but not cleared here
     * would keep its view after unbinding.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mSdAvatar = null;
      target.mMeTopLine = null;
      target.mEtNickName = null;
      target.mRlNickName = null;
      target.mTvSex = null;
      target.mRlSex = null;
      target.mBtnSaveProfile = null;
      target.ivRightArrow = null;
      target.etBirthday = null;
      target.rlBirthday = null;
    }
  }
}
