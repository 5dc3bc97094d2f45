package com.obvavo.retrofitwrapper;

/**
 * Stand-in for the HTTP library com.obvavo.retrofitwrapper: receives a sent WebRequest back on the
 * main thread, first through onWebRequestPreResponse, then through onWebRequestResponse.
 */
public interface WebServiceResponseListener {

    void onWebRequestPreResponse(WebRequest webRequest);

    void onWebRequestResponse(WebRequest webRequest);
}
