/*
 * Shrinks an activity's content view while the soft keyboard is shown and restores it once the
 * keyboard is hidden. assist attaches a global layout listener to the first child of
 * android.R.id.content, and that listener keeps the instance reachable. The listener records the
 * full height on the first layout and then calls resize, which compares the window's visible frame
 * with the root view height.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容视图的高度
 */
public class SoftKeyboardResizer {

    private int statusBarHeight;            // 当前状态栏高度
    private int fullHeight;                 // 全屏的高度
    private int prevVisibleHeight;          // 先前可见高度（软键盘弹起后，可见高度为软键盘顶部到状态栏底部）
    private View contentView;               // 当前内容视图（非整个DecorView）
    private FrameLayout.LayoutParams contentParams;     // 当前内容视图布局参数
    private boolean firstLayout = true;     // 第一次初始化布局

    public static void assist(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        // 状态栏高度在不同机型下的系统bar都不一样
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        // 获取Android内容视图
        FrameLayout content = activity.findViewById(android.R.id.content);

        // 获取当前可见视图的第一个子视图
        contentView = content.getChildAt(0);
        // Needs setContentView to have run, because the content frame's first child must already
        // exist here.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            AppLog.logDebug("AndroidBug5497Workaround", "布局变化");
            // 只在第一次获取全屏的高度
            if (firstLayout) {
                fullHeight = contentView.getHeight();
                firstLayout = false;
            }
            // 根据软键盘高度修改布局
            resize();
        });

        // 获取当前用户视图布局参数
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // 计算当前可见的视图位置大小
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // Spans the visible frame from top to bottom; while the keyboard is up, the bottom stops
        // at the keyboard's top edge.
        return (r.bottom - r.top);
    }

    // 根据软键盘高度修改布局
    private void resize() {
        AppLog.logDebug("AndroidBug5497Workaround", "resize");
        int visibleHeight = computeVisibleHeight();

        // 可见高度与先前不同的话就修改它
        if (visibleHeight != prevVisibleHeight) {
            AppLog.logDebug("AndroidBug5497Workaround", visibleHeight + "?=" + prevVisibleHeight);
            // 获取DecorView高度（当前界面可显示的最大高度（包含了系统的bar））
            int usableHeightNow = contentView.getRootView().getHeight();
            // 计算键盘高度
            int keyboardHeight = usableHeightNow - visibleHeight;
            // For example, a 2000 px root view with 1100 px visible gives a 900 px keyboard, which
            // is above 500, so the height becomes 2000 - 900 + status bar, or 1180 with an 80 px
            // bar. At 1900 px visible, the 100 px gap is under 500 and fullHeight is restored.
            if (keyboardHeight > (usableHeightNow / 4)) {
                // 键盘高度大于当前DecorView的1/4，可看作键盘已弹出
                // 设置界面其显示高度为 当前DecorView的可见高度 + 状态栏
                contentParams.height = usableHeightNow - keyboardHeight + statusBarHeight;
            } else {
                // 键盘高度小于当前DecorView的1/4，可看作键盘已隐藏，还原初始布局
                contentParams.height = fullHeight;
            }
            // 请求布局
            contentView.requestLayout();
            // 保存当前可见高度
            prevVisibleHeight = visibleHeight;
        }
    }
}
