/*
 * App-wide lifecycle callback that shows the lock page when the app returns to the foreground for
 * a user who has the lock setting on. It counts started minus stopped activities in static state,
 * so a start seen at a count of zero means no other app activity was visible. The per-user setting
 * is read from a JSON object in PreferenceStore keyed by the stored user id. App's consent flag,
 * which ABaseActivity sets while it shows the lock page, suppresses locking.
 */
package com.jalrivik.commuterbus.ezboarding.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.jalrivik.commuterbus.ezboarding.App;
import com.jalrivik.commuterbus.ezboarding.activity.ABaseActivity;
import com.jalrivik.commuterbus.ezboarding.activity.LauncherActivity;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

public class LockScreenCallbacks implements Application.ActivityLifecycleCallbacks {
    private static LockScreenCallbacks instance;

    /**
     * Started minus stopped activities; static, so it is shared across instances.
     */
    private static int activeCount = 0;

    /** Set when the last stopped activity was stopped to be recreated, as on a rotation. */
    private static boolean changingConfigurations = false;

    public LockScreenCallbacks(){

    }

    public static LockScreenCallbacks getInstance(){
        if(instance == null){
            instance = new LockScreenCallbacks();
        }
        return instance;
    }

    public int getActiveCount(){
        return activeCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        JSONObject isOpenBiometry = JSON.parseObject(PreferenceStore.getInstance().getString2(activity, "isOpenBiometry"));
        // Example: a stored value {"42":1} with the id "42" gives 1. A missing setting or a
        // different id gives 0.
        int isOpen = isOpenBiometry == null ? 0 : isOpenBiometry.getIntValue(PreferenceStore.getInstance().getString2(activity, "id"));
        // Locks only on the first start from the background. It never locks over LauncherActivity,
        // which opens its own lock page. It also skips locking while ABaseActivity reports the
        // lock page in front, and while an activity is recreated after a configuration change.
        if (activeCount <= 0 && !changingConfigurations && isOpen == 1 && !(activity instanceof LauncherActivity) && !App.getInstance().getConsented()) {
            Intent intent = new Intent(activity, ABaseActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("isLogin", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("params", params.toString());
            intent.putExtra("url", "file:///android_asset/page/view/lock/lock.html");
            intent.putExtra("leftBtnType", 0);
            // Called before the lock page is started.
            ActivityStack.getInstance().setDepth(1);
            activity.startActivity(intent);
        }
        // Counted after the check, so the lock page's own start sees a count of at least 1 and
        // does not lock again.
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        // Example: on rotation the count drops to 0 with this flag true, so the recreated
        // activity's start does not lock.
        changingConfigurations = activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
