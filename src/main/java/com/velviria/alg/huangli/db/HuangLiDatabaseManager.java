/*
 * Gives the app one shared, read-only SQLite handle to the almanac and festival data, and loads
 * its tables into month buckets the caller supplies. initManager must run first: getManager
 * returns null until then, and both loaders then return without data. getDatabase copies the
 * bundled asset into files/hldb once per app version code, opens it read-only and caches the
 * handle. The static loaders take that handle, pick a table by country index and sort each row
 * into the lists passed in; getAllFestivalData closes the cached handle when done, so later loads
 * reopen the file by path.
 */
package com.velviria.alg.huangli.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velviria.alg.huangli.core.HuangLiEntry;
import com.velviria.alg.huangli.core.HuangLiFactory.IoCallBack;
import com.velviria.feast.core.FeastEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 黄历数据库管理类
 */
public class HuangLiDatabaseManager {
	private Context context = null;
	/* 数据库类*/
	private SQLiteDatabase database = null;
	/**
	 * Optional source for the asset stream; it is read only while copying, so it must be set
	 * before the first getDatabase call that finds no copy on disk.
	 */
	private IoCallBack ioCallBack = null;

	private static HuangLiDatabaseManager instance = null;

	private HuangLiDatabaseManager(Context c) {
		context = c.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public static void initManager(Context c) {
		// Only the first call creates the instance; later calls keep the first context.
		if (instance == null) {
			instance = new HuangLiDatabaseManager(c);
		}
	}

	public static HuangLiDatabaseManager getManager() {
		return instance;
	}

	/**
	 * 返回黄历数据库
	 */
	public SQLiteDatabase getDatabase() {
		// The cached handle is returned even after closeDatabase has closed it, which is why the
		// loaders check isOpen.
		if (database != null) {
			return database;
		}
		if (context == null) {
			return null;
		}
        
       /* 创建数据库文件目录 */
		createDirectory(getDbDirectory());

       /* 在创建的文件目录下创建数据库文件 */
		String p = context.getPackageName();
		int curVersion = 100;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(p, 0);
			curVersion = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version-code prefix gives each app version its own copy: version code 253, or the
		// fallback 100 when the package lookup fails, yields 253db_hlwfestival_data.db, so an
		// update copies the asset again instead of reusing the old file.
		File dbFile = new File(getDbDirectory(), curVersion + "db_hlwfestival_data.db");
		if (!dbFile.exists()) {
			if (copyAssetFile("db_hlwfestival_data.db", dbFile.getPath())) {
				// This runs after a successful copy. Every other file in hldb is deleted on a background
				// thread, including copies made under earlier version codes.
				deleteOtherFilesAsync(getDbDirectory(), dbFile);
			} else {
				// A failed copy may leave a partial file; deleting it makes the next call copy
				// again.
				dbFile.delete();
			}
		}
		try {
			// If opening fails, the field stays null, null is returned and the next call tries
			// again.
			database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * 关闭数据库
	 */
	public boolean closeDatabase() {
		if (database != null) {
			database.close();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 创建文件夹
	 */
	private boolean createDirectory(String dir) {
		File newDir = new File(dir);
		if (!newDir.exists() && newDir.mkdirs()) {
			return true;
		}
		return false;
	}

	/**
	 * 拷贝Assets中的数据库文件到包名文件下的数据库文件
	 */
	private boolean copyAssetFile(String srcAssetFile, String dstFsPath) {
		InputStream in = null;
		FileOutputStream out = null;

		String debugMsg = "Copy Assets File " + srcAssetFile + " To " + dstFsPath;
		try {
			if (ioCallBack != null) {
				in = ioCallBack.onObtainInputStream(srcAssetFile);
			} else {
				in = context.getAssets().open(srcAssetFile);
			}

			out = new FileOutputStream(dstFsPath);
			byte[] buffer = new byte[2048];
			int numRead = 0;
			while ((numRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, numRead);
			}
			in.close();
			out.close();
			// Any exception from opening, reading or writing ends in false; finally closes
			// whichever streams were opened.
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 异步开启新的线程删除多余文件
	 */
	private void deleteOtherFilesAsync(final String curDir, final File curFile) {
		// Cleanup runs on a new thread, so getDatabase goes on to open the new copy without
		// waiting.
		new Thread(new Runnable() {
			@Override
			public void run() {
				deleteOtherFiles(curDir, curFile);
			}
		}).start();

	}

	/**
	 * 删除目录下多余文件
	 */
	private synchronized void deleteOtherFiles(String curDir, File curFile) {
		// Synchronized on the manager, so overlapping cleanups run one after the other;
		// File.equals compares path names, and curFile is built from the same directory string, so
		// the new copy is skipped.
		File file = new File(curDir);
		if (file.exists() && file.isDirectory()) {
			File[] fs = file.listFiles();
			if (fs != null && fs.length > 0) {
				for (File f : fs) {
					if (!f.equals(curFile)) {
						try {
							f.delete();
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
		}

	}

	/**
	 * 获取文件夹
	 */
	private String getDbDirectory() {
		return context.getFilesDir().getPath() + File.separator + "hldb";
	}

	/**
	 * 从数据库文件中获取所有的黄历数据
	 *
	 * @param country
	 * @param huangliData
	 */
	public static void getAllHuangliData(int country, List<HuangLiEntry>[] huangliData) {
		HuangLiDatabaseManager manager = HuangLiDatabaseManager.getManager();
		if (manager == null) {
			return;
		}
		SQLiteDatabase database = manager.getDatabase();
		if (database == null) {
			return;
		}

		if (!database.isOpen()) {
			database = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		}

		String tableName;
		// Country 0 reads huangli_cn; every other value reads huangli_tr.
		switch (country) {
			case 0:
				tableName = "huangli_" + "cn";
				break;
			default:
				tableName = "huangli_" + "tr";
				break;
		}

		String sql = "select * from " + tableName;
		Cursor c = database.rawQuery(sql, null);

		String temp = null;
		int iMonth;
		try {
			while (c != null && c.moveToNext()) {
				temp = c.getString(0);
				// The first two characters of column 0 give the bucket: a value starting with "03"
				// gives 0*10+3 = 3, so the row goes into huangliData[3]; the array must hold a
				// list at each index the data produces.
				iMonth = (temp.charAt(0) - '0') * 10 + temp.charAt(1) - '0';

				HuangLiEntry huang = new HuangLiEntry();
				huang.monthe = temp;
				huang.lunarDay = c.getString(1);
				huang.taiShen = c.getString(2);
				huang.jiShen = c.getString(3);
				huang.xiongShen = c.getString(4);
				huang.yi = c.getString(5);
				huang.ji = c.getString(6);

				huangliData[iMonth].add(huang);

			}
		} catch (Throwable e) {
			c.close();
			throw e;
		}

		if (c != null) {
			c.close();
		}
	}

	/**
	 * The name column is 8, or 9 when isTranditional is non-zero, and rows with an empty name
	 * there are skipped. dateType 0, 1 and 2 go into their array at month - 1, so months 1 to 12
	 * map to 0 to 11; dateType 3 goes into tFestivalData, and other values are dropped.
	 */
	public static void getAllFestivalData(int countryIndex, int isTranditional, List<FeastEntry>[] jFestivalData, List<FeastEntry>[] nFestivalData, List<FeastEntry>[] OtherFestiveData,
										  List<FeastEntry> tFestivalData) {
		HuangLiDatabaseManager manager = HuangLiDatabaseManager.getManager();
		if (manager == null) {
			return;
		}

		SQLiteDatabase database = manager.getDatabase();
		if (database == null) {
			return;
		} else if (!database.isOpen()) {
			database = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		}

		String tableName;

		// Index 1 to 5 picks a regional table; 0 and any other value fall back to festival_cn.
		switch (countryIndex) {
			case 1:
				tableName = "festival_" + "hk";
				break;
			case 2:
				tableName = "festival_" + "tw";
				break;
			case 3:
				tableName = "festival_" + "mlxy";
				break;
			case 4:
				tableName = "festival_" + "xjp";
				break;
			case 5:
				tableName = "festival_" + "ydnxy";
				break;
			default:
				tableName = "festival_" + "cn";
				break;
		}

		int index = 8;
		if (isTranditional != 0) {
			index = 9;
		}

		String sql = "select * from " + tableName;
		Cursor c = database.rawQuery(sql, null);

		try {
			while (c != null && c.moveToNext()) {
				if (TextUtils.isEmpty(c.getString(index))) { //无法知道名字时，该日期为无效数据
					continue;
				}

				FeastEntry item = new FeastEntry();
				item.id = c.getInt(0);
				item.month = c.getInt(1);
				item.mDay = c.getInt(2);
				item.level = c.getInt(3);
				item.felType = c.getInt(4);
				item.dateType = c.getInt(5);
				item.begin = c.getInt(6);
				item.end = c.getInt(7);
				item.name = c.getString(index);

				if (item.dateType == 0) {
					jFestivalData[item.month - 1].add(item);
				} else if (item.dateType == 1) {
					nFestivalData[item.month - 1].add(item);
				} else if (item.dateType == 2) {
					OtherFestiveData[item.month - 1].add(item);
				} else if (item.dateType == 3) {
					tFestivalData.add(item);
				}
			}
		} catch (Throwable e) {
			c.close();
			throw e;
		}

		if (c != null) {
			c.close();
		}
		manager.closeDatabase();
	}

	/**
	 * 设置loadDB的回调接口
	 *
	 * @param callBack
	 */
	public void setIoCallBack(IoCallBack callBack) {
		this.ioCallBack = callBack;
	}
}
