package com.app.appbase;

import java.io.Serializable;

/**
 * Base of the app's data models. Serializable, so a model can travel in an Intent or Bundle.
 */
public class AppBaseModel implements Serializable {
}
