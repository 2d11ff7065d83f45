/*
 * Copies the six views of a BossLoginActivity layout into its fields: the navigation bar, the user
 * name and password inputs, the result tip, the next button and the international toggle. It
 * returns an unbinder that nulls them again. Each view is found by id in source through the Finder
 * as a required view and cast to its field's type before it is stored on target. createUnbinder
 * supplies the unbinder, so a subclass can return one that clears more fields. unbind works once:
 * it clears the six fields and drops the target, and a second call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class BossLoginActivity$$ViewBinder<T extends BossLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etUserPw, "field 'etUserPw'");
    target.etUserPw = finder.castView(view, R.id.etUserPw, "field 'etUserPw'");
    view = finder.findRequiredView(source, R.id.resultTip, "field 'resultTip'");
    target.resultTip = finder.castView(view, R.id.resultTip, "field 'resultTip'");
    view = finder.findRequiredView(source, R.id.btNext, "field 'btNext'");
    target.btNext = finder.castView(view, R.id.btNext, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.tvInternational, "field 'tvInternational'");
    target.tvInternational = finder.castView(view, R.id.tvInternational, "field 'tvInternational'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BossLoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag, because it is set to null only after the
      // fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses override this to clear extra fields. It runs while the target is still held.
     */
    protected void unbind(T target) {
      target.mtNaviBar = null;
      target.etUserName = null;
      target.etUserPw = null;
      target.resultTip = null;
      target.btNext = null;
      target.tvInternational = null;
    }
  }
}
