package com.jalrivik.commuterbus.ezboarding;

import com.heylong.ezboarding.R;

public final class Styleables {

    /**
     * The tabItem attrs, in order: 0 normal icon, 1 selected icon, 2 selected flag, 3 text.
     */
    public static final int[] tabItem = R.styleable.tabItem;

}
