/*
 * Screen where a shop owner adds a clerk by phone number and picks which inns the clerk may work
 * at. onCreate loads the inn list into kzBeanList and a checkable list. The first button looks the
 * phone up and stores the user in relateUserRes, then shows that user and swaps itself for the
 * confirm view. Confirm posts the phone plus the checked inns, and on success opens
 * ClerkConfirmActivity with the user and inn names and closes this screen. The checked positions
 * live in the adapter's static selection map and index into kzBeanList.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.EditClerkInnAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.ClerkConfirmBean;
import com.lanvirel.model.bean.KzBean;
import com.lanvirel.model.bean.KzListRes;
import com.lanvirel.model.bean.RelateUserRes;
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

public class AddClerkActivity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @BindView(R.id.sdOwner)
    SimpleDraweeView sdOwner;
    @BindView(R.id.tvOwnerName)
    TextView tvOwnerName;
    @BindView(R.id.tvOwnerType)
    TextView tvOwnerType;
    @BindView(R.id.etClerkId)
    EditText etClerkId;
    @BindView(R.id.btGetInfo)
    Button btGetInfo;

    @BindView(R.id.llFindClerk)
    LinearLayout llFindClerk;
    @BindView(R.id.llClerkInn)
    MiotListView llClerkInn;
    @BindView(R.id.tvConfirm)
    TextView tvCofirm;

    @BindView(R.id.llClerkInfo)
    LinearLayout llClerkInfo;

    @BindView(R.id.tvMiotId)
    TextView tvMiotId;

    /**
     * Created only once the inn list arrives with at least one entry; stays null otherwise.
     */
    private EditClerkInnAdapter adapter;
    /**
     * Inn list shown in llClerkInn; positions in the adapter's selection map are indexes into this
     * list, so it must not be reordered while selections exist.
     */
    private List<KzBean> kzBeanList = new ArrayList<>();

    /**
     * Set by getInfoByPhone on every successful call; addClerk and setupClertInfo read its data.
     */
    private RelateUserRes relateUserRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before the setup
        // methods, which use the bound fields.
        setContentView(R.layout.activity_addclerk);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
        // Starts the inn list request at once, so the list can fill while the user types a phone
        // number.
        getHotelList();
    }

    private void setupUI(){
        tvCofirm.setOnClickListener(clickListener);
        btGetInfo.setOnClickListener(clickListener);
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        // The argument is passed as it stands to the bar; only the left button gets a handler that
        // does something.
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("添加店员");
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {

            }

            @Override
            public void onClickedLeftBtn() {
                AddClerkActivity.this.finish();
            }
        });
    }

    /**
     * Sends the typed phone and the generateInnIds string to clerk/add. On success it reads
     * relateUserRes.data, so it relies on an earlier successful getInfoByPhone. The confirm screen
     * gets the user plus a list of KzBean objects that carry only the inn name.
     */
    private void addClerk() {
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", etClerkId.getText().toString());
        params.addBodyParameter("innid",generateInnIds());
        miotRequest.sendPostRequest(AddClerkActivity.this, "clerk/add", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // The dialog is dismissed before any branch, so it closes on both success and
                // failure.
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes baseRes = gson.fromJson(result, type);
                    if (baseRes != null && baseRes.status.equals("success")) {

                        ClerkConfirmBean clerkConfirmBean = new ClerkConfirmBean();
                        clerkConfirmBean.relateUserBean = relateUserRes.data;
                        clerkConfirmBean.selectedInnList = generateSelectedInn();
                        Intent it = new Intent(AddClerkActivity.this,ClerkConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info",clerkConfirmBean);
                        it.putExtras(bundle);
                        AddClerkActivity.this.startActivity(it);

                        // Finishing after starting the next screen means Back from the confirm
                        // screen does not return here.
                        AddClerkActivity.this.finish();
                    } else {
                        // A parsed reply that is not "success" shows the server's msg; an unparsed
                        // reply shows the fixed fallback text.
                        Toast.makeText(AddClerkActivity.this, baseRes != null ? baseRes.msg : "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddClerkActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Joins the selected inns as "innfrom-innid" entries, separated by commas.
     */
    private String generateInnIds(){
        // Walks the selection map and appends innfrom-innid for each checked position. Example:
        // map {0:true, 1:false, 2:true}, with kzBeanList[0] giving innfrom "a" and innid "5" and
        // kzBeanList[2] giving "b" and "7", yields "a-5,b-7". Nothing checked yields "". The order
        // follows the HashMap's iteration order.
        String result = "";
        HashMap<Integer, Boolean> selected = EditClerkInnAdapter.getIsSelected();
        Iterator iter = selected.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer)entry.getKey();
            Boolean val = (Boolean)entry.getValue();
            if (val == true){
               // The first match gets no leading comma; each later match is prefixed with one.
               if (result.equals("")){
                   result = result + kzBeanList.get(key).innfrom + "-" + kzBeanList.get(key).innid;
               }else {
                   result = result + "," + kzBeanList.get(key).innfrom + "-" + kzBeanList.get(key).innid;
               }
            }
        }
        return result;
    }

    private List<KzBean> generateSelectedInn(){
        // Uses the same selection walk as generateInnIds, so both describe the same inns, but the
        // new beans copy only name.
        List<KzBean> result = new ArrayList<>();
        HashMap<Integer, Boolean> selected = EditClerkInnAdapter.getIsSelected();
        Iterator iter = selected.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer)entry.getKey();
            Boolean val = (Boolean)entry.getValue();
            if (val == true){
                KzBean kzBean = new KzBean();
                kzBean.name = kzBeanList.get(key).name;
                result.add(kzBean);
            }
        }
        return result;
    }

    /**
     * Looks up the typed phone at relate/getrelateuser. A success reply fills the clerk card and
     * replaces the lookup button with the confirm view, which leads on to addClerk.
     */
    private void getInfoByPhone(){
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", etClerkId.getText().toString());
        miotRequest.sendPostRequest(AddClerkActivity.this, "relate/getrelateuser", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RelateUserRes>() {
                    }.getType();
                    // Overwritten even when the reply is a failure, so a failed lookup replaces
                    // the user from an earlier one.
                    relateUserRes = gson.fromJson(result, type);
                    if (relateUserRes != null && relateUserRes.status.equals("success")) {

                        setupClertInfo();
                        btGetInfo.setVisibility(View.GONE);
                        tvCofirm.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(AddClerkActivity.this, relateUserRes != null ? relateUserRes.msg : "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddClerkActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getHotelList(){
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        // Sends no parameters. Unlike the other callbacks it does not check isSucceed; any parse
        // error or null reply is caught and only logged, leaving the list as it was.
        miotRequest.sendPostRequest(this, "hotel/hotelnamelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {

                loadingDialog.dismiss();
                try{
                    Gson gson = new Gson();
                    Type type = new TypeToken<KzListRes>() {}.getType();
                    KzListRes kzListRes = gson.fromJson(result, type);
                    if (kzListRes.status.equals("success")){
                        // An empty or missing data list keeps the current items and adapter.
                        if (kzListRes.data != null && kzListRes.data.size() > 0){
                            kzBeanList.clear();
                            kzBeanList.addAll(kzListRes.data);
                            // The final false is passed to the adapter as it stands; the list
                            // shows kzBeanList itself, so both share the same entries.
                            adapter = new EditClerkInnAdapter(AddClerkActivity.this,
                                    kzBeanList,false);
                            llClerkInn.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    LogUtil.log(e.toString());
                }
            }
        });

    }

    /**
     * Hides the phone entry block and shows the looked-up user: avatar, nickname with a sex icon
     * and account id.
     */
    private void setupClertInfo(){
        llFindClerk.setVisibility(View.GONE);
        llClerkInfo.setVisibility(View.VISIBLE);
        if (OtherUtils.stringIsNotEmpty(relateUserRes.data.avatar)){
            Uri avater = Uri.parse(relateUserRes.data.avatar);
            sdOwner.setImageURI(avater);
        }else {
            // An empty avatar clears the image instead of leaving one from an earlier lookup.
            sdOwner.setImageURI(null);
        }
        tvOwnerName.setText(relateUserRes.data.nickname);

        // Sex "1" and any unlisted value show the male icon; only "2" shows the female icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_male);
        if (relateUserRes.data.sex.equals("1")){
            drawable = getResources().getDrawable(R.drawable.ic_male);
        }else if (relateUserRes.data.sex.equals("2")){
            drawable = getResources().getDrawable(R.drawable.ic_female);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
        // natural size first or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOwnerName.setCompoundDrawables(null, null, drawable, null);
        tvMiotId.setText("米途账号:"+relateUserRes.data.userid);
    }

    /**
     * Shared by the confirm view and the lookup button; it dispatches on view id, and clicks from
     * any other view do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvConfirm:
                    addClerk();
                    break;
                case R.id.btGetInfo:
                    getInfoByPhone();
                    break;
            }
        }
    };
}
