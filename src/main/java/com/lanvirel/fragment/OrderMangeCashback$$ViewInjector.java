package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class OrderMangeCashback$$ViewInjector<T extends OrderMangeCashback> implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView throws, naming the field, if the id is absent from the inflated layout.
		view = (View) finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
		target.mListNullImageView = (ImageView) finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
		view = (View) finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
		target.mListNullTip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
		view = (View) finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
		target.mListNull = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'mListNull'");
		view = (View) finder.findRequiredView(source, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
		target.lvOrderManageInn = (XListView) finder.castView(view, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
	}

	@Override
	public void reset(T target)
	{
		// Called through ButterKnife.reset in onDestroyView, so no destroyed view stays
		// referenced.
		target.mListNullImageView = null;
		target.mListNullTip = null;
		target.mListNull = null;
		target.lvOrderManageInn = null;
	}
}
