/*
 * Shows the user's clerks with avatar, nickname, a sex icon and how many inns each can manage. A
 * row's delete button unlinks that clerk on the server. The delete listener asks for confirmation
 * in a TipDialog, posts the clerk's uid to Clerk/deleteclerk and, on success, drops the row and
 * refreshes the list. If the removed clerk is the signed-in user, the shared login state and
 * stored user table are cleared and the hosting InnManageActivity is finished.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.InnManageActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.MyClerkBean;
import com.lanvirel.model.bean.MyClerkInnBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.TipDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的服务员列表
 */
public class MyClerkListAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyClerkBean> myClerkBeans;
	LayoutInflater inflater;
	public TipDialog tipDialog;

	public MyClerkListAdapter(Context context, ArrayList<MyClerkBean> myClerkBeans) {
		this.context = context;
		this.myClerkBeans = myClerkBeans;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return myClerkBeans == null ? 0 : myClerkBeans.size();
	}

	@Override
	public Object getItem(int position) {

		return myClerkBeans == null ? 0 : myClerkBeans.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = new ViewHodler();

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_clerk_list, null);
			viewHodler.btDelete = (TextView) convertView.findViewById(R.id.delete_clerk);

			viewHodler.headimg = (SimpleDraweeView) convertView.findViewById(R.id.ivClerk);
			viewHodler.tvName = (TextView) convertView.findViewById(R.id.tvClerkName);
			viewHodler.tvInnCount = (TextView) convertView.findViewById(R.id.tvInnCount);
			viewHodler.tvFirstInnName = (TextView) convertView.findViewById(R.id.tvClerktip);

			convertView.setTag(viewHodler);

		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		if (OtherUtils.stringIsNotEmpty(myClerkBeans.get(position).avatar)) {

			viewHodler.headimg.setImageURI(Uri.parse(myClerkBeans.get(position).avatar));
		}else {
			viewHodler.headimg.setImageURI(null);
		}

		ArrayList<MyClerkInnBean> hotellist = myClerkBeans.get(position).innlist;
		// innlist must be non-null. An empty list clears the text so a recycled row doesn't show
		// an old count; with 3 inns the text reads "可以管理3家店".
		if (hotellist.size() > 0) {
			viewHodler.tvInnCount.setText("可以管理" + hotellist.size() + "家店");

		} else {
			viewHodler.tvInnCount.setText("");
		}
		viewHodler.tvName.setText(myClerkBeans.get(position).nickname);
		
		 // The male icon is the default, used for "1" and for any value other than "2"; only "2"
		 // switches to the female icon. sex must be non-null.
		 Drawable drawable= context.getResources().getDrawable(R.drawable.ic_male); 
		 
		if (myClerkBeans.get(position).sex.equals("1")) {
			  drawable= context.getResources().getDrawable(R.drawable.ic_male); 
		}else if (myClerkBeans.get(position).sex.equals("2")) {
			  drawable= context.getResources().getDrawable(R.drawable.ic_female); 
		}
		
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
		// first set to its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		viewHodler.tvName.setCompoundDrawables(null, null,drawable,null);
		
		// The position is captured at bind time. After a removal, notifyDataSetChanged rebinds the
		// rows, so each button gets its new position.
		viewHodler.btDelete.setOnClickListener(new deleteListener(position));
		return convertView;
	}

	private class ViewHodler {
		SimpleDraweeView headimg;
		TextView tvName;
		TextView tvTip;
		TextView tvInnCount;
		TextView tvFirstInnName;
		TextView btDelete;
	}

	public class deleteListener implements View.OnClickListener {
		int index;

		public deleteListener(int index) {

			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The dialog is kept in the tipDialog field so that the button callbacks, which are
			// built before the dialog exists, can dismiss it. Each click replaces it with a new
			// dialog.
			tipDialog = new TipDialog(context, false, new TipDialog.TipDialogButtonListener() {

				@Override
				public void onRightBtnClicked() {
					

					tipDialog.dismiss();
					MiotRequest req = new MiotRequest();
					RequestParams rp = new RequestParams();
					rp.addBodyParameter("uid", myClerkBeans.get(index).uid);
					LogUtil.log("uid", myClerkBeans.get(index).uid);
					req.sendPostRequest(context, "Clerk/deleteclerk", rp, new RequestCallback() {

						@Override
						public void callback(boolean isSucceed, String result) {
							LogUtil.log("result", result);
							if (isSucceed) {
								Gson gson = new Gson();
								Type type = new TypeToken<BaseRes>() {
								}.getType();
								BaseRes baseRes = gson.fromJson(result, type);
								// A reply whose status is not "success" shows the server's msg
								// instead. A request that fails outright shows a generic failure
								// toast.
								if (baseRes.status.equals("success")) {
									// Constant.user must be set at this point. Unlinking the
									// signed-in user clears it, drops the chat login flag and the
									// MiotUser table, and finishes the context, which must be an
									// InnManageActivity for the cast to hold.
									if (myClerkBeans.get(index).uid.equals(Constant.user.uid)) {
										Constant.user = null;
										Constant.isChatLogin = false;
										MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);
										dbHelper.deleteTable("MiotUser");
										((InnManageActivity) context).finish();
									}
									// Removal happens only after the server reports success, so
									// the local list loses the clerk only once the unlink is
									// confirmed.
									myClerkBeans.remove(index);
									notifyDataSetChanged();
									Toast.makeText(context, "解除成功", Toast.LENGTH_SHORT).show();
									
								
								} else {
									Toast.makeText(context, baseRes.msg, Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(context, "解除失败", Toast.LENGTH_SHORT).show();
							}

						}
					});
				}

				@Override
				public void onLeftBtnClicked() {

					tipDialog.dismiss();
				}

				@Override
				public void onCenterBtnClicked() {

				}

			});
			// The right button confirms the unlink and the left cancels. The centre button is
			// hidden and does nothing.
			tipDialog.show();
			tipDialog.setLeftButtonText("取消");
			tipDialog.setRightButtonText("确认");
			tipDialog.setMsg("确认解除关联？");
			tipDialog.setCenterButtonVisibility(false);
		}

	}

}
