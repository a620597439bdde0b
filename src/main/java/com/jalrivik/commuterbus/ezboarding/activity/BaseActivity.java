/*
 * Shared base for the app's web-backed screens. It makes the status bar transparent, watches
 * connectivity and binds CheckTicketService while in the foreground. notifyNetworkState tells the
 * current page the stored network state. onCreate builds the receiver, filter and service intent;
 * onResume registers and binds them, and onPause releases them again, so every resume must be
 * matched by a pause. Subclasses point webPage at the page that should get network events and may
 * use openLoginPage, autoLogin and applyTransition.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.core.receiver.NetworkChangeReceiver;
import com.jalrivik.commuterbus.ezboarding.network.LoginManager;
import com.jalrivik.commuterbus.ezboarding.component.service.CheckTicketService;
import com.jalrivik.commuterbus.ezboarding.util.AnimationMapper;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.util.StatusBarHelper;
import com.jalrivik.commuterbus.ezboarding.view.LoadingView;
import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

import org.apache.commons.lang3.StringUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and null before that.
     */
    protected Context context;

    /**
     * The page currently in front. Subclasses assign it, and notifyNetworkState skips the script
     * call while it is null.
     */
    protected WebViewPage webPage = null;

    private NetworkChangeReceiver networkReceiver = null;

    private IntentFilter intentFilter = null;

    CheckTicketService.LocalBinder ticketBinder;
    Intent ticketServiceIntent = null;

    private ServiceConnection serviceConnection = new CheckTicketConnection(this);

    /**
     * Passed to LoginManager and NetworkChangeReceiver, which post their messages to it.
     */
    Handler handler = new Handler(new BaseActivityHandler(this));

    final void openLoginPage() {
        LoadingView.hide(context);
        Intent intent = new Intent(BaseActivity.this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", R.mipmap.bg_welcome);
        // leftBtnType 0 makes ABaseActivity ignore the back key on the login page.
        intent.putExtra("url", "file:///android_asset/page/view/login/login.html");
        intent.putExtra("leftBtnType", 0);
        startActivity(intent);
    }

    final void autoLogin() {
        String id = PreferenceStore.getInstance().getString2(context, "id");
        // LoginManager is asked only when online or when no user id is stored. Offline with a
        // stored id, message 5 goes straight to the handler instead.
        if (NetworkUtils.isConnected(context) || !StringUtils.isNotBlank(id)) {
            LoginManager.getInstance().autoLogin(context, handler);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    public void applyTransition(int animInIndex, int animOutIndex) {
        overridePendingTransition(AnimationMapper.getInstance().getSlideAnim(animInIndex), AnimationMapper.getInstance().getSlideAnim(animOutIndex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        new StatusBarHelper(this).makeStatusBarTransparent();
        // Built here but registered only between onResume and onPause.
        networkReceiver = new NetworkChangeReceiver(handler);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ticketServiceIntent = new Intent(this, CheckTicketService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause; the two calls must stay
        // paired.
        registerReceiver(networkReceiver, intentFilter);
        bindService(ticketServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销广播
        unregisterReceiver(networkReceiver);
        // 注销检测服务
        if (ticketServiceIntent != null) {
            unbindService(serviceConnection);
        }
    }

    public void notifyNetworkState() {
        // Reads the flag that NetworkChangeReceiver stores before posting its message. Coming back
        // online also reloads the config, and the page is sent 1 for online or 0 for offline.
        boolean isNetworking = PreferenceStore.getInstance().getBoolean(context, "isNetworking");
        AppLog.log("App network state changed to " + isNetworking);
        if (webPage != null) {
            if (isNetworking) {
                LoginManager.getInstance().loadConfig(context, handler);
                webPage.loadUrl("javascript:Global.networkStateChange(1);");
            } else {
                webPage.loadUrl("javascript:Global.networkStateChange(0);");
            }
        }
    }


}
