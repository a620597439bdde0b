/*
 * Turns Handler messages into the steps that start up BaseActivity. Each what code runs one step,
 * and steps that call LoginManager pass activity.handler so their results come back here as the
 * next code. A network failure loops back to loadConfig through a retry dialog. A new version
 * either stops the chain with a forced-update dialog or offers a skip that continues to autoLogin.
 * Session expiry clears the stored authCode before sending the user to the login page.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.AppChannel;
import com.jalrivik.commuterbus.ezboarding.network.LoginManager;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.view.LoadingView;

/**
 * Handles the startup chain for BaseActivity. Config loads first (1 or 0), then the version check
 * (2), then autoLogin. Session results come back as 4 or 5.
 */
class BaseActivityHandler implements Handler.Callback {
    /**
     * The activity each case works through: its context, handler, webPage and page-opening
     * methods, and the window the dialogs are built on.
     */
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        AlertDialog.Builder builder;

        // A what code outside 0 to 6 matches no case and is ignored.
        switch (msg.what){

            case 3: // open login

                activity.openLoginPage();
                break;

            case 0: // network failure

                // The spinner is hidden before the dialog appears. With setCancelable(false), OK
                // is the only way to close the dialog, so closing it always starts the retry.
                LoadingView.hide(activity.context);

                builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(activity.getResources().getString(R.string.msg_network_fail));
                builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();

                    // The retry passes activity.handler again, so the reload reports back here as
                    // 0 or 1 and the chain starts over.
                    LoginManager.getInstance().loadConfig(activity.context, activity.handler);
                });
                builder.show();
                break;

            case 1: // config loaded

                // The page is told the config is ready before any network step. When NetworkUtils
                // reports no connection, the version check is skipped and the chain goes straight
                // to autoLogin.
                activity.webPage.onConfigLoaded();
                if(!NetworkUtils.isConnected(activity.context)){
                    activity.autoLogin();

                }else{
                    LoginManager.getInstance().checkVersion(activity.context, activity.handler);
                }
                break;

            case 2: // version check result

                // Bundle.getBoolean returns false for a missing key, so a result without
                // hasNewVersion goes straight to autoLogin.
                if(msg.getData().getBoolean("hasNewVersion")){

                    final String downloadUrl = msg.getData().getString("downloadUrl");

                    // A forced update has no skip button and cannot be cancelled. autoLogin is
                    // never reached, so the user stays until they update.
                    if (msg.getData().getBoolean("forceUpdate")) {

                        builder = new AlertDialog.Builder(activity);

                        builder.setCancelable(false);
                        builder.setTitle(activity.getResources().getString(R.string.msg_new_version));
                        builder.setMessage(activity.getResources().getString(R.string.msg_please_update));
                        builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            // Channel 1 tries downloadUrl first and falls back to the store
                            // listing for this package name only when no app can handle the link
                            // (ActivityNotFoundException). Channel 2 and any other channel open
                            // downloadUrl with no fallback.
                            if (AppChannel.type == 1) {

                                final String appPackageName = activity.context.getPackageName();

                                try {
                                    activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                } catch (android.content.ActivityNotFoundException anfe) {

                                    activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                            } else if(AppChannel.type == 2) {

                                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));

                            } else {

                                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                            }
                        });

                    } else {

                        builder = new AlertDialog.Builder(activity);

                        builder.setTitle(activity.getResources().getString(R.string.msg_new_version));
                        builder.setMessage(activity.getResources().getString(R.string.msg_please_update));
                        builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            if (AppChannel.type == 1) {
                                final String appPackageName = activity.context.getPackageName();

                                try {
                                    activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                } catch (android.content.ActivityNotFoundException anfe) {

                                    activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                            } else if(AppChannel.type == 2) {

                                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));

                            } else {

                                activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                            }
                        });

                        // Only the optional update offers skip, which continues the normal chain
                        // to autoLogin.
                        builder.setNegativeButton(activity.getResources().getString(R.string.btn_skip), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            activity.autoLogin();
                        });
                    }

                    // Both branches leave a configured builder here, so this one call shows either
                    // the forced dialog or the optional one.
                    builder.show();

                }else{
                    activity.autoLogin();
                }
                break;

            case 4: // session expired

                // The token is removed before the dialog is shown, so the session is already
                // cleared even if OK is never pressed.
                PreferenceStore.getInstance().remove(activity.context, "authCode");

                builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(activity.getResources().getString(R.string.msg_please_login));
                builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    activity.openLoginPage();
                });
                builder.show();
                break;

            case 5: // logged in

                activity.webPage.setUserDefaultData(activity.context);
                // Tells the page whether the app is connected, passing 1 or 0.
                activity.webPage.loadUrl("javascript:Global.networkStateChange(" + (NetworkUtils.isConnected(activity.context) ? 1 : 0) + ");");
                break;

            case 6: // network state changed

                // Reacting to a change in connection is left to the activity.
                activity.notifyNetworkState();
                break;
        }
        // Returning false tells Handler the message was not fully consumed, so the Handler's own
        // handleMessage also runs after this callback.
        return false;
    }
}
