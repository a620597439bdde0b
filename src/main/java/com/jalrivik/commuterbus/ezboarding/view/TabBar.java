/*
 * Hosts four TabItems, each with an indicator line, and sends every item click to one shared
 * TabClickListener, which reaches the package-private selectedItem and listener fields. The click
 * methods call performClick, so tab changes made in code take the same path as a user tap.
 * moveIndicator slides the underline between tabs numbered 1 home, 2 schedule, 3 history and 4
 * account.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.heylong.ezboarding.R;

public class TabBar extends LinearLayout {

    private TabItem homeItem;
    private TabItem scheduleItem;
    private TabItem historyItem;
    private TabItem accountItem;

    private LinearLayout homeLine;
    private LinearLayout scheduleLine;
    private LinearLayout historyLine;
    private LinearLayout accountLine;

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Starts as the home item. It is package-private so the shared click listener can read and
     * replace it.
     */
    TabItem selectedItem;

    TabSelectListener listener;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this, true);
        initViews();
        selectedItem = homeItem;
        homeItem.setOnClickListener(tabClickListener);
        scheduleItem.setOnClickListener(tabClickListener);
        historyItem.setOnClickListener(tabClickListener);
        accountItem.setOnClickListener(tabClickListener);
    }

    private void initViews() {
        homeItem = findViewById(R.id.homeItem);
        scheduleItem = findViewById(R.id.scheduleItem);
        historyItem = findViewById(R.id.historyItem);
        accountItem = findViewById(R.id.accountItem);

        homeLine = findViewById(R.id.homeLine);
        scheduleLine = findViewById(R.id.scheduleLine);
        historyLine = findViewById(R.id.historyLine);
        accountLine = findViewById(R.id.accountLine);
    }

    public void clickAccount() {
        accountItem.performClick();
    }

    /**
     * Hides the old line, then animates the new one from the old line's left edge back to its own
     * place over 350 ms. toIndex must be 1 to 4, because otherwise view stays null. An unknown
     * fromIndex hides nothing and starts the slide from position 0.
     */
    public void moveIndicator(int fromIndex, int toIndex) {
        float startX = 0;

        switch (fromIndex) {
            case 1:
                homeLine.setVisibility(View.INVISIBLE);
                startX = homeLine.getLeft();
                break;
            case 2:
                scheduleLine.setVisibility(View.INVISIBLE);
                startX = scheduleLine.getLeft();
                break;
            case 3:
                historyLine.setVisibility(View.INVISIBLE);
                startX = historyLine.getLeft();
                break;
            case 4:
                accountLine.setVisibility(View.INVISIBLE);
                startX = accountLine.getLeft();
                break;
        }

        View view = null;

        switch (toIndex) {
            case 1:
                view = homeLine;
                break;
            case 2:
                view = scheduleLine;
                break;
            case 3:
                view = historyLine;
                break;
            case 4:
                view = accountLine;
                break;
        }
        // Example: an old line at left 0 and a new line at left 540 give a start offset of -540,
        // so the new line slides 540 px right until it rests in place.
        TranslateAnimation ta = new TranslateAnimation(startX - view.getLeft(), 0, 0, 0);
        ta.setDuration(350);
        view.startAnimation(ta);
        view.setVisibility(View.VISIBLE);
    }

    public void clickHistory() {
        historyItem.performClick();
    }

    public void clickHome() {
        homeItem.performClick();
    }

    public void clickSchedule() {
        scheduleItem.performClick();
    }

    public void setListener(TabSelectListener l) {
        this.listener = l;
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }

}
