/*
 * Gson nests the asset four levels deep: each huajie element names up to eight rooms by key, each
 * room names eight positions, and each position holds one product. Only the two top lists and
 * JinjiBean.text have getters. The inner classes keep private fields with no accessors.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home-furnishing asset (jiajv/jiajv.json): per room and house position the product that remedies it (huajie), and the taboos of each room (jinji). The page reads rooms and positions by field name.
 */
public class JiajvBean extends Base {
    @SerializedName("huajie")
    private List<HuajieBean> huajie;
    @SerializedName("jinji")
    private List<JinjiBean> jinji;

    public List<HuajieBean> getHuajie() {
        return huajie;
    }

    public List<JinjiBean> getJinji() {
        return jinji;
    }

    /**
     * Every room key maps to the same RoomBean shape, and a room missing from an element stays
     * null.
     */
    public static class HuajieBean extends Base {
        @SerializedName("gate")
        private RoomBean gate;
        @SerializedName("balcony")
        private RoomBean balcony;
        @SerializedName("wc")
        private RoomBean wc;
        @SerializedName("bedroom")
        private RoomBean bedroom;
        @SerializedName("hall")
        private RoomBean hall;
        @SerializedName("kitchen")
        private RoomBean kitchen;
        @SerializedName("restaurant")
        private RoomBean restaurant;
        @SerializedName("study")
        private RoomBean study;
    }

    /**
     * The eight keys name the house positions used by the asset. A position absent for a room
     * leaves that field null, so readers must null-check each position separately.
     */
    public static class RoomBean extends Base {
        @SerializedName("shengqi")
        private ProductBean shengqi;
        @SerializedName("tianyi")
        private ProductBean tianyi;
        @SerializedName("yannian")
        private ProductBean yannian;
        @SerializedName("fuwei")
        private ProductBean fuwei;
        @SerializedName("jueming")
        private ProductBean jueming;
        @SerializedName("wugui")
        private ProductBean wugui;
        @SerializedName("liusha")
        private ProductBean liusha;
        @SerializedName("huohai")
        private ProductBean huohai;
    }

    public static class ProductBean extends Base {
        @SerializedName("name")
        private String name;
        @SerializedName("desc")
        private String desc;
        @SerializedName("subDesc")
        private String subDesc;
        @SerializedName("img")
        private String img;
        @SerializedName("meaning")
        private String meaning;
    }

    /**
     * Each taboo is a single text string; nothing groups it by room in this class.
     */
    public static class JinjiBean extends Base {
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }
}
