// Stand-in for a Firebase Cloud Messaging message: g() sender, f() data, h() notification
// (null when it has neither title nor body) with b() title and a() body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class c_2 {
    /** The notification part of a message. */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String b() {
            return title;
        }

        public String a() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public c_2(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String g() {
        return from;
    }

    public Map<String, String> f() {
        return data;
    }

    public Notification h() {
        return notification;
    }
}
