package com.lanvirel.widget;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.model.bean.RoomDaysStatusBean;
import com.lanvirel.model.bean.RoomDaysStatusRes;
import com.lanvirel.utils.LogUtil;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 房型房态日历：格子里显示这个房型每天的价格或满房，选入住、离店日期。
 */
public class CalendarRoomDaysStatus extends CalendarDaysStatus {

    private String roomTypeId;

    public CalendarRoomDaysStatus(Context context) {
        super(context);
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    @Override
    protected void loadDaysStatus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", DetailActivity.innId);
        requestParams.addBodyParameter("roomtypeid", roomTypeId);
        requestParams.addBodyParameter("fromdate", starDate);
        new MiotRequest().sendPostRequest(context, "Hotel/getroomstatus", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                if (!isSucceed) {
                    return;
                }
                try {
                    Type type = new TypeToken<RoomDaysStatusRes>() {
                    }.getType();
                    RoomDaysStatusRes res = new Gson().fromJson(result, type);
                    Map<String, String> states = new HashMap<>();
                    for (RoomDaysStatusBean bean : res.roomtypedetail) {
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
