/*
 * Wraps each backend call in one method. Each method builds a WebRequest from a request ID in
 * WebRequestConstants, a URL from a native WebServices getter and an HTTP verb. It then attaches
 * either a request model or an empty parameter and sends the request with the stored context. The
 * caller's WebServiceResponseListener gets the outcome and can tell calls apart by the request ID.
 * No method returns a value, and none keeps state between calls except the context.
 */
package com.rest;

import android.content.Context;

import com.app.model.webrequestmodel.AddFeedbackRequestModel;
import com.app.model.webrequestmodel.AddMoneyRequestModel;
import com.app.model.webrequestmodel.BetHistoryRequestModel;
import com.app.model.webrequestmodel.FundHistoryRequestModel;
import com.app.model.webrequestmodel.GameNumbersRequestModel;
import com.app.model.webrequestmodel.GetWalletRequestModel;
import com.app.model.webrequestmodel.LoginRequestModel;
import com.app.model.webrequestmodel.MarketStatusRequestModel;
import com.app.model.webrequestmodel.OtpRequestModel;
import com.app.model.webrequestmodel.SignUpRequestModel;
import com.app.model.webrequestmodel.WalletHistoryRequestModel;
import com.app.model.webrequestmodel.WalletTransactionModel;
import com.app.model.webresponsemodel.AddBidRequestModel;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;

public class WebRequestHelper implements WebRequestConstants {
    private static final String TAG = WebRequestHelper.class.getSimpleName();
    /**
     * This one context, set at construction, is passed to every send call.
     */
    private Context context;

    public WebRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * The login model is set as the request payload for a POST. The other model-based methods
     * follow this same pattern.
     */
    public void loginRequest(LoginRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest loginRequest = new WebRequest(WebRequestConstants.ID_LOGIN, WebServices.LoginRequestURL(), "POST");
        loginRequest.setRequestModel(model);
        loginRequest.send(context, responseListener);
    }

    public void signUpRequest(SignUpRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_SIGN_UP, WebServices.SignUpRequestURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    public void otpVerifyRequest(OtpRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_OTP_VERIFY, WebServices.OtpVerifyRequestURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * The user ID is appended as a path segment, so a base URL followed by "/42" targets user 42.
     * The value is not encoded: a null ID becomes the text "null", and a "/" in the ID adds extra
     * path segments.
     */
    public void marketRequest(String userID, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GET_MARKET, WebServices.MarketRequestURL() + "/" + userID, "GET");
        // Requests without a model all add this same empty name/value pair in place of
        // setRequestModel.
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    /**
     * Takes no arguments: this is a GET with only the empty parameter.
     */
    public void gameListRequest(WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GAME_LIST, WebServices.GameListRequestURL(), "GET");
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    /**
     * This is a POST, with the game-number model as the payload.
     */
    public void getGameNumberRequest(GameNumbersRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GET_GAME_NUMBERS, WebServices.GameNumberRequestURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    public void getBetHistoryRequest(BetHistoryRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_BET_HISTORY, WebServices.BetHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * The bet payload type comes from the webresponsemodel package, but here it is sent as a
     * request body.
     */
    public void placeBetRequest(AddBidRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_PLACE_BET, WebServices.PlaceBetURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * This is a POST that sends no model, only the empty parameter.
     */
    public void getNotificationRequest(WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GET_NOTIFICATION, WebServices.GetNotificationURL(), "POST");
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    /**
     * This uses the same model type as approvedFundHistoryRequest. Only the ID (10 or 16) and the
     * URL tell the two calls apart.
     */
    public void getFundHistoryRequest(FundHistoryRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_FUND_HISTORY, WebServices.FundHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    public void addMoneyWallet(AddMoneyRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_ADD_MONEY, WebServices.AddMoneyURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * Approved and pending wallet history share WalletHistoryRequestModel, and IDs 12 and 13 tell
     * their responses apart.
     */
    public void approvedWalletHistoryRequest(WalletHistoryRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_APPROVED_WALLET_HISTORY, WebServices.ApprovedWalletHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    public void pendingWalletHistoryRequest(WalletHistoryRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_PENDING_WALLET_HISTORY, WebServices.PendingWalletHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * This is a POST, with the market-status model as the payload.
     */
    public void marketStatusRequest(MarketStatusRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_MARKET_STATUS, WebServices.MarketStatusURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * This is a POST, with the wallet-amount model as the payload.
     */
    public void getWalletAmountRequest(GetWalletRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GET_WALLET_AMOUNT, WebServices.GetWalletAmountURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    public void approvedFundHistoryRequest(FundHistoryRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_APPROVED_FUND_HISTORY, WebServices.ApprovedFundHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * The game rate call uses POST, unlike the other parameterless fetches, which use GET.
     */
    public void gameRateRequest(WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GAME_RATE, WebServices.GameRateURL(), "POST");
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    public void addFeedbackRequest(AddFeedbackRequestModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_ADD_FEEDBACK, WebServices.AddFeedbackURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }

    /**
     * The URL comes from GetMobileNumberURL, while the request ID is ID_GET_CONTACT_NUMBER.
     */
    public void getContactNumberRequest(WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_GET_CONTACT_NUMBER, WebServices.GetMobileNumberURL(), "GET");
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    /**
     * The rules request uses the URL from HowToPlayLinkURL.
     */
    public void getRulesRequest(WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_RULES, WebServices.HowToPlayLinkURL(), "GET");
        webRequest.addParam("", "");
        webRequest.send(context, responseListener);
    }

    /**
     * This differs from the two wallet-history calls above: it takes a WalletTransactionModel and
     * uses ID 21.
     */
    public void getWalletHistory(WalletTransactionModel model, WebServiceResponseListener responseListener) {
        WebRequest webRequest = new WebRequest(WebRequestConstants.ID_WALLET_HISTORY, WebServices.GetWalletHistoryURL(), "POST");
        webRequest.setRequestModel(model);
        webRequest.send(context, responseListener);
    }




}
