/*
 * Tabbed home screen holding four web pages in one layout, with webPage kept pointing at the
 * visible one. Tab 1 is the home page from the layout. Tabs 2 to 4 are built on first selection
 * and reloaded on later ones, and selectTab also updates the title bar and the tab indicator.
 * onCreate calls ActivityStack.finishAll before pushing itself, stores the push token and prepares
 * a ticket-check receiver. That receiver is registered only while the screen is resumed and passes
 * codes on only while home is in front. A "tabFlag" extra opens a chosen tab on the first resume.
 * Two back presses within three seconds are needed to reach the default back handling.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.App;
import com.jalrivik.commuterbus.ezboarding.core.receiver.CodeReceiver;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.view.TabBar;
import com.jalrivik.commuterbus.ezboarding.view.TitleBar;
import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabBar.TabSelectListener, CodeReceiver.CodeListener {
    private TitleBar titleBar = null;

    private TabBar tabBar = null;

    private WebViewPage homePage;
    private WebViewPage schedulePage;
    private WebViewPage historyPage;
    private WebViewPage acctPage;

    /**
     * Set by the first back press and cleared by message 2 three seconds later.
     */
    private boolean exit = false;

    /**
     * Only what 2 clears the flag; returning false lets the message fall through to the handler's
     * default handling.
     */
    private Handler exitHandler = new Handler(message -> {
        if (message.what == 2) {
            exit = false;
        }
        return false;
    });

    private CodeReceiver ticketReceiver = null;

    private IntentFilter ticketFilter = null;

    /**
     * Starts at 1 because the layout's home page shows first; moveIndicator needs the old index.
     */
    private int currentTab = 1;
    private int assignTab = 0;

    @Override
    public void onBackPressed() {
        if (!exit) {
            exit = true;
            Toast.makeText(this, getResources().getString(R.string.msg_exit_notice), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(2, 3000L);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pages are stacked at full size in viewContent. onTabSelected hides the outgoing page, so
     * only the selected one shows.
     */
    private WebViewPage createPage(String url) {
        WebViewPage page = new WebViewPage(this, null);
        page.loadPage(url);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout view = findViewById(R.id.viewContent);
        view.addView(page, params);
        return page;
    }

    /**
     * For an index outside 1 to 4, neither the page nor the title changes, yet the indicator still
     * moves and currentTab takes the index. Example: going from 1 to 3 shows the history title,
     * builds historyPage on the first visit and moves the indicator from 1 to 3.
     */
    private void selectTab(int index) {
        switch (index) {
            case 1: {
                titleBar.hide();
                showHome();
                break;
            }
            case 2: {
                titleBar.showTitle(getResources().getString(R.string.tab_schedule), false);
                titleBar.show();
                showSchedule();
                break;
            }
            case 3: {
                titleBar.showTitle(getResources().getString(R.string.tab_history), false);
                titleBar.show();
                showHistory();
                break;
            }
            case 4: {
                titleBar.hide();
                showAccount();
                break;
            }
        }
        tabBar.moveIndicator(currentTab, index);
        currentTab = index;
    }

    private void initViews() {
        int defaultBgResId = getIntent().getIntExtra("defaultBgResId", -1);
        ImageView defaultBgView = findViewById(R.id.imgDefaultBg);
        if (defaultBgResId == -1) {
            defaultBgView.setImageDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
        } else {
            defaultBgView.setImageResource(defaultBgResId);
        }

        titleBar = findViewById(R.id.titleBar);
        tabBar = findViewById(R.id.tabBar);
        tabBar.setListener(this);

        String url = getIntent().getStringExtra("url");

        // Home is the only page not made by createPage, so showHome can reload it without a null
        // check.
        homePage = findViewById(R.id.homePage);
        homePage.loadPage(url);
        // BaseActivity's network events go to this page until a tab switch changes webPage.
        webPage = homePage;
    }

    private void showAccount() {
        if (acctPage == null) {
            acctPage = createPage("file:///android_asset/page/view/account/account.html");
        } else {
            acctPage.reloadPage();
        }
        webPage = acctPage;
        webPage.show();
    }

    private void showHistory() {
        if (historyPage == null) {
            historyPage = createPage("file:///android_asset/page/view/history/history.html");
        } else {
            historyPage.reloadPage();
        }
        webPage = historyPage;
        webPage.show();
    }

    private void showHome() {
        homePage.reloadPage();
        webPage = homePage;
        webPage.show();
    }

    private void showSchedule() {
        if (schedulePage == null) {
            schedulePage = createPage("file:///android_asset/page/view/schedule/schedule.html");
        } else {
            schedulePage.reloadPage();
        }
        webPage = schedulePage;
        webPage.show();
    }

    @Override
    public void onTabSelected(int index) {
        // Hides the outgoing page before selectTab replaces webPage. The new page is then reloaded
        // once more after being shown.
        if (webPage != null) {
            webPage.hide();
        }
        selectTab(index);
        webPage.reloadPage();
    }

    @Override
    public void onCodeReceived(String code) {
        // Codes that arrive while another tab is in front are dropped. Example: the code ab"c is
        // sent as Global.ticketChecked("ab\"c");.
        if (webPage == homePage) {
            AppLog.log("javascript:Global.ticketChecked");
            // 以转义后的字符串字面量传入，避免脚本注入
            webPage.loadUrl("javascript:Global.ticketChecked(" + JSONObject.quote(code) + ");");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 关闭所有界面
        ActivityStack.getInstance().finishAll();

        initViews();

        // Same defaults as ABaseActivity: 3 for in and 2 for out.
        int animInIndex = getIntent().getIntExtra("animInIndex", 3);
        int animOutIndex = getIntent().getIntExtra("animOutIndex", 2);
        // Read only once. onResume clears assignTab after opening the tab, so later resumes keep
        // the user's tab.
        assignTab = getIntent().getIntExtra("tabFlag", 0);
        applyTransition(animInIndex, animOutIndex);

        // 获取 token，并存储至 PreferenceStore 中
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            // On failure the error is logged and no token is stored; a null result also stores
            // nothing.
            if (!task.isSuccessful()) {
                AppLog.logException("Firebase Token Error", task.getException());
                return;
            }
            if (task.getResult() != null) {
                String newToken = task.getResult().getToken();
                PreferenceStore.getInstance().setString(getApplicationContext(), "pushToken", newToken);
                AppLog.log("Current token:" + newToken);
            }
        });

        // Pushed only after finishAll, so this activity is not among those closed.
        ActivityStack.getInstance().push(this);

        /**
         * 接收票务检票广播，并在页面展示检票结果
         */
        ticketReceiver = new CodeReceiver();
        // The listener must be set before onResume registers the receiver, because CodeReceiver
        // calls it without a null check.
        ticketReceiver.setListener(this);

        ticketFilter = new IntentFilter();
        // Registered with RECEIVER_NOT_EXPORTED in onResume, so other apps' broadcasts for this
        // action are not delivered.
        ticketFilter.addAction("com.jalrivik.commuterbus.action.ticketcheckin");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A nonzero assignTab opens that tab through the tab bar's click method. The indicator is
        // then moved from currentTab, and assignTab is cleared.
        if (assignTab != 0) {
            switch (assignTab) {
                case 1: {
                    tabBar.clickHome();
                    break;
                }
                case 2: {
                    tabBar.clickSchedule();
                    break;
                }
                case 3: {
                    tabBar.clickHistory();
                    break;
                }
                case 4: {
                    tabBar.clickAccount();
                    break;
                }
            }
            tabBar.moveIndicator(currentTab, assignTab);
            assignTab = 0;
        } else {
            // With no assigned tab, the visible page is simply reloaded.
            webPage.reloadPage();
        }
        // Clears the flag ABaseActivity sets for the lock page, so LockScreenCallbacks may lock
        // again.
        App.getInstance().setConsented(false);
        ContextCompat.registerReceiver(this, ticketReceiver, ticketFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        unregisterReceiver(ticketReceiver);
    }
}
