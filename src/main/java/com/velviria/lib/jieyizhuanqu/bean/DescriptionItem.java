/*
 * Gson-mapped entry with a title, an array of description lines and a score; the score stays -1
 * when the JSON has no "score" key.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

public class DescriptionItem {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String[] description;
    @SerializedName("score")
    int score = -1;

    public String[] getDescription() {
        return description;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
