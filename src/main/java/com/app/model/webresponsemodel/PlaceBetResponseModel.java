/*
 * Response for placing a bet; declares nothing beyond AppBaseResponseModel.
 */
package com.app.model.webresponsemodel;

public class PlaceBetResponseModel extends AppBaseResponseModel {
}
