/*
 * Shows a rotating announcement banner. setData parses a JSON reply, saves its "result" array
 * under "announcement", fills messages and shows the first one; with two or more entries it
 * schedules RotateTask on the Timer. RotateTask runs on the Timer's thread and only advances
 * index, passing it to the Handler, whose AnnounceMessageCallback sets the label on the thread
 * that built the view. Taps on the label and on the close button go to AnnounceCloseClick and
 * AnnounceDismissClick, which read this bar's package-private fields directly.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.util.TextReplacer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnnounceBar extends LinearLayout {

    private Button closeButton;
    TextView label;
    /**
     * Both click handlers call this without a null check, so it must be set before the banner can
     * be tapped.
     */
    CloseListener listener;
    Timer timer;
    boolean dismissed = false;
    List<String> messages = new ArrayList<>();
    View root;
    private int index = 0;

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that runs the
     * constructor, and timer ticks can update the label there.
     */
    private Handler handler = new Handler(new AnnounceMessageCallback(this));

    public AnnounceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = this;
        LayoutInflater.from(context).inflate(R.layout.view_announce_bar, this, true);
        label = findViewById(R.id.tv_label);
        closeButton = findViewById(R.id.bt_close);
        label.setOnClickListener(new AnnounceCloseClick(this));
        closeButton.setOnClickListener(new AnnounceDismissClick(this));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    /**
     * An empty "result" array is still saved, but messages, the label and the visibility stay as
     * they were.
     */
    public void setData(String data) {
        JSONArray annouce = JSON.parseObject(data).getJSONArray("result");
        PreferenceStore.getInstance().setString(this.getContext(), "announcement", annouce.toJSONString());
        if (annouce.size() > 0) {
            messages.clear();
            String content;
            for (int i = 0; i < annouce.size(); i++) {
                content = annouce.getJSONObject(i).getString("content");
                messages.add(content);
            }
            String c = messages.get(0);
            label.setText(TextReplacer.applyReplacements(c));
            setVisibility(VISIBLE);
        }
        if (annouce.size() > 1) {
            timer.schedule(new RotateTask(), 5 * 1000, 5 * 1000);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class RotateTask extends TimerTask {

        @Override
        public void run() {
            index++;
            // With three messages, index goes 1, 2, 0, 1 on ticks five seconds apart.
            index = index % messages.size();
            handler.sendMessage(handler.obtainMessage(0, index));
        }

    }

    public interface CloseListener {
        void onClose();

        void onDismiss();
    }
}
