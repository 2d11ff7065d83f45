package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

/**
 * Binds the four view fields of OrderMangeCashback from the inflated layout.
 */
public class OrderMangeCashback$$ViewBinder<T extends OrderMangeCashback> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is missing from the layout. castView throws on a type
        // mismatch.
        view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
        target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
        view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
        target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
        view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
        target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
        view = finder.findRequiredView(source, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
        target.lvOrderManageInn = finder.castView(view, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderMangeCashback> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding is allowed only once. A second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target marks the bindings as cleared and drops the reference to the
            // fragment.
            target = null;
        }

        /**
         * Nulls exactly the fields assigned in bind.
         */
        protected void unbind(T target) {
            target.mListNullImageView = null;
            target.mListNullTip = null;
            target.mListNull = null;
            target.lvOrderManageInn = null;
        }
    }
}
