// Stand-in for a Umeng feedback conversation: the feedback the user has sent, kept on the device
// (SharedPreferences "umeng_fb", one JSON list per conversation id).
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    /** One piece of feedback the user sent. */
    public static class Reply {
        public final String content;
        public final long createdAt;

        Reply(String content, long createdAt) {
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    private final Context context;
    private final String id;

    public Conversation(Context context, String id) {
        this.context = context.getApplicationContext();
        this.id = id;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        List<Reply> list = new ArrayList<Reply>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Reply(o.getString("content"), o.getLong("createdAt")));
            }
        } catch (JSONException e) {
            // unreadable store: nothing sent yet
        }
        return list;
    }

    public void addUserReply(String content) {
        JSONArray array;
        try {
            array = new JSONArray(prefs(context).getString(key(), "[]"));
            JSONObject o = new JSONObject();
            o.put("content", content);
            o.put("createdAt", System.currentTimeMillis());
            array.put(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(key(), array.toString()).commit();
    }

    private String key() {
        return "conversation_" + id;
    }
}
