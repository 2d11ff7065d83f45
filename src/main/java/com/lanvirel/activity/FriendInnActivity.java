package com.lanvirel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.adapter.FriendHotelListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.Contacts;
import com.lanvirel.model.bean.FriendInnListRes;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.PhoneContacts;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.widget.FriendMiotInnItem;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 好友的客栈：上传通讯录里新增的联系人（contactsId 之后的），列出这些好友开的客栈.
 */
public class FriendInnActivity extends BaseActivity implements XListView.IXListViewListener, FriendMiotInnItem.InnItemActionListener {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.lvList)
    XListView lvList;
    @BindView(R.id.list_null)
    RelativeLayout listNull;

    private ArrayList<InnBean> innList = new ArrayList<>();
    private FriendHotelListAdapter adapter;
    private int currentPage = 1;
    private int maxpage = 1;
    /** 本次要上传的联系人，上传成功后清空 */
    private PhoneContacts phoneContacts = new PhoneContacts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_inn);
        ButterKnife.bind(this);
        setupNaviBar();
        adapter = new FriendHotelListAdapter(this, innList);
        adapter.setOnInnItemActionListener(this);
        lvList.setAdapter(adapter);
        lvList.setXListViewListener(this);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(false);
        lvList.setEmptyView(listNull);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InnBean innBean = innList.get(position - 1);
                Intent it = new Intent(FriendInnActivity.this, DetailActivity.class);
                it.putExtra("innid", innBean.id);
                it.putExtra("fromdate", Constant.checkinDate);
                it.putExtra("enddate", Constant.checkoutDate);
                it.putExtra("innBean", innBean);
                startActivity(it);
            }
        });
        if (CheckPermission.check(this, Manifest.permission.READ_CONTACTS)) {
            readContacts();
        }
        getFriendInns();
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("好友的客栈");
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readContacts();
            currentPage = 1;
            getFriendInns();
        }
    }

    /**
     * 读出 contactsId 之后新增的手机号.
     */
    private void readContacts() {
        PreferenceManager pm = new PreferenceManager(this, "miot");
        long lastId = Long.parseLong(pm.getStringValue("contactsId", "-1"));
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone._ID + " > ?", new String[]{String.valueOf(lastId)},
                ContactsContract.CommonDataKinds.Phone._ID);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Contacts contacts = new Contacts();
            contacts.name = cursor.getString(1);
            contacts.phone = cursor.getString(2);
            phoneContacts.contacts.add(contacts);
            lastId = cursor.getLong(0);
        }
        cursor.close();
        pm.saveValue("contactsId", String.valueOf(lastId));
    }

    private void getFriendInns() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageindex", String.valueOf(currentPage));
        params.addBodyParameter("contacts", new Gson().toJson(phoneContacts.contacts));
        new MiotRequest().sendPostRequest(this, "Hotel/friendinnlist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                lvList.stopRefresh();
                lvList.stopLoadMore();
                try {
                    Type type = new TypeToken<FriendInnListRes>() {
                    }.getType();
                    FriendInnListRes res = new Gson().fromJson(result, type);
                    if (res.status.equals("success")) {
                        phoneContacts.contacts.clear();
                        if (currentPage == 1) {
                            innList.clear();
                        }
                        innList.addAll(res.data.list);
                        adapter.notifyDataSetChanged();
                        maxpage = Integer.parseInt(res.data.maxpage);
                        lvList.setPullLoadEnable(maxpage > currentPage);
                    } else {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        Toast.makeText(FriendInnActivity.this, res.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    Toast.makeText(FriendInnActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        currentPage = 1;
        getFriendInns();
    }

    @Override
    public void onXListViewLoadMore() {
        if (currentPage < maxpage) {
            currentPage++;
            getFriendInns();
        } else {
            lvList.stopLoadMore();
        }
    }

    @Override
    public void onSucceedAddToCollection(String innId, int innItemPos, String total, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedAddToCollection(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceedCancel(String innId, int innItemPos, String total, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedCancel(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FriendInnActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendInnActivity");
        MobclickAgent.onPause(this);
    }
}
