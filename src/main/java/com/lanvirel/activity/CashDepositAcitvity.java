/*
 * Lets the user apply to withdraw cash to a bank card. The page offers a bank picker filled from
 * CashBalance.bankList, plus fields for card owner, card number and amount, and posts them to
 * account/accountapply. onCreate binds the views first, then initParams reads the balance from the
 * intent and initBankData fills the bank lists, restores saved card details and picks the matching
 * bank. bankName, bankCode and pos together hold the current bank choice. On a success status the
 * card details are saved in the "miot" preferences and the page closes; otherwise the server's
 * message or a failure toast is shown.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.BankAdapter;
import com.lanvirel.fragment.CashBalance;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BankInfo;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.utils.SingPickerCallback;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.SinglePicker;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @Description: 提现页
 */
public class CashDepositAcitvity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;        //  导航条
    @BindView(R.id.tvBankName)
    TextView mTvBankName;        //  开户行
    @BindView(R.id.llBankName)
    LinearLayout mLlBankName;      //  开户行整栏布局，点击事件
    @BindView(R.id.etCardOwner)
    EditText mEtCardOwner;         //  银行卡所有者名称
    @BindView(R.id.etCardNumber)
    EditText mEtCardNumber;        //  银行账号
    @BindView(R.id.etAmount)
    EditText mEtAmount;            //  申请提现金额
    @BindView(R.id.btnDeposit)
    TextView mBtnDeposit;       //  申请提现的提交按钮
    /**
     * bankName and bankCode are always set from the same index of the two parallel lists, so they
     * describe the same bank.
     */
    private String bankName;            //  所选银行的名称
    private String bankCode;        //  所选银行的编码
    /**
     * Parallel lists filled in initBankData: index i in both comes from the same BankInfo entry.
     */
    private ArrayList<String> bankNameList = new ArrayList<>(); // 所有银行名称列表
    private ArrayList<String> bankCodeList = new ArrayList<>();// 所有银行的编码列表
    /**
     * Replaced in initParams by the intent's "balance" extra and used only to build the hint for
     * the amount field.
     */
    private String balance = "0";            //  当前账户余额
    /**
     * Index of the current bank in both lists; the picker opens on this entry.
     */
    private int pos = 0;             //  默认选择的列表项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashdeposit);
        ButterKnife.bind(this);
        setupNaviBar();
        // initParams runs before initBankData because the hint built at the end of initBankData
        // uses balance.
        initParams();
        initBankData();
        setupUI();
    }

    private void initParams() {
        balance = getIntent().getStringExtra("balance");
    }

    private void setupUI() {
        mLlBankName.setOnClickListener(clickListener);
        mBtnDeposit.setOnClickListener(clickListener);
    }

    private void initBankData() {
        // Reads the static list held by CashBalance, so that fragment has to fill it before this
        // page opens; the code below reads entry 0, which needs at least one bank.
        for (int i = 0; i < CashBalance.bankList.size(); i++) {
            BankInfo bankInfo = CashBalance.bankList.get(i);
            bankNameList.add(bankInfo.bankname);
            bankCodeList.add(bankInfo.bankcode);
        }
        PreferenceManager preferenceManager = new PreferenceManager(this, "miot");
        String tCardNumber = preferenceManager.getStringValue("card", "");
        // Card details are written by storeCardInfo after a successful request; with no saved
        // number, the first bank is chosen and the owner and number fields stay empty.
        if (tCardNumber == null || tCardNumber.equals("")) {
            mTvBankName.setText(bankNameList.get(0));// 将默认选中的银行名称显示在银行下拉列表中
            bankName = bankNameList.get(0);     // 将bankName参数设置为默认选中的银行；
            bankCode = bankCodeList.get(0);     // 将bankCode参数设置为默认选中的银行的标识符
        } else {
            mEtCardNumber.setText(tCardNumber);
            String tCardOwner = preferenceManager.getStringValue("owner", "");
            mEtCardOwner.setText(tCardOwner);
            String tBankName = preferenceManager.getStringValue("name", "");
            // Matches the saved bank name against the current list. With a list of A, B, C, a
            // saved "B" gives pos 1, while a saved "D" gives -1, which falls back to 0 so pos
            // stays a valid index.
            pos = bankNameList.indexOf(tBankName);
            if (pos == -1) {
                pos = 0;
            }
            mTvBankName.setText(bankNameList.get(pos));
            bankName = bankNameList.get(pos);
            bankCode = bankCodeList.get(pos);
        }
        mEtAmount.setHint("当前账户余额:" + balance + "元");
    }


    private void setupNaviBar() {
        mMnNaviBar.setNaviTitle("提现");
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        MiotNaviBar.NaviBarClickedListener naviBarClickedListener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar.setNaviOnClickedListener(naviBarClickedListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A new RequestParams on each tap means no body parameters are carried over from
                // an earlier submission.
                case R.id.btnDeposit://申请提现
                    getDeposit(new RequestParams());
                    break;
                case R.id.llBankName: {
                    // 当点击开户行整栏时，弹出一个单滚轮选择器，里面有所有支持的银行名称
                    BankAdapter da = new BankAdapter(bankNameList);
                    SinglePicker sp = new SinglePicker(CashDepositAcitvity.this, "开户行", mTvBankName.getRootView());
                    sp.show(da, new SingPickerCallback() {

                        @Override
                        public void callback(int index) {
                            // The index refers to the adapter built from bankNameList, which has
                            // the same order and length as bankCodeList, so all four assignments
                            // stay on one bank.
                            mTvBankName.setText(bankNameList.get(index));// 将选中的银行名称显示在银行下拉列表中
                            bankName = bankNameList.get(index);     // 将bankName参数设置为选中的银行；
                            bankCode = bankCodeList.get(index);     // 将bankCode参数设置为选中的银行的标识符
                            pos = index;
                        }
                    });
                    // Opens the wheel on the current choice; for example, pos is 2 if the third
                    // bank was picked earlier or restored from preferences.
                    sp.setCurrentItemPos(pos);
                    // Hides the soft keyboard, which the text fields may have left open, while the
                    // picker is shown.
                    hideSystemKeyBoard(CashDepositAcitvity.this, mLlBankName);
                    break;
                }
            }
        }
    };

    public void getDeposit(RequestParams params) {
        final MiotRequest request = new MiotRequest();

        if (OtherUtils.stringIsNotEmpty(CashBalance.uid)) {
        }
        // 以下都是post方式上传参数
        params.addBodyParameter("bankname", bankName);
        params.addBodyParameter("bankcode", bankCode);
        params.addBodyParameter("cardname", mEtCardOwner.getText().toString());
        params.addBodyParameter("cardnumber", mEtCardNumber.getText().toString());
        params.addBodyParameter("amount", mEtAmount.getText().toString());

        // isSucceed is not read: the outcome depends only on the status in the parsed response
        // body.
        request.sendPostRequest(CashDepositAcitvity.this, "account/accountapply", params, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    // Dismissed before parsing, so the dialog also closes when parsing throws.
                    loadingDialog.dismiss();

                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes baseRes = new Gson().fromJson(result, type);

                    // A null result or malformed JSON throws inside the try, is logged and
                    // reported to the user, and the page stays open.
                    if (baseRes.status.equals("success")) {
                        Toast.makeText(CashDepositAcitvity.this, "已提交提现申请。", Toast.LENGTH_SHORT).show();
                        // Card details are saved only after the server accepts, so the next visit
                        // to this page prefills them.
                        storeCardInfo();
                        finish();
                    } else {
                        Toast.makeText(CashDepositAcitvity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    Toast.makeText(CashDepositAcitvity.this, "提交失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shown right after the request starts; the callback dismisses it as its first step.
        loadingDialog.show();
    }

    /**
     * Each value is saved only when non-empty, so a blank field never erases an earlier value; the
     * keys "owner", "card" and "name" are the ones initBankData reads.
     */
    private void storeCardInfo() {
        PreferenceManager preferenceManager = new PreferenceManager(this, "miot");
        if (mEtCardOwner.getText() != null && !mEtCardOwner.getText().toString().equals("")) {
            preferenceManager.saveValue("owner", mEtCardOwner.getText().toString());
        }
        if (mEtCardNumber.getText() != null && !mEtCardNumber.getText().toString().equals("")) {
            preferenceManager.saveValue("card", mEtCardNumber.getText().toString());
        }
        if (bankName != null && !bankName.equals("")) {
            preferenceManager.saveValue("name", bankName);
        }
    }

    /**
     * Asks the input method manager to hide the soft keyboard for the window that holds v; v's
     * window token identifies that window, so v has to be attached.
     */
    public static void hideSystemKeyBoard(Context mcontext, View v) {
        InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("CashDepositAcitvity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("CashDepositAcitvity");
        MobclickAgent.onPause(this);
    }
}
