// Stand-in for the Alipay SDK's payment call: Alipay is not on this device, so nothing is ever
// paid. pay() answers that the user cancelled, in Alipay's result format
// (resultStatus={6001};memo={..};result={}); checkAccountIfExist() finds no Alipay account.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
