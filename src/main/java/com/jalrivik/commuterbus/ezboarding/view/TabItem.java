/*
 * One tab cell. It inflates an icon, a notice badge and a label, then reads its text, two icon
 * resources and an initial selected flag from XML attributes. Callers switch between the two looks
 * with showSelected and showNormal, and each of these swaps the icon background, the text colour
 * and the cell background together.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.Styleables;

public class TabItem extends RelativeLayout {

    private ImageView icon;
    private ImageView noticeBadge;
    private TextView label;

    private Context context;

    private int normalIconRes;
    private int selectedIconRes;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);

        this.context = context;

        icon = findViewById(R.id.tab_item_img);
        noticeBadge = findViewById(R.id.msg_notice);
        label = findViewById(R.id.tab_item_txt);

        // indices into the tabItem styleable: 0 normal icon, 1 selected icon, 2 selected flag, 3 text
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.tabItem);
        String txt = a.getString(3);
        // A missing icon attribute gives resource id 0, and setBackgroundResource with 0 removes
        // the background.
        normalIconRes = a.getResourceId(0, 0);
        selectedIconRes = a.getResourceId(1, 0);
        label.setText(txt);
        icon.setBackgroundResource(normalIconRes);

        // Applying the matching state here sets the colours as well, not just the icon set above.
        if (a.getBoolean(2, false)) {
            showSelected();
        } else {
            showNormal();
        }
        // The TypedArray must be released once every attribute has been read.
        a.recycle();
    }

    public void showSelected() {
        icon.setBackgroundResource(selectedIconRes);
        label.setTextColor(context.getResources().getColor(R.color.tab_txt_pressed));
        setBackgroundColor(context.getResources().getColor(R.color.tab_bg_pressed));
    }

    public void showNormal() {
        icon.setBackgroundResource(normalIconRes);
        label.setTextColor(context.getResources().getColor(R.color.tab_txt_normal));
        setBackgroundColor(context.getResources().getColor(R.color.tab_bg_normal));
    }
}
