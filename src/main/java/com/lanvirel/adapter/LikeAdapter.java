/*
 * Shows up to five likers as head images, and tapping a row opens NewPersonActivity for that
 * liker's uid. getView reuses rows through a ViewHodler tag. On every bind it attaches a fresh
 * click listener that carries the Liker at that position.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.Liker;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.LogUtil;

import java.util.List;

public class LikeAdapter extends BaseAdapter {
	private List<Liker> likers = null;
	private Context context;
	private LayoutInflater layoutInflater;

	public LikeAdapter(List<Liker> likers, Context context) {
		this.likers = likers;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = 0;

		if (likers != null) {
			// The row count is capped at five. With 8 likers getCount returns 5, so only likers 0
			// to 4 are ever bound, and a null list gives 0 rows.
			count = likers.size() > 5 ? 5 : likers.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {

		return likers == null ? null : likers.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler viewHodler = new ViewHodler();
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.item_like, null);
			viewHodler.ivLike = (SimpleDraweeView) convertView.findViewById(R.id.ivLike);
			convertView.setTag(viewHodler);

		} else {
			viewHodler = (ViewHodler) convertView.getTag();

		}
		// Any exception while logging or loading headimg is caught and the image is cleared, so a
		// bad entry blanks only its own row.
		try {
		LogUtil.log("headimg  "+position,likers.get(position).headimg);
			viewHodler.ivLike.setImageURI(Uri.parse(likers.get(position).headimg));
		} catch (Exception e) {
			viewHodler.ivLike.setImageURI(null);
		}
		// A new listener is set on every bind because a recycled row may have been showing a
		// different liker.
		convertView.setOnClickListener(new onItemClickListener(likers.get(position)));
		return convertView;
	}

	public class onItemClickListener implements View.OnClickListener {

		Liker liker;

		public onItemClickListener(Liker liker) {
			this.liker = liker;
		}

		@Override
		public void onClick(View v) {

				// Only the liker's uid reaches the profile screen, passed under the extra key
				// "uid".
				SelectedUser user = new SelectedUser();
				user.uid = liker.uid;
				
				Intent itNewPerson = new Intent(context, NewPersonActivity.class);		
				itNewPerson.putExtra("uid", user.uid);
				context.startActivity(itNewPerson);
		
		}

	}

	private class ViewHodler {
		SimpleDraweeView ivLike;

	}

}
