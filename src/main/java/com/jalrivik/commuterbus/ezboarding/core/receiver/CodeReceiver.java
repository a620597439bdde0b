/*
 * Receives ticket-check broadcasts and passes each non-blank "code" extra to a single listener.
 * Null or blank codes are only logged.
 */
package com.jalrivik.commuterbus.ezboarding.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;

import org.apache.commons.lang3.StringUtils;

public class CodeReceiver extends BroadcastReceiver {

    private String tag = CodeReceiver.class.getSimpleName();

    private CodeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("code");
        AppLog.logDebug(tag, "code: " + code);
        if(StringUtils.isNotBlank(code)){
            // There is no null check here, so setListener must run before the receiver is
            // registered.
            listener.onCodeReceived(code);
        }
    }

    public void setListener(CodeListener l){
        this.listener = l;
    }

    public interface CodeListener {
        void onCodeReceived(String code);
    }
}
