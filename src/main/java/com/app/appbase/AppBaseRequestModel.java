package com.app.appbase;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

/**
 * Base of the app's request bodies, so each can be given to WebRequest.setRequestModel.
 */
public class AppBaseRequestModel extends WebServiceBaseRequestModel {
}
