package com.jalrivik.commuterbus.ezboarding;

public final class AppChannel {

    /**
     * The build's distribution channel, read by the update dialogs. 1 is the store build, whose
     * fallback when nothing can open the download url is the store listing.
     */
    public static int type = 1;

}
