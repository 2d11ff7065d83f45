/*
 * Lets the signed-in user change their password by posting the three typed values to
 * "user/resetpassword". When the response status is "success", it shows the inherited tip dialog
 * asking the user to log in again. onCenterBtnClicked then ends the session and opens
 * LoginActivity. It clears the chat login flag, logs out of chat, stops push delivery, drops the
 * cached user and deletes the stored MiotUser table, in that order.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;

import java.lang.reflect.Type;

public class ModifyPassActivity extends BaseActivity {
    /**
     * The fields stay null until ButterKnife.bind runs in onCreate, and they must not be private
     * so the binder can assign them.
     */
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tvCurrentPass)
    TextView mTvCurrentPass;
    @BindView(R.id.tvNewPass)
    TextView mTvNewPass;
    @BindView(R.id.tvRetypePass)
    TextView mTvRetypePass;
    @BindView(R.id.tvSavePass)
    TextView mTvSavePass;
    @BindView(R.id.etCurrentPass)
    EditText mEtCurrentPass;
    @BindView(R.id.etNewPass)
    EditText mEtNewPass;
    @BindView(R.id.etRetypePass)
    EditText mEtRetypePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        // Binding has to follow setContentView because the views are looked up in that layout, and
        // it has to precede setupNaviBar and the click listener, which use the fields.
        ButterKnife.bind(this);

        setupNaviBar();
        mTvSavePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword();
            }
        });
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle(getString(R.string.modifypassword));
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {
            }

            @Override
            public void onClickedLeftBtn() {
                // The back button only closes the screen; nothing typed is kept.
                finish();
            }
        };

        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void modifyPassword() {
        // The loading dialog stays up until the request callback dismisses it.
        loadingDialog.show();
        RequestParams params = new RequestParams();
        // The three texts are sent exactly as typed under the body keys the server reads, and no
        // check on them is made in this method.
        params.addBodyParameter("originpwd", mEtCurrentPass.getText().toString());
        params.addBodyParameter("newpwd", mEtNewPass.getText().toString());
        params.addBodyParameter("confirmpwd", mEtRetypePass.getText().toString());

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "user/resetpassword", params, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed, String result) {
                // isSucceed is not consulted. If the result does not parse, or parses to null, the
                // exception from fromJson or from res.status ends in the catch below, which only
                // logs it.
                LogUtil.log("result", result);
                try {
                    // Dismissing first means the loading dialog closes even when parsing then
                    // throws.
                    loadingDialog.dismiss();

                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {}.getType();
                    BaseRes res = gson.fromJson(result, type);
                    // Any other status closes the loading dialog without showing the user a
                    // message.
                    if (res.status.equals("success")) {
                        tipDialog.show();
                        tipDialog.setMsg("密码修改成功，请重新登录。");
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    /**
     * This override runs the logout sequence after the base handling, and the session is cleared
     * before the login screen opens.
     */
    @Override
    public void onCenterBtnClicked() {
        super.onCenterBtnClicked();
        Constant.isChatLogin = false;
        EMChatManager.getInstance().logout();
        JPushInterface.stopPush(ModifyPassActivity.this);
        Constant.user = null;
        // Opening "miot.db" at version 1 and deleting the MiotUser table removes the stored
        // account, so it cannot be restored on the next start.
        MiotDbHelper helper = new MiotDbHelper(ModifyPassActivity.this, "miot.db", null, 1);
        helper.deleteTable("MiotUser");
        // Finishing before starting LoginActivity keeps this screen off the back stack, and
        // overridePendingTransition then applies the slide animations to that switch.
        finish();
        startActivity(new Intent(ModifyPassActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
