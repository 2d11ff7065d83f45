/*
 * Wires the Search fragment's view fields to views found by id in an inflated layout, and later
 * undoes that wiring. bind looks up each of the fourteen required views through the Finder, casts
 * each one to its field's type and stores it on the target. It then returns an unbinder that keeps
 * the target. Calling unbind on that unbinder sets the same fourteen fields back to null and drops
 * the target, so a second call throws.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotListView;

public class Search$$ViewBinder<T extends Search> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created before any lookup. If a required view is missing,
		// findRequiredView throws and no unbinder is returned, but fields already assigned keep
		// their views.
		InnerUnbinder<T> unbinder = this.createUnbinder(target);
		// The description string is used only in the error message for a missing or mistyped view,
		// so it names the field rather than the id.
		View view = (View)finder.findRequiredView(source, R.id.ivLogo, "field \'ivLogo\'");
		target.ivLogo = (ImageView)finder.castView(view, R.id.ivLogo, "field \'ivLogo\'");
		view = (View)finder.findRequiredView(source, R.id.tvWhere, "field \'tvWhere\'");
		target.tvWhere = (TextView)finder.castView(view, R.id.tvWhere, "field \'tvWhere\'");
		view = (View)finder.findRequiredView(source, R.id.rlWhere, "field \'rlWhere\'");
		target.rlWhere = (RelativeLayout)finder.castView(view, R.id.rlWhere, "field \'rlWhere\'");
		view = (View)finder.findRequiredView(source, R.id.tvInnName, "field \'tvInnName\'");
		target.tvInnName = (TextView)finder.castView(view, R.id.tvInnName, "field \'tvInnName\'");
		view = (View)finder.findRequiredView(source, R.id.rlInnName, "field \'rlInnName\'");
		target.rlInnName = (RelativeLayout)finder.castView(view, R.id.rlInnName, "field \'rlInnName\'");
		// The layout id search_date feeds the field searchDate. The name in the description
		// follows the field.
		view = (View)finder.findRequiredView(source, R.id.search_date, "field \'searchDate\'");
		target.searchDate = (ImageView)finder.castView(view, R.id.search_date, "field \'searchDate\'");
		view = (View)finder.findRequiredView(source, R.id.tvCheckinDate, "field \'tvCheckinDate\'");
		target.tvCheckinDate = (TextView)finder.castView(view, R.id.tvCheckinDate, "field \'tvCheckinDate\'");
		view = (View)finder.findRequiredView(source, R.id.tvCheckoutDate, "field \'tvCheckoutDate\'");
		target.tvCheckoutDate = (TextView)finder.castView(view, R.id.tvCheckoutDate, "field \'tvCheckoutDate\'");
		view = (View)finder.findRequiredView(source, R.id.tvDateCount, "field \'tvDateCount\'");
		target.tvDateCount = (TextView)finder.castView(view, R.id.tvDateCount, "field \'tvDateCount\'");
		view = (View)finder.findRequiredView(source, R.id.rlCheckin, "field \'rlCheckin\'");
		target.rlCheckin = (RelativeLayout)finder.castView(view, R.id.rlCheckin, "field \'rlCheckin\'");
		view = (View)finder.findRequiredView(source, R.id.btSearch, "field \'btSearch\'");
		target.btSearch = (Button)finder.castView(view, R.id.btSearch, "field \'btSearch\'");
		view = (View)finder.findRequiredView(source, R.id.gvCity, "field \'gvCity\'");
		target.gvCity = (MiotGridView)finder.castView(view, R.id.gvCity, "field \'gvCity\'");
		// The id lvList is bound to the field mLvList. Renaming either one means updating both
		// this pair and the matching line in unbind.
		view = (View)finder.findRequiredView(source, R.id.lvList, "field \'mLvList\'");
		target.mLvList = (MiotListView)finder.castView(view, R.id.lvList, "field \'mLvList\'");
		view = (View)finder.findRequiredView(source, R.id.rlSpecial, "field \'rlSpecial\'");
		target.rlSpecial = (RelativeLayout)finder.castView(view, R.id.rlSpecial, "field \'rlSpecial\'");
		return unbinder;
	}

	/**
	 * bind uses whatever this hook returns, so a subclass can supply its own unbinder for the same
	 * target.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	/**
	 * Holds the target only between bind and the first unbind.
	 */
	protected static class InnerUnbinder<T extends Search> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			unbind(target);
			// Dropping the target after clearing is what makes a repeated unbind hit the exception
			// above.
			target = null;
		}

		/**
		 * Nulls exactly the fields that bind assigned. A view added to bind needs a matching line
		 * here, or the fragment keeps a reference to it after unbinding.
		 */
		protected void unbind(T target) {
			target.ivLogo = null;
			target.tvWhere = null;
			target.rlWhere = null;
			target.tvInnName = null;
			target.rlInnName = null;
			target.searchDate = null;
			target.tvCheckinDate = null;
			target.tvCheckoutDate = null;
			target.tvDateCount = null;
			target.rlCheckin = null;
			target.btSearch = null;
			target.gvCity = null;
			target.mLvList = null;
			target.rlSpecial = null;
		}
	}
}
