// Stand-in for Firebase Instance ID: getInstance(), and getInstanceId(), a Task (play-services-tasks)
// giving this install's token, a random UUID made once and kept in the SharedPreferences file
// "stub_firebase_iid" (key "token").
// getInstance() takes no Context, so the stand-in keeps the one it is given by init(context), which
// FirebaseAnalytics.getInstance(context) calls (App.onCreate does that); without one the task fails.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    public static final String PREFS_NAME = "stub_firebase_iid";
    public static final String TOKEN_KEY = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static Context context;

    private FirebaseInstanceId() {
    }

    /** Gives the stand-in the app's context. */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A task completed with this install's token, made and stored on first use. */
    public Task<InstanceIdResult> getInstanceId() {
        Context known;
        synchronized (FirebaseInstanceId.class) {
            known = context;
        }
        if (known == null) {
            return Tasks.forException(new IllegalStateException("FirebaseInstanceId has no context yet"));
        }
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = known.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            token = prefs.getString(TOKEN_KEY, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(TOKEN_KEY, token).commit();
            }
        }
        String result = token;
        return Tasks.forResult(() -> result);
    }
}
