/*
 * Holds constants shared by the network layer: request IDs, header names and values, string keys
 * and game-type labels. Because it is an interface, a class that implements it, such as
 * WebRequestHelper, can use these names without a prefix.
 */
package com.rest;

public interface WebRequestConstants {

    /**
     * Each request kind has its own ID from 1 to 21, so one response listener can tell which call
     * returned. Keep new IDs distinct.
     */
    int ID_LOGIN = 1;
    int ID_SIGN_UP = 2;
    int ID_OTP_VERIFY = 3;
    int ID_GET_MARKET = 4;
    int ID_GAME_LIST = 5;
    int ID_GET_GAME_NUMBERS = 6;
    int ID_BET_HISTORY = 7;
    int ID_PLACE_BET = 8;
    int ID_GET_NOTIFICATION = 9;
    int ID_FUND_HISTORY = 10;
    int ID_ADD_MONEY = 11;
    int ID_APPROVED_WALLET_HISTORY = 12;
    int ID_PENDING_WALLET_HISTORY = 13;
    int ID_MARKET_STATUS = 14;
    int ID_GET_WALLET_AMOUNT = 15;
    int ID_APPROVED_FUND_HISTORY = 16;
    int ID_GAME_RATE = 17;
    int ID_ADD_FEEDBACK = 18;
    int ID_GET_CONTACT_NUMBER = 19;
    int ID_RULES = 20;
    int ID_WALLET_HISTORY = 21;


    /**
     * Header names, with two fixed values: HEADER_DEVICETYPE_VALUE goes with devicetype and
     * LANG_VALUE with lang.
     */
    String HEADER_KEY_APPINFO = "appinfo";
    String HEADER_KEY_DEVICEINFO = "deviceinfo";
    String HEADER_KEY_DEVICETYPE = "devicetype";
    String HEADER_DEVICETYPE_VALUE = "A";
    String HEADER_KEY_AUTHORIZATION = "Authorization";
    String HEADER_KEY_TOKEN = "x-token";
    String HEADER_KEY_DEVICE_TOKEN = "devicetoken";
    String HEADER_KEY_DEVICE_ID = "deviceid";
    String HEADER_KEY_LANG = "lang";
    String LANG_VALUE = "1";

    String DATA = "DATA";
    String DATA1 = "DATA1";

    /**
     * The prefix ends in "/", so a relative image file name can be appended to it directly.
     */
    String GAME_IMAGE_URL = "https://app-host.example/admin/images/";
    String GAME_NAME = "GAME_NAME";
    String GAME_ID = "GAME_ID";
    String MARKET_STATUS = "MARKET_STATUS";
    String MARKET_TYPE = "MARKET_TYPE";
    String MARKET_NAME = "MARKET_NAME";
    String MARKET_ID = "MARKET_ID";


    /**
     * The first two game labels are short codes, and the rest are spelled out with spaces and
     * dots. Any comparison with them must match these exact strings.
     */
    String GAME_SINGLE_ANK_SP_PANEL = "SASP";
    String GAME_SINGLE_ANK_DP_PANEL = "SADP";
    String GAME_SINGLE_PANA = "S. P. PANEL";
    String GAME_DOUBLE_PANA = "D. P. PANEL";
    String GAME_TRIPPLE_PANA = "T. P. PANEL";
    String GAME_JODI = "JODI";
    String GAME_RED_JODI = "RED JODI";
    String GAME_CYCLE = "CYCLE";
    String GAME_COMMON = "COMMON";

}
