/*
 * Binds ClerkBean entries to ListView rows showing avatar, nickname and province/city, and opens
 * NewPersonActivity with the clerk's uid when the row or its chat icon is tapped. Rows are
 * recycled through a ViewHolder kept as the view's tag. The public clerkBeans list is read by
 * position both while binding and at click time.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.ClerkBean;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AllClerkListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Public and replaced by the constructor's list; callers that change it must call
	 * notifyDataSetChanged for the ListView to redraw.
	 */
	public List<ClerkBean> clerkBeans = new ArrayList<ClerkBean>();
	private LayoutInflater inflater;
	
	public AllClerkListAdapter(Context context, List<ClerkBean> clerkBeans){
		this.context = context;
		this.clerkBeans = clerkBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return clerkBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return clerkBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call but only used on the inflate branch; a recycled view
		// swaps it for the holder in its tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_clerk_listview, null);
			// Tagging before the fields are filled works because the tag refers to the same holder
			// object that is filled next.
			convertView.setTag(viewHolder);
			viewHolder.simpleDraweeView = (SimpleDraweeView)convertView.findViewById(R.id.item_clerk_img);
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.item_clerk_name);
			viewHolder.tvAddress = (TextView)convertView.findViewById(R.id.item_clerk_address);
			viewHolder.icChat = (ImageView)convertView.findViewById(R.id.item_clerk_chat);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(OtherUtils.stringIsNotEmpty(clerkBeans.get(position).avatar)){
			Uri uri = Uri.parse(clerkBeans.get(position).avatar);
			viewHolder.simpleDraweeView.setImageURI(uri);
		}else{
			viewHolder.simpleDraweeView.setImageURI(null);
		}
		
		viewHolder.tvName.setText(clerkBeans.get(position).nickname);
		// Province and city are joined with a tab; a null part is concatenated as the text "null".
		viewHolder.tvAddress.setText(clerkBeans.get(position).provincename + "\t" + clerkBeans.get(position).cityname);
		// One listener serves both the whole row and the chat icon, so both open the same profile
		// screen.
		onClerkListener listener = new onClerkListener(position);
		convertView.setOnClickListener(listener);
		viewHolder.icChat.setOnClickListener(listener);
		return convertView;
	}
	
	/**
	 * Holds the row position rather than the bean, and fetches the bean from clerkBeans when
	 * clicked.
	 */
	private class onClerkListener implements View.OnClickListener{
		int index;
		public onClerkListener(int index){
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			ClerkBean clerkBean = clerkBeans.get(index);
			Intent itNewPerson = new Intent(context,NewPersonActivity.class);
			itNewPerson.putExtra("uid", clerkBean.uid);
			context.startActivity(itNewPerson);
		}
	}
	
	private class ViewHolder{
		SimpleDraweeView simpleDraweeView;
		TextView tvName;
		TextView tvAddress;
		ImageView icChat;
	}
}
