/*
 * Request body carrying a feedback comment and the submitting user's id.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class AddFeedbackRequestModel extends AppBaseRequestModel {

    public String comment;
    public String user_id;

}
