/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small object store over
 * android.database.sqlite with the calls DatabaseModel makes. Each entity class is one table named
 * by @Table, one column per instance field (@Ignore fields left out), keyed by its @PrimaryKey
 * field. A @Mapping(OneToOne) field is saved with its owner and stored as the key of its row, and
 * loaded back with the owner. Values always go to SQLite as bound parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Adds the entity as a new row; an AUTO_INCREMENT key left null is filled in. */
    public synchronized long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Adds the entity, or replaces the row with its key. */
    public synchronized long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int save(Collection<?> entities) {
        for (Object entity : entities)
            save(entity);
        return entities.size();
    }

    public synchronized int update(Object entity) {
        Field key = key(entity.getClass());
        return db.update(table(entity.getClass()), values(entity), key.getName() + " = ?", new String[]{String.valueOf(get(key, entity))});
    }

    /**
     * Removes only this row in this stub; LiteOrm's cascade instance, which newCascadeInstance
     * names, also deletes the objects mapped to it.
     */
    public synchronized int delete(Object entity) {
        Field key = key(entity.getClass());
        return db.delete(table(entity.getClass()), key.getName() + " = ?", new String[]{String.valueOf(get(key, entity))});
    }

    public synchronized int deleteAll(Class<?> cls) {
        return db.delete(table(cls), null, null);
    }

    public synchronized <T> ArrayList<T> query(Class<T> cls) {
        return query(cls, null);
    }

    /** Rows matching a where clause with ? placeholders, in the order of their keys. */
    public synchronized <T> ArrayList<T> query(Class<T> cls, String where, Object... args) {
        String[] selection = new String[args.length];
        for (int i = 0; i < args.length; i++)
            selection[i] = args[i] == null ? null : String.valueOf(args[i]);
        try (Cursor cursor = db.query(table(cls), null, where, args.length == 0 ? null : selection, null, null, key(cls).getName())) {
            ArrayList<T> list = new ArrayList<>();
            while (cursor.moveToNext())
                list.add(read(cls, cursor));
            return list;
        }
    }

    public synchronized <T> T queryById(Object id, Class<T> cls) {
        List<T> list = query(cls, key(cls).getName() + " = ?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    private long write(Object entity, int conflict) {
        Field key = key(entity.getClass());
        ContentValues values = values(entity);
        boolean autoKey = key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
        if (autoKey && get(key, entity) == null)
            values.remove(key.getName());
        long row = db.insertWithOnConflict(table(entity.getClass()), null, values, conflict);
        if (row != -1 && autoKey && get(key, entity) == null)
            set(key, entity, key.getType() == Long.class || key.getType() == long.class ? (Object) row : (Object) (int) row);
        return row;
    }

    private ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = get(field, entity);
            if (value != null && field.isAnnotationPresent(Mapping.class)) {
                save(value);
                value = get(key(value.getClass()), value);
            }
            String name = field.getName();
            if (value == null) values.putNull(name);
            else if (value instanceof byte[]) values.put(name, (byte[]) value);
            else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
            else if (value instanceof Number) values.put(name, ((Number) value).longValue());
            else values.put(name, value.toString());
        }
        return values;
    }

    private <T> T read(Class<T> cls, Cursor cursor) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(cls)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) {
                    if (!field.getType().isPrimitive()) set(field, entity, null);
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                // In this stub a @Mapping field is read back through the key stored in the owner's
                // own column, unlike LiteOrm, which keeps such relations in a separate mapping
                // table.
                if (field.isAnnotationPresent(Mapping.class)) value = queryById(cursor.getLong(i), type);
                else if (type == byte[].class) value = cursor.getBlob(i);
                else if (type == String.class) value = cursor.getString(i);
                else if (type == Integer.class || type == int.class) value = cursor.getInt(i);
                else if (type == Long.class || type == long.class) value = cursor.getLong(i);
                else if (type == Boolean.class || type == boolean.class) value = cursor.getInt(i) != 0;
                else if (type == Float.class || type == float.class) value = cursor.getFloat(i);
                else if (type == Double.class || type == double.class) value = cursor.getDouble(i);
                else continue;
                set(field, entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls + " cannot be loaded", e);
        }
    }

    /** The table of the class, created on first use. */
    private String table(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        String name = table == null ? cls.getSimpleName() : table.value();
        if (created.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field field : columns(cls)) {
                sql.append(field.getName()).append(' ').append(sqlType(field));
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null)
                    sql.append(key.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                sql.append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (field.isAnnotationPresent(Mapping.class)) return "INTEGER";
        if (type == byte[].class) return "BLOB";
        if (type == String.class) return "TEXT";
        if (type == Float.class || type == float.class || type == Double.class || type == double.class) return "REAL";
        return "INTEGER";
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class))
                    continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field key(Class<?> cls) {
        for (Field field : columns(cls)) {
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        }
        throw new IllegalArgumentException(cls + " has no @PrimaryKey");
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
