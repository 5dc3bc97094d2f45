package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * Only used as the data type of NumberResponseModel; no member is read.
 */
public class NumberModel extends AppBaseModel {
}
