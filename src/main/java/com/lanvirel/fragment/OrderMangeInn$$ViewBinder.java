/*
 * Binds six view fields of an OrderMangeInn to views found by resource id in a source, and returns
 * an unbinder that later sets those same fields back to null. bind creates the unbinder first,
 * then looks up and casts each view in turn. The unbinder keeps the target until its single
 * allowed unbind call.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class OrderMangeInn$$ViewBinder<T extends OrderMangeInn> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each findRequiredView and castView pair throws if the id is absent or the view cannot be
        // cast to the field's type; the quoted field name is the text used in that error.
        view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
        target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
        view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
        target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
        view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
        target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
        view = finder.findRequiredView(source, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
        target.lvOrderManageInn = finder.castView(view, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
        view = finder.findRequiredView(source, R.id.innName, "field 'innName'");
        target.innName = finder.castView(view, R.id.innName, "field 'innName'");
        view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
        target.llName = finder.castView(view, R.id.llName, "field 'llName'");
        return unbinder;
    }

    /**
     * Protected hook, so a subclass can return its own InnerUnbinder that clears further fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderMangeInn> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a finished unbind, so a second call throws instead of running
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulling lvOrderManageInn here is the signal that OrderMangeInn's network callbacks test
         * before they touch any view.
         */
        protected void unbind(T target) {
            target.mListNullImageView = null;
            target.mListNullTip = null;
            target.mListNull = null;
            target.lvOrderManageInn = null;
            target.innName = null;
            target.llName = null;
        }
    }
}
