/*
 * Fragment that fetches and shows the account balance. Once the activity is created, it wires the
 * click listeners and posts to "account/accounttotal". It shows the loading dialog after sending,
 * and the callback dismisses it. A successful reply is parsed with Gson into AccountBalanceRes,
 * the sum is shown with a currency sign, and the raw balance and bank list are stored. The deposit
 * button passes that balance to the deposit screen. The tip text asks the hosting
 * CashAccountActivity to open the detail view. Page timing goes to the analytics agent in onResume
 * and onPause.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.CashAccountActivity;
import com.lanvirel.activity.CashDepositAcitvity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AccountBalanceRes;
import com.lanvirel.model.bean.BankInfo;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CashBalance extends BaseFragment {

    @BindView(R.id.tvBalance)
    TextView mTvBalance;
    @BindView(R.id.vDashLine)
    View mVDashLine;
    @BindView(R.id.btnDeposit)
    TextView mBtnDeposit;
    @BindView(R.id.llLeft)
    RelativeLayout mLlLeft;
    @BindView(R.id.tvTip)
    TextView mTvTip;
    /**
     * This field is static, so every instance shares it. The balance request does not send it as a
     * parameter.
     */
    public static String uid = "2";
    private View parent;
    private Unbinder unbinder;
    /**
     * Starts as "0". A reply with an account value replaces it, and a reply with an empty or null
     * value sets it to "". It is sent as the "balance" extra when the deposit screen is opened.
     */
    public String balance = "0";
    /**
     * Static, so other classes can read it without an instance. Each successful reply replaces the
     * whole list object rather than adding to it.
     */
    public static ArrayList<BankInfo> bankList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_cashbalance, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, parent);

        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The views were bound in onCreateView, so listeners can be attached before the request
        // goes out.
        setupUI();
        //获取账户余额
        getAccountBalance(new RequestParams());
    }

    /**
     * 初始化界面
     */
    private void setupUI() {
        mBtnDeposit.setOnClickListener(clickListener);
        mTvTip.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null. A later callback that touches mTvBalance
        // throws, and its catch block only logs the error.
        unbinder.unbind();
    }


    /**
     * 获取账户余额
     *
     * @param requestParams
     */
    public void getAccountBalance(RequestParams requestParams) {

        MiotRequest miotRequest = new MiotRequest();

        if (OtherUtils.stringIsNotEmpty(uid)) {
        }

        miotRequest.sendPostRequest(getActivity(), "account/accounttotal", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean b, String jsonString) {
                LogUtil.log("result", jsonString);
                try {
                    // Dismissing first closes the dialog even if parsing or display below throws.
                    loadingDialog.dismiss();

                    Gson gson = new Gson();
                    Type type = new TypeToken<AccountBalanceRes>() {
                    }.getType();
                    AccountBalanceRes balanceRes = gson.fromJson(jsonString, type);

                    // Any status other than "success" shows the server's msg as a toast and leaves
                    // balance and bankList unchanged. A null result from empty JSON throws here
                    // and is only logged.
                    if (balanceRes.status.equals("success")) {


                        if (balanceRes.data.account != null && !balanceRes.data.account.equals("")) {
                            // The currency sign sits at index 0. For an account of "128.50", the
                            // span covers indexes 1 to 7, which is only the digits.
                            SpannableString spannableString = new SpannableString("\uffe5" + balanceRes.data.account);
                            // A scale of 1f leaves the digits at normal size.
                            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1f);
                            spannableString.setSpan(relativeSizeSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvBalance.setText(spannableString);
                            balance = balanceRes.data.account;
                        } else {
                            // The view shows the sign followed by 0, but balance is set to "", so
                            // the deposit screen receives an empty string.
                            mTvBalance.setText("\uffe50");
                            balance = "";
                        }

                        bankList = balanceRes.data.banklist;

                    } else {
                        Toast.makeText(getActivity(), balanceRes.msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });

        // Shown after sending; the callback above dismisses it.
        loadingDialog.show();
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both views, so the clicked view's id picks the action.
            switch (v.getId()) {
                case R.id.btnDeposit:
                    Intent it = new Intent(getActivity(), CashDepositAcitvity.class);
                    it.putExtra("balance", balance);
                    startActivity(it);
                    break;

                case R.id.tvTip:

                    ((CashAccountActivity) getActivity()).jumpToDetail();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the time spent visible is
        // measured.
        MobclickAgent.onPageStart("CashBalance"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CashBalance");
    }
}
