/*
 * Binds the seven views of CashDepositAcitvity to its fields and returns an unbinder that nulls
 * the same seven fields. The views are the navigation bar, the bank name text and its row, the
 * card owner, card number and amount inputs, and the deposit button. Every lookup is required, so
 * bind fails and quotes the field name when an id is missing from the layout; it must therefore
 * follow setContentView. Unbinding works once: the target reference is dropped afterwards, and a
 * second call throws IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class CashDepositAcitvity$$ViewBinder<T extends CashDepositAcitvity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    // castView casts the found view to the field's declared type, and the description string names
    // the field in the error raised if the cast fails.
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvBankName, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tvBankName, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.llBankName, "field 'mLlBankName'");
    target.mLlBankName = finder.castView(view, R.id.llBankName, "field 'mLlBankName'");
    view = finder.findRequiredView(source, R.id.etCardOwner, "field 'mEtCardOwner'");
    target.mEtCardOwner = finder.castView(view, R.id.etCardOwner, "field 'mEtCardOwner'");
    view = finder.findRequiredView(source, R.id.etCardNumber, "field 'mEtCardNumber'");
    target.mEtCardNumber = finder.castView(view, R.id.etCardNumber, "field 'mEtCardNumber'");
    view = finder.findRequiredView(source, R.id.etAmount, "field 'mEtAmount'");
    target.mEtAmount = finder.castView(view, R.id.etAmount, "field 'mEtAmount'");
    view = finder.findRequiredView(source, R.id.btnDeposit, "field 'mBtnDeposit'");
    // The field is typed TextView, so any TextView subclass in the layout, such as a Button, casts
    // without error.
    target.mBtnDeposit = finder.castView(view, R.id.btnDeposit, "field 'mBtnDeposit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CashDepositAcitvity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes this check reject every later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra fields; the fields listed here have to stay in step
     * with those set in bind.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mTvBankName = null;
      target.mLlBankName = null;
      target.mEtCardOwner = null;
      target.mEtCardNumber = null;
      target.mEtAmount = null;
      target.mBtnDeposit = null;
    }
  }
}
