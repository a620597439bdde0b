package com.jalrivik.commuterbus.ezboarding.core.lifecycle;

/**
 * Implementers are told when the title bar's left or right button is clicked.
 */
public interface TitleBarListener {
    void onLeftBtnClick();
    void onRightBtnClick();
}
