// Stands in for xUtils 2's DbUtils: entities and raw queries on a database file, over Android's SQLite.
// Entities map to tables by @Table(name) and to columns by @Column(column); an int or long "id" column
// left at 0 is given by SQLite (autoincrement key).
package com.lidroid.xutils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class DbUtils {

	private static final String TAG = "DbUtils";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final String path;
	private final SQLiteDatabase db;
	private final Object fileKey;
	private boolean debug;

	private DbUtils(String path) {
		this.path = path;
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		this.db = SQLiteDatabase.openOrCreateDatabase(file, null);
		this.fileKey = fileKey(path);
	}

	/**
	 * One instance per file. A name without a folder is put in the app's databases folder. The
	 * file is opened again when it was replaced since (the app recopies it at start).
	 */
	public static synchronized DbUtils create(Context context, String dbName) {
		// Unlike xUtils 2, whose create(context, dbName) opens the name through the Context and so
		// rejects a name holding a path separator, this stub takes any name with a separator as
		// the database file's own path.
		String path = dbName.contains(File.separator) ? dbName : context.getDatabasePath(dbName).getPath();
		DbUtils dbUtils = INSTANCES.get(path);
		// xUtils 2 keeps its first instance for a name. This stub throws the cached instance away
		// and opens the file again when that instance's database is closed, or the file is gone,
		// or the file key has changed because the file was replaced.
		if (dbUtils != null && (!dbUtils.db.isOpen() || !new File(path).exists()
				|| !equal(dbUtils.fileKey, fileKey(path)))) {
			if (dbUtils.db.isOpen()) {
				dbUtils.db.close();
			}
			dbUtils = null;
		}
		if (dbUtils == null) {
			dbUtils = new DbUtils(path);
			INSTANCES.put(path, dbUtils);
		}
		return dbUtils;
	}

	private static Object fileKey(String path) {
		try {
			return Files.readAttributes(new File(path).toPath(), BasicFileAttributes.class).fileKey();
		} catch (Throwable e) {
			return null;
		}
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Logs each statement when on. */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public Cursor execQuery(String sql) throws DbException {
		log(sql);
		try {
			return db.rawQuery(sql, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		String table = tableName(entityType);
		try {
			createTableIfNotExist(entityType);
			log("DELETE FROM " + table);
			db.delete(table, null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Inserts every entity in one transaction. */
	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			createTableIfNotExist(entities.get(0).getClass());
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					String table = tableName(entity.getClass());
					ContentValues values = new ContentValues();
					for (Field field : columns(entity.getClass())) {
						String column = columnName(field);
						Object value = field.get(entity);
						if (isAutoId(field, column) && ((Number) value).longValue() == 0) {
							continue;
						}
						put(values, column, value);
					}
					log("INSERT INTO " + table + " " + values);
					if (db.insert(table, null, values) == -1) {
						throw new DbException("insert into " + table + " failed: " + values);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** The first row the selector matches, as a new entity, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		String sql = selector.toSql(tableName(type), 1);
		log(sql);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selector.getWhereArgs());
			if (!cursor.moveToFirst()) {
				return null;
			}
			Object entity = type.getDeclaredConstructor().newInstance();
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndex(columnName(field));
				if (index >= 0) {
					field.set(entity, read(cursor, index, field.getType()));
				}
			}
			return (T) entity;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Makes the table from the entity's columns, in field order, when the file has none. */
	private void createTableIfNotExist(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
		boolean first = true;
		for (Field field : columns(type)) {
			String column = columnName(field);
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(column);
			if (isAutoId(field, column)) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				Class<?> t = field.getType();
				sql.append(t == int.class || t == long.class || t == boolean.class || t == Integer.class
						|| t == Long.class ? " INTEGER" : t == float.class || t == double.class ? " REAL" : " TEXT");
			}
		}
		sql.append(')');
		log(sql.toString());
		db.execSQL(sql.toString());
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.column() : field.getName();
	}

	private static boolean isAutoId(Field field, String column) {
		return "id".equals(column) && (field.getType() == int.class || field.getType() == long.class);
	}

	/** The instance fields of the class and its superclasses that are stored. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		} else if (value instanceof Float) {
			values.put(column, (Float) value);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (cursor.isNull(index)) {
			return type.isPrimitive() ? (type == boolean.class ? (Object) false : (Object) 0) : null;
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		return cursor.getString(index);
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, path + ": " + sql);
		}
	}
}
