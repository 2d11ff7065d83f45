// Stand-in for the Weibo SDK's user profile, parsed from the profile JSON (the fields the app reads;
// a missing field reads as "").
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String idstr;
    public String screen_name;
    public String province;
    public String city;
    public String gender;
    public String avatar_large;
    public String avatar_hd;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.idstr = o.optString("idstr");
            user.screen_name = o.optString("screen_name");
            user.province = o.optString("province");
            user.city = o.optString("city");
            user.gender = o.optString("gender");
            user.avatar_large = o.optString("avatar_large");
            user.avatar_hd = o.optString("avatar_hd");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
