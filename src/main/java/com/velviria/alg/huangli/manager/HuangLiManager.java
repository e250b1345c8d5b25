/*
 * Passes the context to HuangLiDatabaseManager; this class holds no state of its own.
 */
package com.velviria.alg.huangli.manager;

import android.content.Context;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;

/**
 * 黄历模块初始化：准备黄历数据库
 */
public class HuangLiManager {

	public static void initManager(Context context) {
		HuangLiDatabaseManager.initManager(context);
	}
}
