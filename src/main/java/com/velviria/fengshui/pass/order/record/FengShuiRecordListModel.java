/*
 * Holds the list of record models that Gson maps to and from the "records" JSON key. Serializable,
 * so the whole list can go through Java serialization.
 */
package com.velviria.fengshui.pass.order.record;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FengShuiRecordListModel implements Serializable {

    private static final long serialVersionUID = -6117825080814411965L;
    @SerializedName("records")
    @Expose
    private List<FengShuiRecordModel> mFengShuiRecords;

    /**
     * The getter and setter names differ from the field name; only the field's SerializedName sets
     * the JSON key.
     */
    public List<FengShuiRecordModel> getFengShuiRecordModels() {
        return mFengShuiRecords;
    }

    public void setFengShuiRecordModels(List<FengShuiRecordModel> mFengShuiRecords) {
        this.mFengShuiRecords = mFengShuiRecords;
    }
}
