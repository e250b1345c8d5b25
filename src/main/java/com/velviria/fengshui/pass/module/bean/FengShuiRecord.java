/*
 * Models one page of records from a paged JSON response: current_page, per_page and total describe
 * the page, and data holds the Record entries. Record exposes its fields both publicly and through
 * accessors, and both paths read the same values. Paging values and entries are stored as given;
 * nothing here checks that the size of data fits per_page or total.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FengShuiRecord implements Serializable {


    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("data")
    private List<Record> data;
    /**
     * per_page is held as a String, while current_page and total are ints, so parse it before
     * using it in arithmetic with the other paging values.
     */
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("total")
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Record> getData() {
        return data;
    }

    public String getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class, so creating one outside this file needs an enclosing
     * FengShuiRecord instance. Its fields are public, so direct writes skip the setters, which
     * hold no extra logic anyway.
     */
    public class Record extends FsData {
        /**
         * precise_degrees and degrees are separate floats read from separate JSON keys; nothing
         * here derives one from the other.
         */
        @SerializedName("precise_degrees")
        public float precise_degrees;
        @SerializedName("img_url")
        public String img_url;
        @SerializedName("degrees")
        public float degrees;
        @SerializedName("id")
        public int id;
        @SerializedName("house_name")
        public String house_name;
        @SerializedName("type")
        public int type;
        @SerializedName("thumb_url")
        public String thumb_url;

        public float getDegrees() {
            return degrees;
        }

        public String getHouse_name() {
            return house_name;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public float getPrecise_degrees() {
            return precise_degrees;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getType() {
            return type;
        }

        public void setDegrees(float degrees) {
            this.degrees = degrees;
        }

        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPrecise_degrees(float precise_degrees) {
            this.precise_degrees = precise_degrees;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
