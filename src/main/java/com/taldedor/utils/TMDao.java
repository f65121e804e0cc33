/*
 * Reads a bundled SQLite file of city codes and service categories. copyDataBase copies the asset
 * taldedor.db into either external storage or the app's databases directory. The load methods pass
 * the external-storage path dbPath to xUtils DbUtils, so they read the copy made with saveType 1.
 * They map result rows into TMDBCity or TMDBServices by column position. A single lazily created
 * instance keeps the first Context it was given.
 */
package com.taldedor.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.taldedor.entity.TMDBCity;
import com.taldedor.entity.TMDBServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TMDao {
	public static final String TM_TABLE_SERVICES = "tob_positionproject";
	public static final String TM_TABLE_CITY = "tob_citycodes";
	public static final String TM_DB = "taldedor.db";
	/**
	 * Same location that copyDataBase(1) writes to, so loaders and that copy agree.
	 */
	private String dbPath = Environment.getExternalStorageDirectory() + File.separator + TM_DB;
	private static TMDao instance = null;
	protected Context mContext;

	/**
	 * Not synchronized; later calls return the existing instance and ignore the context they pass.
	 */
	public static TMDao getInstance(Context context) {
		if (instance == null) {
			instance = new TMDao();
			instance.mContext = context;
		}

		return instance;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling quotes keeps a value inside its quoted literal, e.g. "a'b" becomes "a''b"; a
		// null value gets concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * @param saveType
	 *            1 复制到外部存储，其他值复制到应用数据库目录
	 */
	public void copyDataBase(int saveType) {
		String PACKAGE_NAME = mContext.getPackageName();
		// Default target for any saveType other than 1.
		String databaseFilenames = "/data/data/" + PACKAGE_NAME + "/databases/" + TM_DB;
		if (saveType == 1) {
			databaseFilenames = Environment.getExternalStorageDirectory() + File.separator + TM_DB;
		}

		// Only saveType 2 creates the directory; if it is missing for another value, createNewFile
		// below throws and the method returns without copying.
		if (saveType == 2) {
			File dir = new File("/data/data/" + PACKAGE_NAME + "/databases/");
			dir.mkdirs();
		}

		// Without mounted external storage the method returns before touching any file.
		if (saveType == 1 && !android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			return;
		}

		File dbf = new File(databaseFilenames);
		// An existing file is removed so the copy starts from an empty file.
		if (dbf.exists()) {
			dbf.delete();
		}

		try {
			dbf.createNewFile();
		} catch (IOException ex) {
			ex.printStackTrace();

			return;
		}

		// Open your local db as the input stream, and the empty db as the output stream
		try (InputStream myInput = mContext.getResources().getAssets().open(TM_DB);
				OutputStream myOutput = new FileOutputStream(databaseFilenames)) {
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes actually read.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy is no database.
			dbf.delete();
			return;
		}

		// Logged only after the whole copy succeeded.
		TMLog.db("数据库初始化ok");
	}

	public List<TMDBCity> loadCityList() {
		List<TMDBCity> dataList = new ArrayList<TMDBCity>();
		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);

		try {
			// One row per distinct citycode; the remaining columns come from whichever row of that
			// group SQLite picks.
			String sql_db = "select * from " + TM_TABLE_CITY + " group by citycode";
			Cursor cursor = dbUtils.execQuery(sql_db);
			cursor.moveToFirst();
			// The loop runs getCount() times with moveToNext, so an empty result gives an empty
			// list even though moveToFirst returned false.
			int rowCount = cursor.getCount();

			for (int i = 0; i < rowCount; i++) {
				TMDBCity city = new TMDBCity();

				// Positions 0 to 8 assume the table's column order matches these setters.
				city.setId(cursor.getInt(0));
				city.setState(cursor.getString(1));
				city.setStatecode(cursor.getString(2));
				city.setProvince(cursor.getString(3));
				city.setProvincecode(cursor.getString(4));
				city.setCity(cursor.getString(5));
				city.setCitycode(cursor.getString(6));
				city.setCounty(cursor.getString(7));
				city.setCountycode(cursor.getString(8));
				dataList.add(city);
				cursor.moveToNext();
			}

			cursor.close(); // / 关闭游标（数据表格）
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	public void insertAllServices(List<TMDBServices> list) {
		try {
			DbUtils dbUtils = DbUtils.create(mContext, dbPath);
			// Contents are replaced: existing rows are deleted first, so if saveAll then fails the
			// table stays empty.
			dbUtils.deleteAll(TMDBServices.class);
			dbUtils.configDebug(true);
			dbUtils.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<TMDBServices> loadAllServices() {
		List<TMDBServices> dataList = new ArrayList<TMDBServices>();
		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);

		try {
			// One row per big category code, used as the category list.
			String sql_db = "select * from " + TM_TABLE_SERVICES + " group by bigpositioncode";
			Cursor cursor = dbUtils.execQuery(sql_db);
			cursor.moveToFirst();
			int rowCount = cursor.getCount();

			for (int i = 0; i < rowCount; i++) {
				TMDBServices service = new TMDBServices();

				service.setId(cursor.getInt(0));
				service.setBigposition(cursor.getString(1));
				service.setBigpositioncode(cursor.getString(2));
				service.setSmallposition(cursor.getString(3));
				service.setSmallpositioncode(cursor.getString(4));
				service.setBigpositionimage(cursor.getString(5));
				dataList.add(service);
				cursor.moveToNext();
			}

			cursor.close(); // / 关闭游标（数据表格）
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	public List<TMDBServices> loadRightServices(String bigCode) {
		List<TMDBServices> dataList = new ArrayList<TMDBServices>();
		// No grouping here: every sub-service row of the given big category is returned.
		String sql_db = "select * from " + TM_TABLE_SERVICES + " where bigpositioncode = '" + escapeSql(bigCode) + "'";
		TMLog.db(sql_db);

		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);

		try {
			Cursor cursor = dbUtils.execQuery(sql_db);
			cursor.moveToFirst();
			int rowCount = cursor.getCount();

			for (int i = 0; i < rowCount; i++) {
				TMDBServices service = new TMDBServices();
				service.setId(cursor.getInt(0));
				service.setBigposition(cursor.getString(1));
				service.setBigpositioncode(cursor.getString(2));
				service.setSmallposition(cursor.getString(3));
				service.setSmallpositioncode(cursor.getString(4));
				service.setBigpositionimage(cursor.getString(5));
				dataList.add(service);
				cursor.moveToNext();
			}

			cursor.close(); // / 关闭游标（数据表格）
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	// 通过小服务编码返回服务信息
	public TMDBServices loadService(String code) {
		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);
		TMDBServices ser = null;

		try {
			// Returns null when no row matches or when the query throws DbException.
			ser = dbUtils.findFirst(Selector.from(TMDBServices.class).where("smallpositioncode", "=", code));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return ser;
	}

	public List<TMDBCity> loadAllProvince() {
		List<TMDBCity> dataList = new ArrayList<TMDBCity>();
		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);

		try {
			// One row per provincecode; the city and county columns come from an arbitrary row of
			// each province.
			String sql_db = "select * from " + TM_TABLE_CITY + " group by provincecode";
			Cursor cursor = dbUtils.execQuery(sql_db);
			cursor.moveToFirst();
			int rowCount = cursor.getCount();

			for (int i = 0; i < rowCount; i++) {
				TMDBCity city = new TMDBCity();
				city.setId(cursor.getInt(0));
				city.setState(cursor.getString(1));
				city.setStatecode(cursor.getString(2));
				city.setProvince(cursor.getString(3));
				city.setProvincecode(cursor.getString(4));
				city.setCity(cursor.getString(5));
				city.setCitycode(cursor.getString(6));
				city.setCounty(cursor.getString(7));
				city.setCountycode(cursor.getString(8));
				dataList.add(city);
				cursor.moveToNext();
			}

			cursor.close(); // / 关闭游标（数据表格）
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	public List<TMDBCity> loadAllCity(String code) {
		List<TMDBCity> dataList = new ArrayList<TMDBCity>();
		// Cities of one province, one row per citycode.
		String sql_db = "select * from " + TM_TABLE_CITY + " where provincecode = '" + escapeSql(code) + "' group by citycode";
		DbUtils dbUtils = DbUtils.create(mContext, dbPath);
		dbUtils.configDebug(true);

		try {
			Cursor cursor = dbUtils.execQuery(sql_db);
			cursor.moveToFirst();
			int rowCount = cursor.getCount();

			for (int i = 0; i < rowCount; i++) {
				TMDBCity city = new TMDBCity();
				city.setId(cursor.getInt(0));
				city.setState(cursor.getString(1));
				city.setStatecode(cursor.getString(2));
				city.setProvince(cursor.getString(3));
				city.setProvincecode(cursor.getString(4));
				city.setCity(cursor.getString(5));
				city.setCitycode(cursor.getString(6));
				city.setCounty(cursor.getString(7));
				city.setCountycode(cursor.getString(8));
				dataList.add(city);
				cursor.moveToNext();
			}

			cursor.close(); // / 关闭游标（数据表格）
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dataList;
	}
}
