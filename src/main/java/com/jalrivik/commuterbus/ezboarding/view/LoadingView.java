/*
 * Spinner overlay kept as a single static instance. show records the target container and, on the
 * UI thread, detaches any previous spinner and adds a fresh one; hide removes the current one from
 * the last recorded container. Both static methods cast the context to Activity, so any other
 * context throws ClassCastException.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heylong.ezboarding.R;

public class LoadingView extends RelativeLayout {
    private static ViewGroup container;
    private static LoadingView instance;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);

        // The linear interpolator keeps the rotation at constant speed instead of easing in each
        // cycle.
        Animation an = AnimationUtils.loadAnimation(context,R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        an.setInterpolator(lin);
        ImageView loadingPic = (ImageView) findViewById(R.id.loading_image);
        loadingPic.startAnimation(an);
    }

    public static void hide(Context context) {
        Activity act = ((Activity) context);
        act.runOnUiThread(() -> {
            if (container != null) {
                if (instance != null) {
                    container.removeView(instance);
                }
            }
        });
    }

    public static void show(Context context, ViewGroup container) {
        LoadingView.container = container;

        Activity act = ((Activity) context);
        act.runOnUiThread(() -> {
            // Detaching first keeps a repeated show without hide from stacking spinners.
            if (instance != null && instance.getParent() != null) {
                ((ViewGroup) instance.getParent()).removeView(instance);
            }
            instance = new LoadingView(context, null);
            LoadingView.container.addView(instance);
        });
    }
}
