/*
 * The native library "rest" behind com.rest.WebServices: each method returns the full URL of its
 * endpoint. The base of every URL is the setting REST_BASE_URL (ending in "/"), which points at the
 * backend on this machine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    const char *base = getenv("REST_BASE_URL");
    char buf[1024];
    snprintf(buf, sizeof buf, "%s%s", base ? base : "http://127.0.0.1:18080/", path);
    return (*env)->NewStringUTF(env, buf);
}

#define URL(name, path) \
    JNIEXPORT jstring JNICALL Java_com_rest_WebServices_##name(JNIEnv *env, jclass cls) { return url(env, path); }

URL(LoginRequestURL, "api/login")
URL(SignUpRequestURL, "api/signup")
URL(OtpVerifyRequestURL, "api/otp-verify")
URL(MarketRequestURL, "api/markets")
URL(GameListRequestURL, "api/games")
URL(GameNumberRequestURL, "api/game-numbers")
URL(BetHistoryURL, "api/bet-history")
URL(PlaceBetURL, "api/place-bet")
URL(GetNotificationURL, "api/notifications")
URL(FundHistoryURL, "api/fund-history/pending")
URL(AddMoneyURL, "api/add-money")
URL(ApprovedWalletHistoryURL, "api/wallet-history/approved")
URL(PendingWalletHistoryURL, "api/wallet-history/pending")
URL(MarketStatusURL, "api/market-status")
URL(GetWalletAmountURL, "api/wallet-amount")
URL(ApprovedFundHistoryURL, "api/fund-history/approved")
URL(GameRateURL, "api/game-rates")
URL(AddFeedbackURL, "api/feedback")
URL(GetMobileNumberURL, "api/contact-number")
URL(HowToPlayLinkURL, "api/rules")
URL(GetWalletHistoryURL, "api/wallet-transactions")
