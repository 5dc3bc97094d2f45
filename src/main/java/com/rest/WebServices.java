/*
 * Gives endpoint URLs through static native getters, each one implemented in the "rest" native
 * library. The static initializer loads that library when the class is first initialized, so the
 * first call to any getter triggers the load.
 */
package com.rest;

public final class WebServices {

    public native static String LoginRequestURL();

    public native static String SignUpRequestURL();

    public native static String OtpVerifyRequestURL();

    public native static String MarketRequestURL();

    public native static String GameListRequestURL();

    public native static String GameNumberRequestURL();

    public native static String BetHistoryURL();

    public native static String PlaceBetURL();

    public native static String GetNotificationURL();

    public native static String FundHistoryURL();

    public native static String AddMoneyURL();

    public native static String ApprovedWalletHistoryURL();

    public native static String PendingWalletHistoryURL();

    public native static String MarketStatusURL();

    public native static String GetWalletAmountURL();

    public native static String ApprovedFundHistoryURL();

    public native static String GameRateURL();

    public native static String AddFeedbackURL();

    public native static String GetMobileNumberURL();

    public native static String HowToPlayLinkURL();

    public native static String GetWalletHistoryURL();

    static {
        // On Android, "rest" resolves to librest.so. If the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown during class initialization, so no getter, and therefore
        // no WebRequestHelper call, can work.
        System.loadLibrary("rest");
    }
}
