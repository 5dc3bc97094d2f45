package com.app.model.webresponsemodel;

import com.app.model.GameModel;

import java.util.ArrayList;

public class GameResponseModel extends AppBaseResponseModel {

    /**
     * The order matters: GameFragment routes games by their position in this list.
     */
    private ArrayList<GameModel> data;

    public ArrayList<GameModel> getData() {
        return data;
    }
}
