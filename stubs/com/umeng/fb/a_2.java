/* Stand-in for the Umeng feedback agent that callers name com.umeng.fb.a_2: b() gives the app's feedback
   conversation, whose b() is its id. The id is made once and kept in the app's preferences; there is no
   feedback server here, so nothing is sent. */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {
    private static final String PREFS = "umeng_feedback";
    private static final String KEY_CONVERSATION_ID = "conversation_id";

    private final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation b() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CONVERSATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CONVERSATION_ID, id).apply();
        }
        return new Conversation(id);
    }

    public static class Conversation {
        private final String id;

        Conversation(String id) {
            this.id = id;
        }

        public String b() {
            return id;
        }
    }
}
