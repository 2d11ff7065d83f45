// Stand-in for Umeng's feedback agent, as UmFeedbackActivity uses it: gives the device's default
// feedback conversation (its id is made once and kept in SharedPreferences).
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {

    private static final String KEY_DEFAULT_ID = "default_conversation_id";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        SharedPreferences prefs = Conversation.prefs(context);
        String id = prefs.getString(KEY_DEFAULT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEFAULT_ID, id).commit();
        }
        return new Conversation(context, id);
    }
}
