/*
 * Turns a numeric index into a slide animation resource id.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import com.heylong.ezboarding.R;

public class AnimationMapper {
    private static AnimationMapper instance;

    public static AnimationMapper getInstance() {
        if (instance == null) {
            return new AnimationMapper();
        }
        return instance;
    }

    /**
     * Odd indexes 1 to 7 are the in animations and even indexes 2 to 8 the out ones, in left,
     * right, top, bottom order; for example, 3 gives slide_right_in, and 0, 9 or a negative index
     * falls to slide_freeze.
     */
    public int getSlideAnim(int index) {
        switch (index) {
            case 1:
                return R.anim.slide_left_in;
            case 2:
                return R.anim.slide_left_out;
            case 3:
                return R.anim.slide_right_in;
            case 4:
                return R.anim.slide_right_out;
            case 5:
                return R.anim.slide_top_in;
            case 6:
                return R.anim.slide_top_out;
            case 7:
                return R.anim.slide_bottom_in;
            case 8:
                return R.anim.slide_bottom_out;
            default:
                return R.anim.slide_freeze;
        }
    }
}
