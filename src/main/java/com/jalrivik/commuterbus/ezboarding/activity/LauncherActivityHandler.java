/*
 * Runs the launcher's startup steps from Handler messages. A network failure (0) shows a retry
 * dialog that reloads the config. A loaded config (1) leads to the version check when online, or
 * straight to autoLogin when offline. The version result (2) either shows an update dialog or
 * continues to autoLogin. Messages 3 to 5 each end on the main page or the lock page. The cases
 * share only the activity's context, its handler and its page-opening methods.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.AppChannel;
import com.jalrivik.commuterbus.ezboarding.network.LoginManager;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.view.LoadingView;

/**
 * Handles the launcher's startup chain. Unlike BaseActivity, it ends in autoLogin and then
 * opens the main or lock screen.
 */
class LauncherActivityHandler implements Handler.Callback {

    /**
     * The launcher whose context, handler and open methods the cases call. Dialogs are built on
     * it, so they appear over the launcher window.
     */
    final LauncherActivity activity;

    LauncherActivityHandler(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        AlertDialog.Builder builder;

        // A what code outside 0 to 5 matches no case and is ignored.
        switch (msg.what) {
            case 0: // network failure

                // The spinner is hidden first so it does not cover the dialog. The dialog cannot
                // be cancelled, so OK and its retry are the only way out.
                LoadingView.hide(activity.context);

                builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(activity.getResources().getString(R.string.msg_network_fail));
                builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();

                    // Retries by calling loadConfig again. Its results come back to this handler
                    // as message 0 or 1.
                    activity.loadConfig();
                });
                builder.show();
                break;

            case 1: // config loaded

                // When online, checkVersion reports back through activity.handler as message 2.
                // When offline, the version check is skipped and autoLogin runs at once.
                if (NetworkUtils.isConnected(activity.context)) {

                    LoginManager.getInstance().checkVersion(activity.context, activity.handler);

                } else {

                    activity.autoLogin();
                }
                break;

            case 2: // version check result

                // A missing hasNewVersion or forceUpdate key reads as false from the Bundle, so a
                // result without these keys goes straight to autoLogin.
                if (msg.getData().getBoolean("hasNewVersion")) {

                    final String downloadUrl = msg.getData().getString("downloadUrl");

                    // A forced update offers only OK and cannot be cancelled, so autoLogin is
                    // never reached from this dialog.
                    if (msg.getData().getBoolean("forceUpdate")) {

                        builder = new AlertDialog.Builder(activity);

                        builder.setCancelable(false);
                        builder.setTitle(activity.getResources().getString(R.string.msg_new_version));
                        builder.setMessage(activity.getResources().getString(R.string.msg_please_update));
                        builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            // Channel 1 tries downloadUrl and falls back to the store listing for
                            // this package name only on ActivityNotFoundException. Channel 2 and
                            // any other channel open downloadUrl directly.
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

                        // Skip appears only on the optional dialog, and it continues to autoLogin
                        // just as the no-update path does.
                        builder.setNegativeButton(activity.getResources().getString(R.string.btn_skip), (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            activity.autoLogin();
                        });
                    }

                    // Both branches leave a configured builder, so this one call shows whichever
                    // dialog was built.
                    builder.show();

                } else {

                    activity.autoLogin();
                }
                break;

            case 3: // open main page

                activity.openMainPage();
                break;

            case 4: // session expired

                // The stored authCode is cleared before the dialog appears. OK then opens the main
                // page.
                PreferenceStore.getInstance().remove(activity.context, "authCode");

                builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(activity.getResources().getString(R.string.msg_please_login));
                builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    activity.openMainPage();
                });
                builder.show();
                break;

            case 5: // session valid: open the lock screen if biometry is enabled for this user

                // The stored isOpenBiometry value is a JSON object keyed by user id, and the flag
                // for the stored id chooses the page. For example, {"7":1} with id "7" gives 1 and
                // opens the lock page. If the id is missing, getIntValue gives 0; if the parse
                // yields null, the flag stays 0; either way the main page opens.
                int isOpenBiometry = 0;
                JSONObject aBiometry = JSON.parseObject(PreferenceStore
                        .getInstance().getString2(activity.context, "isOpenBiometry"));
                if (aBiometry != null) {
                    isOpenBiometry = aBiometry.getIntValue(PreferenceStore
                            .getInstance().getString2(activity.context, "id"));
                }
                if (isOpenBiometry == 1) {
                    activity.openLockPage();
                } else {
                    activity.openMainPage();
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
