// Stand-in for the task FirebaseInstanceId.c() returns: a(listener) is called once it completes
// (at once if it already has); e() success, a() the error, b() the result whose a() is the token.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

public final class TokenTask {
    public interface Listener {
        void a(TokenTask task);
    }

    public static final class Result {
        private final String token;

        Result(String token) {
            this.token = token;
        }

        public String a() {
            return token;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean complete;
    private Result result;
    private Exception error;

    public TokenTask a(Listener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.a(this);
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean e() {
        return complete && error == null;
    }

    public synchronized Exception a() {
        return error;
    }

    public synchronized Result b() {
        return result;
    }

    void succeed(String token) {
        finish(new Result(token), null);
    }

    void fail(Exception e) {
        finish(null, e);
    }

    private void finish(Result result, Exception error) {
        List<Listener> toCall;
        synchronized (this) {
            if (complete) {
                return;
            }
            this.complete = true;
            this.result = result;
            this.error = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : toCall) {
            listener.a(this);
        }
    }
}
