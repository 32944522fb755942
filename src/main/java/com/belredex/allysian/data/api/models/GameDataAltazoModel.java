package com.belredex.allysian.data.api.models;

/**
 * The JSON data of an ad (a game level of the ads mission): what a tap on it opens.
 */
public class GameDataAltazoModel {
    private String action;

    public String getAction() {
        return action;
    }
}
