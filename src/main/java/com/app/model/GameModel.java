package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * One game of the game list. image is a file name that callers append to an image base URL.
 */
public class GameModel extends AppBaseModel {

    private String id;
    private String name;
    private String image;

    /**
     * Also used by GameFragment to add a blank placeholder at the start of the sangam grid.
     */
    public GameModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
