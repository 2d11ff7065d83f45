/*
 * Connects MyInnsActivity's navigation bar and inn list fields to views found by id, and returns
 * an unbinder that sets both fields back to null. bind does the lookups and assigns the fields,
 * and the InnerUnbinder it returns keeps the target until unbind is called once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class MyInnsActivity$$ViewBinder<T extends MyInnsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder wraps the same target whose fields are filled below, so it can later clear
        // exactly those fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
        target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
        view = finder.findRequiredView(source, R.id.lvInns, "field 'mLvInns'");
        target.mLvInns = (ListView) finder.castView(view, R.id.lvInns, "field 'mLvInns'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyInnsActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind, target is null, so a second call throws instead of clearing
            // fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the same two fields that bind assigns; keep both lists in step when a bound view
         * is added or removed.
         */
        protected void unbind(T target) {
            target.mMnNaviBar = null;
            target.mLvInns = null;
        }
    }
}
