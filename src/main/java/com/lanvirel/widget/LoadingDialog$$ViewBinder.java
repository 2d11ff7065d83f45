/*
 * Binds and clears LoadingDialog's mIvAni field. bind looks up the ivAni view in the source, casts
 * it and stores it on the target, and the returned unbinder later sets the field back to null.
 */
package com.lanvirel.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class LoadingDialog$$ViewBinder<T extends LoadingDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ivAni, "field 'mIvAni'");
        target.mIvAni = finder.castView(view, R.id.ivAni, "field 'mIvAni'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LoadingDialog> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // An unbinder works once: it drops its target after clearing, so a second unbind
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mIvAni = null;
        }
    }
}
