/*
 * Shows the signed-in owner's profile header and a list of clerks loaded from the server, and
 * opens the add or edit clerk screens. onCreateView inflates the layout, binds the views and then
 * fills the nav bar, the list settings and the owner header, in that order. onResume calls
 * requestData every time, so coming back from the add or edit screen reloads the list. requestData
 * parses the reply into myClerkListRes, removes the first entry whose roleid is "2", and shows the
 * list or the empty state. Item clicks read the same filtered list, and onDestroyView clears the
 * bound views.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.AddClerkActivity;
import com.lanvirel.activity.EditClerkActivity;
import com.lanvirel.adapter.MyClerkListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyClerkBean;
import com.lanvirel.model.bean.MyClerkListRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;

/**
 * 店员管理
 */
public class ClerkManage extends BaseFragment implements XListView.IXListViewListener {

    /**
     * These bound views are filled in onCreateView and set to null in onDestroyView, so they are
     * usable only between those two calls.
     */
    @BindView(R.id.mtNaviBar)
    MiotNaviBar mMtNaviBar;
    @BindView(R.id.listView)
    XListView mListView;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    @BindView(R.id.sdOwner)
    SimpleDraweeView sdOwner;
    @BindView(R.id.tvOwnerName)
    TextView tvOwnerName;
    @BindView(R.id.tvOwnerType)
    TextView tvOwnerType;
    @BindView(R.id.tvClerkTip)
    TextView tvClerkTip;
    @BindView(R.id.tvMiotId)
    TextView tvMiotId;
    @BindView(R.id.ivClerkTip)
    ImageView ivClerkTip;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to clear the views.
     */
    private Unbinder unbinder;
    private Context context;
    private View parent;

    /**
     * Last parsed server reply, after filtering. It stays null until the first successful parse,
     * and the item click handler indexes into its data list.
     */
    MyClerkListRes myClerkListRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.activity_my_clerk, container, false);
        // Binding has to come before the setup calls below, because each of them dereferences the
        // bound views.
        unbinder = ButterKnife.bind(this, parent);

        context = getContext();

        setupNaviBar();
        setupUI();
        setupOwnerInfo();
        return parent;
    }

    private void setupUI() {
        //初始化listview
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListNullTip.setText("还没有店员，快让小伙伴们加入吧！");
        // The empty state shows only the tip text, without the image.
        mListNullImageView.setVisibility(View.GONE);

        tvClerkTip.setText("店员需要拥有米途账号。\n输入米途帐号，进行绑定。\n选择绑定的客栈之后，店员将可以获得查看该客栈订单，\n回复客人评论及私信等功能。");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent it = new Intent(getActivity(), EditClerkActivity.class);
                Bundle bundle = new Bundle();
                //减去列表头部占用的位置
                bundle.putSerializable("clerk", myClerkListRes.data.get(position - 1));
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    private void setupNaviBar() {
        mMtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMtNaviBar.setRightBtnImage(R.drawable.ic_clerk_add);
        mMtNaviBar.setNaviTitle("店员管理");
        mMtNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                // The back button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onClickedRightBtn() {
                addClerk();
            }
        });
    }

    private void addClerk() {
        Intent it = new Intent(getActivity(), AddClerkActivity.class);
        startActivity(it);
    }

    private void requestData() {
        // loadingDialog comes from BaseFragment. The callback dismisses it first, before any other
        // check, so it closes on every outcome.
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        miotRequest.sendPostRequest(getActivity(), "Clerk/getlistbycookie", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                // The reply can arrive after onDestroyView has nulled the views; returning here
                // skips all UI updates in that case.
                if (mListView == null) {
                    return;
                }
                if (isSucceed) {
                    mListView.stopRefresh();

                    Gson gson = new Gson();
                    Type type = new TypeToken<MyClerkListRes>() {
                    }.getType();
                    // Gson returns null for an empty body, which is why the next check tests for
                    // null before reading status.
                    myClerkListRes = gson.fromJson(result, type);
                    if (myClerkListRes != null && myClerkListRes.status.equals("success")) {
                        // The filtering runs before the adapter is built, so the rows and the
                        // click indexes both use the filtered list.
                        filterData(myClerkListRes);
                        mListView.setAdapter(new MyClerkListAdapter(context, myClerkListRes.data));
                        if (myClerkListRes.data.size() > 0) {
                            OtherUtils.showNoResult(mListView, mListNull, false);
                        } else {
                            OtherUtils.showNoResult(mListView, mListNull, true);
                        }
                    } else {
                        // A non-empty msg only chooses the wording of the toast; the server's
                        // message itself is never shown.
                        if (myClerkListRes != null && OtherUtils.stringIsNotEmpty(myClerkListRes.msg)) {
                            Toast.makeText(context, "获取店员失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                        OtherUtils.showNoResult(mListView, mListNull, true);
                    }
                } else {
                    // The request itself failed, so the list is switched to the empty state, the
                    // same as for an unsuccessful reply.
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    OtherUtils.showNoResult(mListView, mListNull, true);
                }
            }
        });
    }

    /**
     * Left empty because pull refresh and load-more are disabled in setupUI; reloading happens in
     * onResume instead.
     */
    @Override
    public void onXListViewRefresh() {

    }

    @Override
    public void onXListViewLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mListView is null, which is what the early return in requestData's callback
        // checks for.
        unbinder.unbind();
    }

    private void setupOwnerInfo() {
        Uri avater;
        // An empty avatar passes null to setImageURI, so the view does not show a stale picture.
        if (OtherUtils.stringIsNotEmpty(Constant.user.avatar)) {
            avater = Uri.parse(Constant.user.avatar);
            sdOwner.setImageURI(avater);
        } else {
            sdOwner.setImageURI(null);
        }

        tvOwnerName.setText(Constant.user.nickname);

        tvMiotId.setText("米途账号：" + Constant.user.userid);

        // The male icon is the default, so any sex value other than "1" or "2" also gets it.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_male);
        if (Constant.user.sex.equals("1")) {
            drawable = getResources().getDrawable(R.drawable.ic_male);
        } else if (Constant.user.sex.equals("2")) {
            drawable = getResources().getDrawable(R.drawable.ic_female);
        }
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不会显示。
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOwnerName.setCompoundDrawables(null, null, drawable, null);

        // The header always labels the signed-in user with this fixed role text.
        tvOwnerType.setText("掌柜");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again on every resume, not only when the view is created.
        requestData();
    }

    //过滤掌柜
    private void filterData(MyClerkListRes res) {
        // Removes at most one entry: the first whose roleid is "2". Breaking right after remove
        // stops the for-each from continuing over the changed list, which would otherwise throw
        // ConcurrentModificationException. For example, roles ["3","2","3"] become ["3","3"].
        for (MyClerkBean mcb : res.data) {
            if (mcb.roleid.equals("2")) {
                res.data.remove(mcb);
                break;
            }
        }
    }

}
