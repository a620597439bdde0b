/*
 * Passes HTTP 500 responses with empty bodies to two API callbacks and checks the message codes
 * their shared main-looper handler receives, in order.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private final List<Integer> sent = new ArrayList<>();
    /**
     * Records the what of each message the callbacks send.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> sent.add(m.what));

    private static Response<ResponseBody> httpError() {
        return Response.error(500, ResponseBody.create(null, ""));
    }

    @Test // J3 and J4: an HTTP error, which has no body, reaches the handler as a failure
    public void httpErrorsReachTheHandler() {
        new VersionCheckCallback(LoginManager.getInstance(), handler).onResponse(null, httpError());
        new GenerateAuthCodeCallback(LoginManager.getInstance(), handler, RuntimeEnvironment.getApplication())
                .onResponse(null, httpError());
        // The messages are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // A failed version check sends 0 and a failed auth-code request sends 4.
        assertEquals(List.of(0, 4), sent);
    }
}
