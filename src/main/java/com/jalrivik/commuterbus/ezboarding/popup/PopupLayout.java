/*
 * Wraps a GravityDialog so callers get a popup built from one view, shown at an offset and
 * dismissed on demand. The private constructor forces creation through create(), which attaches
 * the view and installs a dismiss hook that forwards to dismissListener when one is set. The
 * public methods check dialog for null before using it.
 */
package com.jalrivik.commuterbus.ezboarding.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jalrivik.commuterbus.ezboarding.view.GravityDialog;

/**
 * 自定义弹窗 <br>
 *
 */
public class PopupLayout {
    /**
     * Offset that WebBridge passes when showing its sheet; it is public and mutable, so a change
     * affects every later reader.
     */
    public static int defaultOffset = 80;

    /**
     * 相应事件的回调接口
     */
    public interface DismissListener {
        void onDismiss();
    }

    private GravityDialog dialog;
    private DismissListener dismissListener;

    private PopupLayout() {
    };

    public static PopupLayout create(Context context, View view) {
        PopupLayout popup = new PopupLayout();
        popup.dialog = new GravityDialog(context);
        popup.dialog.setCustomView(view);
        // The hook is installed once here; it reads dismissListener only when the dialog is
        // dismissed, so it sees whatever value the field holds at that time.
        popup.setupDismissListener();
        return popup;
    }

    /**
     * 设置回调
     */
    private void setupDismissListener() {
        dialog.setOnDismissListener(dialogInterface -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * sets gravity and show
     *
     * @param offset 偏移值（align bottom）
     */
    public void showAtOffset(int offset) {
        if (dialog == null) {
            Log.e("PopupLayout", "Dialog init error,it's null");
            return;
        }
        // The offset is passed to setGravity before show, so it takes effect for this showing.
        dialog.setGravity(offset);
        dialog.show();
    }

    /**
     * 设置cancelable
     *
     * @param cancel true/false
     */
    public void setCancelable(boolean cancel) {
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
    }
}
