// Stand-in for the LiteOrm library, which no registry serves: a small object store on
// android.database.sqlite. Each class gets a table (named by @Table, else the class's simple name)
// made on first use, with a column per instance field: numbers and booleans as INTEGER/REAL,
// String as TEXT, byte[] as BLOB, any other type as Gson JSON text. The @PrimaryKey field is an
// AUTOINCREMENT key, set on the object by insert and used by delete/update. Values always go in as
// bound parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.getApplicationContext(), name);
    }

    public long insert(Object bean) {
        Field key = key(bean.getClass());
        long id = db(bean.getClass()).insertOrThrow(name(bean.getClass()), null, values(bean, key));
        if (key != null) {
            set(bean, key, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) id : (Object) id);
        }
        return id;
    }

    public <T> int insert(Collection<T> list) {
        for (T bean : list) {
            insert(bean);
        }
        return list.size();
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        return query(new QueryBuilder<>(clazz));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = db(builder.clazz).query(name(builder.clazz), null, builder.whereBuilder.where,
                builder.whereBuilder.args(), null, null, null, builder.limit)) {
            while (cursor.moveToNext()) {
                T bean = builder.clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields(builder.clazz)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        set(bean, field, read(cursor, i, field));
                    }
                }
                rows.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public int delete(Object bean) {
        Field key = requireKey(bean.getClass());
        return db(bean.getClass()).delete(name(bean.getClass()), quote(key.getName()) + "=?",
                new String[]{String.valueOf(get(bean, key))});
    }

    public <T> int delete(Class<T> clazz, WhereBuilder where) {
        return db(clazz).delete(name(clazz), where.where, where.args());
    }

    public <T> int deleteAll(Class<T> clazz) {
        return db(clazz).delete(name(clazz), null, null);
    }

    public int update(Object bean, ConflictAlgorithm algorithm) {
        return update(bean, algorithm.sqlite);
    }

    public <T> int update(Collection<T> list) {
        int count = 0;
        for (T bean : list) {
            count += update(bean, SQLiteDatabase.CONFLICT_NONE);
        }
        return count;
    }

    private int update(Object bean, int conflict) {
        Field key = requireKey(bean.getClass());
        return db(bean.getClass()).updateWithOnConflict(name(bean.getClass()), values(bean, key),
                quote(key.getName()) + "=?", new String[]{String.valueOf(get(bean, key))}, conflict);
    }

    private SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (tables) {
            if (tables.add(clazz)) {
                // A table that already exists is left as it is, so a field added to the class
                // later gets no column here: insert then fails on the unknown column, and query
                // leaves that field at its default. The real LiteOrm adds the missing column to
                // the existing table.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(clazz)).append(" (");
                for (Field field : fields(clazz)) {
                    sql.append(quote(field.getName())).append(' ').append(field.isAnnotationPresent(PrimaryKey.class)
                            ? "INTEGER PRIMARY KEY AUTOINCREMENT" : type(field.getType())).append(',');
                }
                sql.setCharAt(sql.length() - 1, ')');
                db.execSQL(sql.toString());
            }
        }
        return db;
    }

    private static String name(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return quote(table != null ? table.value() : clazz.getSimpleName());
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field key(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Field requireKey(Class<?> clazz) {
        Field key = key(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        return key;
    }

    private static boolean isInteger(Class<?> type) {
        return type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class;
    }

    private static boolean isReal(Class<?> type) {
        return type == double.class || type == Double.class || type == float.class || type == Float.class;
    }

    private static String type(Class<?> type) {
        return isInteger(type) ? "INTEGER" : isReal(type) ? "REAL" : type == byte[].class ? "BLOB" : "TEXT";
    }

    private static ContentValues values(Object bean, Field key) {
        ContentValues values = new ContentValues();
        for (Field field : fields(bean.getClass())) {
            Object value = get(bean, field);
            Class<?> type = field.getType();
            // The key column is always left out, so SQLite gives the row its AUTOINCREMENT id and
            // any key value the caller set is never stored. The real LiteOrm keeps a caller's key
            // when the @PrimaryKey is declared with AssignType.BY_MYSELF.
            if (field.equals(key) || value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                values.put(quote(field.getName()), (Boolean) value ? 1 : 0);
            } else if (isInteger(type)) {
                values.put(quote(field.getName()), ((Number) value).longValue());
            } else if (isReal(type)) {
                values.put(quote(field.getName()), ((Number) value).doubleValue());
            } else if (type == byte[].class) {
                values.put(quote(field.getName()), (byte[]) value);
            } else {
                values.put(quote(field.getName()), value instanceof String ? (String) value : GSON.toJson(value));
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Field field) {
        Class<?> type = field.getType();
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(i) != 0;
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == byte[].class) {
            return cursor.getBlob(i);
        } else if (type == String.class) {
            return cursor.getString(i);
        }
        return GSON.fromJson(cursor.getString(i), field.getGenericType());
    }

    private static Object get(Object bean, Field field) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object bean, Field field, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
