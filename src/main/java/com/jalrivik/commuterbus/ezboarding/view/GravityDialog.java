/*
 * Dialog that sits against one screen edge or the center, and takes its window background, default
 * size and enter/exit animation from the gravity value. Callers set gravity, background mode and
 * content before the dialog is first shown. onCreate then sets the content, using the custom view
 * if there is one and otherwise a layout resource, and styles the window, so setter calls made
 * after creation do not restyle it. Gravity is matched by exact value, so combined flags such as
 * BOTTOM|CENTER_HORIZONTAL take each switch's default branch: bottom background and animation with
 * wrap-content size.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.heylong.ezboarding.R;

public class GravityDialog extends Dialog {
    /**
     * -1 is not positive, so resolveLayoutRes falls back to the default layout.
     */
    private int layoutResId = -1;
    private View customView;
    private int gravity = Gravity.BOTTOM;
    private boolean themedBackground = true;

    /**
     * MATCH_PARENT is -1, so these starting values fail the >= 0 test in resolveWidth and
     * resolveHeight, and the per-gravity defaults apply.
     */
    private int customWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int customHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public GravityDialog(Context context) {
        super(context);
    }

    private void applyContent() {
        if (customView != null) {
            setContentView(customView);
            return;
        }

        setContentView(resolveLayoutRes());
    }

    /**
     * CENTER keeps the window's default animation. Any gravity not listed, including Gravity.LEFT,
     * which is a different value from START, gets the bottom animation.
     */
    private void applyAnimation(Window window) {
        switch (gravity) {
            case Gravity.TOP:
                window.setWindowAnimations(R.style.TopDialogAnimation);
                break;
            case Gravity.START:
                window.setWindowAnimations(R.style.LeftDialogAnimation);
                break;
            case Gravity.END:
                window.setWindowAnimations(R.style.RightDialogAnimation);
                break;
            case Gravity.CENTER:
                break;
            default:
                window.setWindowAnimations(R.style.BottomDialogAnimation);
                break;
        }
    }

    private void applyLayoutParams(Window window, WindowManager.LayoutParams lp) {
        lp.gravity = gravity;

        // Edge-attached dialogs span their edge: left and right ones fill the height, and top and
        // bottom ones fill the width.
        switch (gravity) {
            case Gravity.START:
            case Gravity.END:
                lp.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = resolveHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                lp.width = resolveWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                lp.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case Gravity.CENTER:
                lp.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            default:
                lp.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Writing the params back is what applies them; changing lp alone does not update the
        // window.
        window.setAttributes(lp);
    }

    private int resolveHeight(int defaultHeight) {
        return customHeight >= 0 ? customHeight : defaultHeight;
    }

    private void applyWindowSettings() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;

        applyBackground(window);
        applyLayoutParams(window, lp);
        applyAnimation(window);
    }

    private void applyBackground(Window window) {
        // With theming off, every gravity uses the same normal background.
        if (!themedBackground) {
            window.setBackgroundDrawableResource(R.drawable.popup_background_normal);
            return;
        }
        int bgResId;
        switch (gravity) {
            case Gravity.TOP:
                bgResId = R.drawable.popup_background_top;
                break;
            case Gravity.CENTER:
                bgResId = R.drawable.popup_background_center;
                break;
            case Gravity.START:
                bgResId = R.drawable.popup_background_left;
                break;
            case Gravity.END:
                bgResId = R.drawable.popup_background_right;
                break;
            default:
                bgResId = R.drawable.popup_background_bottom;
                break;
        }

        window.setBackgroundDrawableResource(bgResId);
    }

    private int resolveLayoutRes() {
        return layoutResId > 0 ? layoutResId : R.layout.view_popup_dialog_default;
    }

    private int resolveWidth(int defaultWidth) {
        return customWidth >= 0 ? customWidth : defaultWidth;
    }

    /**
     * Takes effect only if called before the dialog is first shown, since onCreate reads the
     * gravity.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCustomView(View customView) {
        // requestWindowFeature must run before content is set, and that holds here because
        // onCreate calls setContentView later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.customView = customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyContent();
        applyWindowSettings();
    }

    public void setThemedBackground(boolean themedBackground) {
        this.themedBackground = themedBackground;
    }
}
