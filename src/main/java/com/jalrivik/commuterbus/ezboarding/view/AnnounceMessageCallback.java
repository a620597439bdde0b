/*
 * Applies timer-driven rotation on the Handler's thread. A message with what 0 carries the new
 * index in obj, and the message at that index, after TextReplacer, becomes the label text.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.os.Handler;
import android.os.Message;

import com.jalrivik.commuterbus.ezboarding.util.TextReplacer;

class AnnounceMessageCallback implements Handler.Callback {

    final AnnounceBar bar;

    AnnounceMessageCallback(AnnounceBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // messages to UI handled here
        switch (msg.what) {
            case 0:
                String c = bar.messages.get((Integer) msg.obj);
                bar.label.setText(TextReplacer.applyReplacements(c));
                break;
        }
        // Returning false lets the plain Handler's own handleMessage run as well, and that does
        // nothing.
        return false;
    }
}
