/*
 * Hosts one web page in a title-bar screen set up entirely from intent extras: the page URL,
 * title, back and right button types, background image and transition indices. onCreate reads
 * those extras, configures the title bar and status bar, extends the WebView user agent and loads
 * the page. onResume reloads the page and tells App whether the lock page is showing, which
 * LockScreenCallbacks reads so it does not lock over it. The back key and the transition played on
 * leaving both depend on values stored in onCreate.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.App;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.DeviceInfo;
import com.jalrivik.commuterbus.ezboarding.util.SoftKeyboardResizer;
import com.jalrivik.commuterbus.ezboarding.view.TitleBar;
import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

public class ABaseActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // A leftBtnType of 0, as used for the login and lock pages, swallows the back key.
        // Otherwise the page handles it. super.onBackPressed is never called here, so leaving the
        // screen is up to the page.
        if (leftBtnType == 0) {
            return;
        }
        webPage.handleBack();
    }

    private int leftBtnType;

    private int animInIndex;

    private int animOutIndex;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ActivityStack.getInstance().push(this);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Defaults to 1, which puts the back arrow on the title bar.
        leftBtnType = getIntent().getIntExtra("leftBtnType", 1);
        int rightBtnType = getIntent().getIntExtra("rightBtnType", 0);
        int defaultBgResId = getIntent().getIntExtra("defaultBgResId", -1);
        ImageView defaultBgView = findViewById(R.id.imgDefaultBg);
        if (defaultBgResId == -1) {
            defaultBgView.setImageDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
        } else {
            defaultBgView.setImageResource(defaultBgResId);
        }
        TitleBar titleBar = findViewById(R.id.commonTitleBar);
        View statusBar = findViewById(R.id.statusBar);
        if (leftBtnType == 1) {
            titleBar.setLeftBtn(R.mipmap.title_back);
        }
        statusBar.setVisibility(View.VISIBLE);
        // A missing or empty title hides both the title bar and the status bar placeholder, so the
        // page fills the screen.
        if (TextUtils.isEmpty(title)) {
            titleBar.hide();
            statusBar.setVisibility(View.GONE);
        } else {
            titleBar.showTitle(title, false);
        }
        if (rightBtnType == 1) {
            titleBar.setRightBtn("More");
        }

        webPage = findViewById(R.id.commonPage);

        // The suffix is set before loadPage, so the first request already carries it.
        String userAgent = webPage.getSettings().getUserAgentString();
        webPage.getSettings().setUserAgentString(userAgent + "UBT/2131623964/" + DeviceInfo.getAppVersion(this.context) + "/UBT-Android BUS_APP");

        webPage.setTitleBar(titleBar);
        webPage.loadPage(url);

        animInIndex = getIntent().getIntExtra("animInIndex", 3);
        animOutIndex = getIntent().getIntExtra("animOutIndex", 2);
        applyTransition(animInIndex, animOutIndex);

        SoftKeyboardResizer.assist(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving plays a shifted pair. With the defaults 3 and 2, out becomes 2-1=1 and in
        // becomes 3+1=4, so applyTransition(1, 4) runs. An index of 0 is passed unchanged.
        int _animOutIndex = animOutIndex != 0 ? animOutIndex - 1 : animOutIndex;
        int _animInIndex = animInIndex != 0 ? animInIndex + 1 : animInIndex;
        applyTransition(_animOutIndex, _animInIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webPage.setFocusable(true);
        webPage.requestFocus();
        webPage.reloadPage();
        // True only while this screen holds the lock page; MainActivity sets it back to false on
        // resume.
        App.getInstance().setConsented(url.contains("file:///android_asset/page/view/lock/lock.html"));
    }
}
