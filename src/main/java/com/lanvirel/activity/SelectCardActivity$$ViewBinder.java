/*
 * Binds seven views of a SelectCardActivity layout into its fields and returns an unbinder that
 * clears them again. bind looks up each required view by id in the source, casts it where the
 * field type needs it, and assigns it to the target. The returned InnerUnbinder holds the target
 * until unbind is called once, then nulls every field that bind set.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class SelectCardActivity$$ViewBinder<T extends SelectCardActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup so that it refers to the same target whose fields
        // are filled below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, so
        // binding stops at the first missing view.
        view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
        target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
        view = finder.findRequiredView(source, R.id.rbClerk, "field 'mRbClerk'");
        target.mRbClerk = finder.castView(view, R.id.rbClerk, "field 'mRbClerk'");
        view = finder.findRequiredView(source, R.id.vUnderlineLeft, "field 'mVUnderlineLeft'");
        // The underline fields are plain View, so the found view is assigned without a cast.
        target.mVUnderlineLeft = view;
        view = finder.findRequiredView(source, R.id.rbFriends, "field 'mRbFriends'");
        target.mRbFriends = finder.castView(view, R.id.rbFriends, "field 'mRbFriends'");
        view = finder.findRequiredView(source, R.id.vUnderlineCenter, "field 'mVUnderlineCenter'");
        target.mVUnderlineCenter = view;
        view = finder.findRequiredView(source, R.id.rgButtonGroup, "field 'mRgButtonGroup'");
        target.mRgButtonGroup = finder.castView(view, R.id.rgButtonGroup, "field 'mRgButtonGroup'");
        view = finder.findRequiredView(source, R.id.fgContent, "field 'mFgContent'");
        target.mFgContent = finder.castView(view, R.id.fgContent, "field 'mFgContent'");
        return unbinder;
    }

    /**
     * Protected so that a subclass of this binder can supply its own InnerUnbinder subclass with
     * extra clearing.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SelectCardActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind nulls target, so a second call fails here instead of clearing
            // fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the seven fields that bind assigned, releasing the view references held
         * by the activity.
         */
        protected void unbind(T target) {
            target.mMnNaviBar = null;
            target.mRbClerk = null;
            target.mVUnderlineLeft = null;
            target.mRbFriends = null;
            target.mVUnderlineCenter = null;
            target.mRgButtonGroup = null;
            target.mFgContent = null;
        }
    }
}
