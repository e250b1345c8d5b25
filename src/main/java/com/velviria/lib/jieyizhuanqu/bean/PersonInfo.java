/*
 * Gson-mapped person record with name, gender and the "solar" value; getDateString returns that
 * value unchanged, and there are no setters.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

public class PersonInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("solar")
    private String solar;

    public String getDateString(){
        return solar;
    }

    public String getGender(){
        return gender;
    }

    public String getName(){
        return name;
    }
}
