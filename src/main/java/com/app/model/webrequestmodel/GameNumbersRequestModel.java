/*
 * RequestJSON-annotated request naming, by game_id, the game whose numbers are fetched.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class GameNumbersRequestModel extends AppBaseRequestModel {

    public String game_id;

}
