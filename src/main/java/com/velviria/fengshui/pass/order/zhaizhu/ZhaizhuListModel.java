/*
 * Wraps a server response whose "contacts" array Gson reads into FengShuiZhaizhuModel records.
 * @Expose matters only to a Gson configured to honour it.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZhaizhuListModel implements Serializable {
    private static final long serialVersionUID = 6988730419213322954L;
    @Expose
    @SerializedName("contacts")
    private List<FengShuiZhaizhuModel> mZhaizhuModels;

    public List<FengShuiZhaizhuModel> getZhaizhuModels() {
        return mZhaizhuModels;
    }

    public void setZhaizhuModels(List<FengShuiZhaizhuModel> zhaizhuModels) {
        mZhaizhuModels = zhaizhuModels;
    }
}
