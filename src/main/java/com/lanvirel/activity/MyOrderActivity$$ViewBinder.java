/*
 * Connects MyOrderActivity's navigation bar, order list, empty-state text and empty-state
 * container fields to views found by id, and returns an unbinder that nulls all four. bind
 * performs the lookups in order, and the InnerUnbinder keeps the target until its single unbind
 * call.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder wraps the same target whose four fields are filled below, so it can clear
        // them later.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
        target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
        view = finder.findRequiredView(source, R.id.lvOrdered, "field 'lvOrdered'");
        target.lvOrdered = (XListView) finder.castView(view, R.id.lvOrdered, "field 'lvOrdered'");
        view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
        target.listNullTip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
        view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
        target.listNull = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'listNull'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Once unbind has run, target is null, so a repeat call throws instead of clearing the
            // fields a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Must null every field that bind assigns, four in all, so the activity keeps no view
         * references after unbinding.
         */
        protected void unbind(T target) {
            target.mMnNaviBar = null;
            target.lvOrdered = null;
            target.listNullTip = null;
            target.listNull = null;
        }
    }
}
