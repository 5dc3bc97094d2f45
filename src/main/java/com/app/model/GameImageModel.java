package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * Only used as the element type of GameImageAdapter; no member is read.
 */
public class GameImageModel extends AppBaseModel {
}
