/*
 * Keeps goods types, goods base info and the user's bought goods in one SQLite file. Each row
 * holds its key columns for lookup plus the whole object as Gson JSON, and reads parse only that
 * JSON. One shared instance, built on the application context, serves every caller, and each call
 * fetches the writable database through the helper. Base info read by goods id gets the bought
 * rows with that id attached in code.
 */
package com.velviria.cangbaoge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;

import java.util.ArrayList;
import java.util.List;

/**
 * 藏宝阁本地库：圣品分类、圣品基础信息、用户已请的圣品。每行存键列与整条记录的 JSON。
 */
public class CangBaoGeDbManager {
    private static final String DB_NAME = "cangbaoge.db";
    private static final String TABLE_TYPE = "goods_type";
    private static final String TABLE_BASE = "goods_base";
    private static final String TABLE_BUY = "goods_buy";

    private static CangBaoGeDbManager instance;

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    private CangBaoGeDbManager(Context context) {
        // Tables are created only when the file is first made at version 1. onUpgrade is empty, so
        // a device that already has the file keeps its existing tables.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE_TYPE + " (goods_type text primary key, seq integer, json text)");
                db.execSQL("create table " + TABLE_BASE + " (goods_id integer primary key, goods_type text, json text)");
                db.execSQL("create table " + TABLE_BUY + " (user_goods_id integer primary key, goods_id integer, json text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * synchronized so that two threads calling first at the same time still build one instance.
     * The Context from the first call is the one kept.
     */
    public static synchronized CangBaoGeDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new CangBaoGeDbManager(context);
        }
        return instance;
    }

    public SQLiteDatabase getCbgDbHelper() {
        return helper.getWritableDatabase();
    }

    public void insertOrUpdateOneGoodsTypeInfo(ShengPinType type) {
        SQLiteDatabase db = getCbgDbHelper();
        ContentValues values = new ContentValues();
        values.put("goods_type", type.getGoodsType());
        Cursor c = db.rawQuery("select seq from " + TABLE_TYPE + " where goods_type = ?", new String[]{type.getGoodsType()});
        // An existing type keeps its seq, while a new type gets the current row count and so sorts
        // last. For example, with seqs 0, 1 and 2 stored, a new type gets 3; after
        // deleteShengPingType the count starts again from 0.
        long seq = c.moveToFirst() ? c.getLong(0) : queryCount(db, TABLE_TYPE);
        c.close();
        values.put("seq", seq);
        values.put("json", gson.toJson(type));
        // REPLACE drops the row with the same goods_type and inserts this one, so the whole JSON
        // is overwritten.
        db.insertWithOnConflict(TABLE_TYPE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ShengPinType> findAllGoodTypenfo() {
        List<ShengPinType> list = new ArrayList<>();
        Cursor c = getCbgDbHelper().rawQuery("select json from " + TABLE_TYPE + " order by seq", null);
        while (c.moveToNext()) {
            list.add(gson.fromJson(c.getString(0), ShengPinType.class));
        }
        c.close();
        return list;
    }

    public void deleteShengPingType() {
        getCbgDbHelper().delete(TABLE_TYPE, null, null);
    }

    public void insertOrUpdateOneShengPinBaseInfo(ShengPinBaseInfo info) {
        ContentValues values = new ContentValues();
        values.put("goods_id", info.getGoods_id());
        values.put("goods_type", info.getGoods_type());
        // The whole object, including list if it is set, goes into the JSON. findShengPinByGoodsId
        // overwrites list from the bought table on every read.
        values.put("json", gson.toJson(info));
        getCbgDbHelper().insertWithOnConflict(TABLE_BASE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deteleShengPinBaseInfo() {
        getCbgDbHelper().delete(TABLE_BASE, null, null);
    }

    /**
     * @return 该圣品的基础信息，list 为用户已请的这件圣品（未请过时为 null）；库中没有时为 null
     */
    public ShengPinBaseInfo findShengPinByGoodsId(int goodsId) {
        Cursor c = getCbgDbHelper().rawQuery("select json from " + TABLE_BASE + " where goods_id = ?", new String[]{String.valueOf(goodsId)});
        ShengPinBaseInfo info = c.moveToFirst() ? gson.fromJson(c.getString(0), ShengPinBaseInfo.class) : null;
        c.close();
        if (info != null) {
            // Bought rows are matched on goods_id and come back ordered by user_goods_id. An empty
            // result is turned into null, never an empty list.
            List<ShengPin> bought = findBuyInfo("goods_id = ?", String.valueOf(goodsId));
            info.setList(bought.isEmpty() ? null : bought);
        }
        return info;
    }

    public List<ShengPinBaseInfo> findShengPinByType(String goodsType) {
        List<ShengPinBaseInfo> list = new ArrayList<>();
        // Only ids are read here. Each goods is then loaded through findShengPinByGoodsId, which
        // costs two more queries per goods but attaches its bought list.
        Cursor c = getCbgDbHelper().rawQuery("select goods_id from " + TABLE_BASE + " where goods_type = ? order by goods_id", new String[]{goodsType});
        while (c.moveToNext()) {
            list.add(findShengPinByGoodsId(c.getInt(0)));
        }
        c.close();
        return list;
    }

    public void insertOrUpdateOneShengPinBuyInfo(ShengPin shengPin) {
        ContentValues values = new ContentValues();
        values.put("user_goods_id", shengPin.getUser_goods_id());
        values.put("goods_id", shengPin.getGoods_id());
        values.put("json", gson.toJson(shengPin));
        // user_goods_id is the key, so storing the same bought goods again replaces its row.
        getCbgDbHelper().insertWithOnConflict(TABLE_BUY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ShengPin findShengPinByUserGoodsId(int userGoodsId) {
        List<ShengPin> list = findBuyInfo("user_goods_id = ?", String.valueOf(userGoodsId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return 用户已请的全部圣品
     */
    public List<ShengPin> getShengPinPaysInfo() {
        return findBuyInfo(null);
    }

    /** 退出登录时清除用户已请的圣品 */
    public void cleanShengPinPayCache() {
        getCbgDbHelper().delete(TABLE_BUY, null, null);
    }

    private List<ShengPin> findBuyInfo(String where, String... args) {
        List<ShengPin> list = new ArrayList<>();
        // args are passed only together with a where clause, so a null where returns every row.
        Cursor c = getCbgDbHelper().query(TABLE_BUY, new String[]{"json"}, where, where == null ? null : args, null, null, "user_goods_id");
        while (c.moveToNext()) {
            list.add(gson.fromJson(c.getString(0), ShengPin.class));
        }
        c.close();
        return list;
    }

    private static long queryCount(SQLiteDatabase db, String table) {
        // count(*) always returns exactly one row, so moveToFirst needs no check.
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        long count = c.getLong(0);
        c.close();
        return count;
    }
}
