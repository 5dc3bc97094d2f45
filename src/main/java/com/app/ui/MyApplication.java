/*
 * Application subclass that hooks the web responses routed to onWebRequestResponse, logs the user
 * out on HTTP 401 or 412, and offers toast and debug-log helpers. onWebRequestResponse runs the
 * base handling first, then checkUnAuthCode, which clears the logged-in user through the user
 * preferences. At startup onCreate logs the first app signature hash from AppSignatureHashHelper.
 */
package com.app.ui;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.app.appbase.AppBaseApplication;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceBaseResponseModel;
import com.smsreceiver.AppSignatureHashHelper;

public class MyApplication extends AppBaseApplication {


    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Casts the base class's shared instance field, so it throws ClassCastException if that field
     * holds another application type.
     */
    public static MyApplication getInstance() {
        return ((MyApplication) instance);
    }





    /**
     * The response model is accepted but not read; only the stored login is cleared.
     */
    public void unAuthorizedResponse(WebServiceBaseResponseModel modelResponse) {
        getUserPrefs().clearLoggedInUser();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Base handling runs before the unauthorized check, so it sees the response while the user
        // is still logged in.
        super.onWebRequestResponse(webRequest);
        checkUnAuthCode(webRequest);
    }

    /**
     * Returns true only after a logout; any other code, e.g. 403 or 500, returns false and leaves
     * the login in place.
     */
    public   boolean checkUnAuthCode(WebRequest webRequest) {
        // 401 and 412 both log the user out
        if ((webRequest.getResponseCode() == 401)
                || (webRequest.getResponseCode() == 412)) {
            WebServiceBaseResponseModel modelResponse = webRequest.getBaseResponsePojo();
            unAuthorizedResponse(modelResponse);
            return true;
        }

        return false;
    }

    public void showOtp(String message) {
        // Blank or whitespace-only messages are skipped so no empty toast appears; trim only
        // affects the check, and the untrimmed text is shown.
        if (message != null && message.trim().length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Log the app signature hash used for SMS retrieval
        AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(this);
        // Only the first hash is logged, and get(0) requires the returned list to be non-empty.
        printLog("SMS Hash Key: ", appSignatureHashHelper.getAppSignatures().get(0));
    }

    public void printLog(String TAG, String output) {
        // Logs only in debug builds and only when both strings are non-null, at error level.
        if (isDebugBuild() && TAG != null && output != null) {
            Log.e(TAG, output);
        }
    }


    private void autoWakeMyScreen() {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();

        if (isScreenOn == false) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            // Both locks are taken with a 10000 ms timeout, so each releases itself after ten
            // seconds.
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }


}
