package com.lanvirel.widget;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.model.bean.InnDaysStatusBean;
import com.lanvirel.model.bean.InnDaysStatusRes;
import com.lanvirel.utils.LogUtil;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 客栈房态日历：格子里显示客栈每天有房（价格）或满房，选入住、离店日期。
 */
public class CalendarInnDaysStatus extends CalendarDaysStatus {

    public CalendarInnDaysStatus(Context context) {
        super(context);
    }

    @Override
    protected void loadDaysStatus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", DetailActivity.innId);
        requestParams.addBodyParameter("fromdate", starDate);
        new MiotRequest().sendPostRequest(context, "Hotel/getinnroomstatus", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                if (!isSucceed) {
                    return;
                }
                try {
                    Type type = new TypeToken<InnDaysStatusRes>() {
                    }.getType();
                    InnDaysStatusRes res = new Gson().fromJson(result, type);
                    Map<String, String> states = new HashMap<>();
                    for (InnDaysStatusBean bean : res.innroomdetail) {
                        states.put(bean.date, stateText(bean.roomstatus, bean.price));
                    }
                    setDayStates(states);
                } catch (Exception ex) {
                    LogUtil.log(ex.toString());
                }
            }
        });
    }
}
