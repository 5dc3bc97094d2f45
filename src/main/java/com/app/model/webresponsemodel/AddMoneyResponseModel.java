/*
 * Response for adding money; adds no fields to AppBaseResponseModel.
 */
package com.app.model.webresponsemodel;

public class AddMoneyResponseModel extends AppBaseResponseModel {
}
