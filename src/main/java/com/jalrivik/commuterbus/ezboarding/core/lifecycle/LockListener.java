package com.jalrivik.commuterbus.ezboarding.core.lifecycle;

/**
 * Implementers are told when the app locks and unlocks.
 */
public interface LockListener {
    void onLock();
    void onUnlock();
}
