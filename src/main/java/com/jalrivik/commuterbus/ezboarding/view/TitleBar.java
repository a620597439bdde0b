/*
 * A title bar with a centre title, shown as text or as a logo, and left and right buttons; each
 * button container holds a text view and an image view. Each setter looks its views up again,
 * makes one of them visible and the other INVISIBLE, and wires the container's click to the
 * TitleBarListener. The methods ending in With cast the context to Activity and post the work
 * through runOnUiThread, so they may be called off the main thread, but the bar must be built with
 * an Activity context.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.TitleBarListener;

public class TitleBar extends RelativeLayout {

    private RelativeLayout leftButton;
    private RelativeLayout rightButton;

    private Context context;

    private TitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Only turns a view on and never hides the other title form, so calls with different isLogo
     * values can leave both showing.
     */
    public void showTitle(String title, boolean isLogo) {
        if (isLogo) {
            ImageView titleLogo = findViewById(R.id.titleLogo);
            titleLogo.setVisibility(VISIBLE);
        } else {
            TextView titleTxt1 = findViewById(R.id.titleTxt1);
            titleTxt1.setText(title);
            titleTxt1.setVisibility(VISIBLE);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setLeftBtn(int resId) {

        leftButton = findViewById(R.id.leftBtn);
        final TextView leftTextBtn = findViewById(R.id.leftTextBtn);
        final ImageView leftImgBtn = findViewById(R.id.leftImgBtn);
        leftImgBtn.setImageResource(resId);

        leftButton.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden variant's space in the layout.
        leftTextBtn.setVisibility(INVISIBLE);
        leftImgBtn.setVisibility(VISIBLE);

        // The listener field is read at click time, so a listener set after this call still gets
        // the tap, and a null listener makes the tap do nothing.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftBtnClick();
            }
        });
    }

    public void setLeftBtn(String text) {
        leftButton = findViewById(R.id.leftBtn);
        final TextView leftTextBtn = findViewById(R.id.leftTextBtn);
        final ImageView leftImgBtn = findViewById(R.id.leftImgBtn);
        
        leftButton.setVisibility(VISIBLE);
        leftTextBtn.setVisibility(VISIBLE);
        leftImgBtn.setVisibility(INVISIBLE);

        leftTextBtn.setText(text);
        leftButton.setOnClickListener(v -> {
            if (TitleBar.this.listener != null) {
                TitleBar.this.listener.onLeftBtnClick();
            }
        });
    }

    public void setLeftBtnWithText(String text) {
        Activity mainActivity = (Activity) this.context;
        // runOnUiThread runs the update at once when already on the UI thread and queues it
        // otherwise.
        mainActivity.runOnUiThread(() -> TitleBar.this.setLeftBtn(text));
    }

    public void setRightBtn(int resId) {

        rightButton = findViewById(R.id.rightBtn);
        final TextView rightTextBtn = findViewById(R.id.rightTextBtn);
        final ImageView rightImgBtn = findViewById(R.id.rightImgBtn);
        rightImgBtn.setImageResource(resId);
        rightButton.setVisibility(VISIBLE);
        rightTextBtn.setVisibility(INVISIBLE);
        rightImgBtn.setVisibility(VISIBLE);
        // Each tap flips the image's selected state before notifying, so a selector drawable can
        // show an on and an off look. Calling setRightBtn again does not reset that state.
        rightButton.setOnClickListener(v -> {
            if (rightImgBtn.isSelected()) {
                rightImgBtn.setSelected(false);
            } else {
                rightImgBtn.setSelected(true);
            }

            if (listener != null) {
                listener.onRightBtnClick();
            }
        });
    }

    public void setRightBtn(String txt) {
        rightButton = findViewById(R.id.rightBtn);
        final TextView rightTextBtn = findViewById(R.id.rightTextBtn);
        final ImageView rightImgBtn = findViewById(R.id.rightImgBtn);

        rightButton.setVisibility(VISIBLE);
        rightTextBtn.setVisibility(VISIBLE);
        rightImgBtn.setVisibility(INVISIBLE);

        rightTextBtn.setText(txt);
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightBtnClick();
            }
        });
    }

    public void setRightBtnWithImage(int resId) {
        Activity mainActivity = (Activity) this.context;
        mainActivity.runOnUiThread(() -> TitleBar.this.setRightBtn(resId));
    }

    public void setRightBtnWithText(String txt) {
        Activity mainActivity = (Activity) this.context;
        mainActivity.runOnUiThread(() -> TitleBar.this.setRightBtn(txt));
    }

    /**
     * Works like showTitle with isLogo false, but is posted to the UI thread.
     */
    public void setTitleWithText(String text) {
        Activity mainActivity = (Activity) this.context;
        mainActivity.runOnUiThread(() -> {
            TextView titleTxt1 = findViewById(R.id.titleTxt1);
            titleTxt1.setText(text);
            titleTxt1.setVisibility(VISIBLE);
        });

    }

}
