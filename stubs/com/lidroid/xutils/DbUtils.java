// Stand-in for the xUtils DbUtils: a small store over Android's SQLite. Each model class gets a table
// (created on its first write, named after the class with '.' as '_'), its non-static fields are the
// columns and a field "id" is the primary key; a class without one is keyed by SQLite's row id.
// String, whole numbers, floating point and boolean are stored natively, other types as Gson JSON.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String ID = "id";
    private static final String BY_ID = "\"id\" = ?";

    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        // Each call builds a new DbUtils and opens the database again, whereas xUtils keeps one
        // DbUtils for each database name.
        return new DbUtils(context.openOrCreateDatabase("brivinia.db", Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        call(() -> db.insertOrThrow(createTable(entity.getClass()), null, values(entity)));
    }

    /** Inserts the entity, or replaces the row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        call(() -> db.replaceOrThrow(createTable(entity.getClass()), null, values(entity)));
    }

    /** Writes the entity's row, every column (the app names none). */
    public void update(Object entity, String... columns) throws DbException {
        // The column names are ignored and every column is written, whereas xUtils writes only the
        // named columns when any are given.
        call(() -> db.update(createTable(entity.getClass()), values(entity), BY_ID, args(idOf(entity))));
    }

    public void delete(Object entity) throws DbException {
        deleteById(entity.getClass(), call(() -> idOf(entity)));
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        call(() -> tableExists(entityType) ? db.delete(tableName(entityType), BY_ID, args(id)) : 0);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        call(() -> tableExists(entityType) ? db.delete(tableName(entityType), null, null) : 0);
    }

    /** Returns null when no row has this id. */
    public <T> T findById(Class<T> entityType, Object id) throws DbException {
        List<T> rows = query(entityType, BY_ID, id);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Returns null while nothing of this class was ever stored, else every row (maybe none). */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    /** Returns null while nothing of the selector's class was ever stored, else the matching rows. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.getWhere(), selector.getWhereValue());
    }

    private <T> List<T> query(Class<T> entityType, String where, Object value) throws DbException {
        return call(() -> {
            if (!tableExists(entityType)) {
                return null;
            }
            List<T> rows = new ArrayList<>();
            Cursor cursor = db.query(tableName(entityType), null, where, where == null ? null : args(value),
                    null, null, null);
            try {
                while (cursor.moveToNext()) {
                    rows.add(read(cursor, entityType));
                }
            } finally {
                cursor.close();
            }
            return rows;
        });
    }

    private <T> T read(Cursor cursor, Class<T> entityType) throws Exception {
        Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : fields(entityType).values()) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getLong(index) != 0);
            } else {
                field.set(entity, gson.fromJson(cursor.getString(index), field.getGenericType()));
            }
        }
        return entity;
    }

    private ContentValues values(Object entity) throws Exception {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass()).values()) {
            String column = field.getName();
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                // Other types, Date among them, are stored here as Gson JSON; xUtils stores a Date
                // as epoch milliseconds.
                values.put(column, gson.toJson(value));
            }
        }
        return values;
    }

    private String createTable(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(entityType) + "\" (");
        for (Field field : fields(entityType).values()) {
            sql.append('"').append(field.getName()).append("\" ").append(columnType(field.getType()));
            sql.append(ID.equals(field.getName()) ? " PRIMARY KEY, " : ", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
        return tableName(entityType);
    }

    private boolean tableExists(Class<?> entityType) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                args(tableName(entityType)));
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** The instance fields of the class and its superclasses, by name; a subclass's field wins. */
    private static Map<String, Field> fields(Class<?> entityType) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
        }
        return fields;
    }

    private static Object idOf(Object entity) throws Exception {
        Field field = fields(entity.getClass()).get(ID);
        return field == null ? null : field.get(entity);
    }

    private static String[] args(Object value) {
        return new String[] {value == null ? null : String.valueOf(value)};
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    private static <T> T call(Work<T> work) throws DbException {
        try {
            return work.run();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
