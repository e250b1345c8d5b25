/*
 * Gives access to the collection database through CangBaoGeDbManager and splits lists of base
 * items into rows of three for display.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class CangBaoGeUtils {

    public static SQLiteDatabase getCbgDb(Context context) {
        return CangBaoGeDbManager.getInstance(context).getCbgDbHelper();
    }

    /**
     * 将List分割成以3个为一组的List《List》，不足3个的末组不加入
     */
    public static List<List<ShengPinBaseInfo>> changeListThreeItemPerItemList(List<ShengPinBaseInfo> list) {
        // Example with 7 items: groups close at indexes 2 and 5, giving two lists, and item 6 is
        // left in listSub and dropped. An empty list returns an empty result; a null list throws
        // on size().
        List<List<ShengPinBaseInfo>> listFinal = new ArrayList<>();
        List<ShengPinBaseInfo> listSub = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listSub.add(list.get(i));
            if ((i % 3) == 2) {
                listFinal.add(listSub);
                listSub = new ArrayList<>();
            }
        }
        return listFinal;
    }
}
