/*
 * Stand-in for the ORM whose calls SqlImpl makes (no registry serves it), over
 * android.database.sqlite: one table per class, made when first needed, one column per non-static
 * int or String field; "id" is what the by-id calls match on. Where and orderBy strings are used
 * as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	/**
	 * The id is matched together with strWhere here; the library's update(entity, strWhere) writes
	 * to every row strWhere selects.
	 */
	public void update(Object entity, String strWhere) {
		db.update(table(entity.getClass()), values(entity), byId(strWhere), new String[] { idOf(entity) });
	}

	public void delete(Object entity) {
		db.delete(table(entity.getClass()), byId(null), new String[] { idOf(entity) });
	}

	public void deleteById(Class<?> clazz, Object id) {
		db.delete(table(clazz), byId(null), new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(table(clazz), strWhere, null);
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz), null, null);
	}

	public void dropTable(Class<?> clazz) {
		db.execSQL("DROP TABLE IF EXISTS " + name(clazz));
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return find(clazz, null, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return find(clazz, null, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return find(clazz, strWhere, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		return find(clazz, strWhere, null, orderBy);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> found = find(clazz, byId(null), new String[] { String.valueOf(id) }, null);
		return found.isEmpty() ? null : found.get(0);
	}

	private <T> List<T> find(Class<T> clazz, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(clazz), null, where, args, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : columns(clazz)) {
					int index = cursor.getColumnIndex(field.getName());
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(clazz + " can't be read back", e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String byId(String strWhere) {
		return strWhere == null ? "id=?" : "id=? AND (" + strWhere + ")";
	}

	private static String name(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	private String table(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(clazz) + " (_rowid INTEGER PRIMARY KEY");
		for (Field field : columns(clazz)) {
			sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
		}
		db.execSQL(sql.append(")").toString());
		return name(clazz);
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			// Only int and String fields become columns here; the library's FinalDb also maps
			// other field types such as long, boolean and Date.
			if (!Modifier.isStatic(field.getModifiers()) && (field.getType() == int.class || field.getType() == String.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
		return values;
	}

	private static String idOf(Object entity) {
		try {
			Field id = entity.getClass().getDeclaredField("id");
			id.setAccessible(true);
			return String.valueOf(id.get(entity));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(entity.getClass() + " has no id", e);
		}
	}
}
