package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One rule. Both values are HTML and go straight to Html.fromHtml, so the server must not send
 * null.
 */
public class RulesModel extends AppBaseModel {

    private String text;
    private String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
