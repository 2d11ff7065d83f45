/*
 * Shows one clerk passed in through the intent and lets the user change which inns that clerk
 * belongs to. onCreate reads the clerk, fills the header, then fetches the inn list from the
 * server. Once the list arrives, the clerk's current inns are ticked in EditClerkInnAdapter's
 * static selection map, which is keyed by position in kzBeanList. Tapping confirm turns the ticked
 * positions into a comma-joined inn string and posts it with the clerk's uid; success closes the
 * screen. Confirm stays disabled from the start of the fetch until a successful reply.
 */
package com.lanvirel.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.ClerkInnAdapter;
import com.lanvirel.adapter.EditClerkInnAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.KzBean;
import com.lanvirel.model.bean.KzListRes;
import com.lanvirel.model.bean.MyClerkBean;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditClerkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mNaviBar)
    MiotNaviBar mNaviBar;
    @BindView(R.id.sdOwner)
    SimpleDraweeView sdOwner;
    @BindView(R.id.tvOwnerName)
    TextView tvOwnerName;
    @BindView(R.id.tvOwnerType)
    TextView tvOwnerType;
    @BindView(R.id.xvInns)
    MiotListView xvInns;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvMiotId)
    TextView tvMiotId;
    /**
     * Read from the "clerk" intent extra; the header, resetData and submitEdit all read it, so it
     * must be set before any of them runs.
     */
    MyClerkBean clerkBean;
    private ClerkInnAdapter clerkInnAdapter;
    private EditClerkInnAdapter adapter;
    /**
     * Inns from the server; its indices are the keys of the adapter's selection map, so positions
     * must stay stable while selections are held.
     */
    private List<KzBean> kzBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_clerk);
        // Binding must come before any view field is used, and initParams must precede
        // setupClerkInfo, which dereferences clerkBean.
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        setupClerkInfo();
        getHotelList();
        tvConfirm.setOnClickListener(this);
    }

    private void setupClerkInn() {
        clerkInnAdapter = new ClerkInnAdapter(this, clerkBean.innlist, true);
        xvInns.setAdapter(clerkInnAdapter);
    }

    private void initParams() {
        clerkBean = (MyClerkBean) getIntent().getSerializableExtra("clerk");
    }

    private void setupNaviBar() {
        mNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mNaviBar.hideButton(1);
        mNaviBar.setNaviTitle("店员编辑");
        mNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        });
    }

    private void setupClerkInfo() {
        if (OtherUtils.stringIsNotEmpty(clerkBean.avatar)) {
            Uri avater = Uri.parse(clerkBean.avatar);
            sdOwner.setImageURI(avater);
        } else {
            sdOwner.setImageURI(null);
        }

        tvOwnerName.setText(clerkBean.nickname);
        tvMiotId.setText("米途账号：" + clerkBean.userid);
        // The male icon is the default, so a sex value other than "1" or "2" still shows the male
        // icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_male);
        if (clerkBean.sex.equals("1")) {
            drawable = getResources().getDrawable(R.drawable.ic_male);
        } else if (clerkBean.sex.equals("2")) {
            drawable = getResources().getDrawable(R.drawable.ic_female);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOwnerName.setCompoundDrawables(null, null, drawable, null);
    }

    private void submitEdit() {
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", clerkBean.uid);
        // For example, ticked inns with innfrom 1/innid 5 and innfrom 2/innid 9 are sent as
        // "1-5,2-9"; with no ticks an empty string is sent.
        params.addBodyParameter("innid", generateInnIds());
        miotRequest.sendPostRequest(this, "clerk/edit", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes baseRes = gson.fromJson(result, type);
                    // A parsed reply whose status isn't "success" shows the server's msg; a null
                    // parse falls through to the generic failure text.
                    if (baseRes != null && baseRes.status.equals("success")) {
                        Toast.makeText(EditClerkActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (baseRes != null) {
                        Toast.makeText(EditClerkActivity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditClerkActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditClerkActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Builds a comma-separated list of "innfrom-innid" for the selected inns
    private String generateInnIds() {
        String result = "";
        HashMap<Integer, Boolean> selected = EditClerkInnAdapter.getIsSelected();
        Iterator<Map.Entry<Integer, Boolean>> iter = selected.entrySet().iterator();
        // Entries come in the HashMap's iteration order, not necessarily by position, and only
        // true values contribute; each key must be a valid index into kzBeanList.
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            Integer key = entry.getKey();
            Boolean val = entry.getValue();
            if (val) {
                // The first match is written without a leading comma so the list has no empty
                // first item.
                if (result.equals("")) {
                    result = result + kzBeanList.get(key).innfrom + "-" + kzBeanList.get(key).innid;
                } else {
                    result = result + "," + kzBeanList.get(key).innfrom + "-" + kzBeanList.get(key).innid;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                submitEdit();
                break;
        }
    }

    private void getHotelList() {
        loadingDialog.show();
        // Disabled until the list loads, so submitEdit cannot send positions that don't yet map
        // into kzBeanList.
        tvConfirm.setEnabled(false);
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        miotRequest.sendPostRequest(EditClerkActivity.this, "hotel/hotelnamelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                // A failed or unparseable result shows a message and leaves confirm disabled.
                boolean loaded = false;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<KzListRes>() {
                    }.getType();
                    KzListRes kzListRes = gson.fromJson(result, type);
                    // isSucceed is tested first so a failed request never reads the parsed body; a
                    // null parse throws here and lands in the catch.
                    if (isSucceed && kzListRes.status.equals("success") && kzListRes.data != null) {
                        loaded = true;
                        // An empty list still counts as loaded and enables confirm, but the list
                        // is left without an adapter.
                        if (kzListRes.data.size() > 0) {
                            kzBeanList.clear();
                            kzBeanList.addAll(kzListRes.data);
                            adapter = new EditClerkInnAdapter(EditClerkActivity.this, kzBeanList, false);
                            // resetData runs only after kzBeanList is filled, because the
                            // selections it records are positions within that list.
                            resetData();
                            xvInns.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
                if (!loaded) {
                    Toast.makeText(EditClerkActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                tvConfirm.setEnabled(loaded);
            }
        });
    }

    // Marks the inns the clerk already belongs to as selected
    private void resetData() {
        for (int i = 0; i < kzBeanList.size(); i++) {
            for (int j = 0; j < clerkBean.innlist.size(); j++) {
                // Matching is by innid alone: each list position whose innid appears anywhere in
                // the clerk's innlist is ticked, and unmatched positions are left as they are
                // rather than cleared.
                if (clerkBean.innlist.get(j).innid.equals(kzBeanList.get(i).innid)) {
                    EditClerkInnAdapter.setSingleSelected(i, true);
                }
            }
        }
    }
}
