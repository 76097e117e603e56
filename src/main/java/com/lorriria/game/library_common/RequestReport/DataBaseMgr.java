package com.lorriria.game.library_common.RequestReport;

import android.content.Context;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

/**
 * Process-wide holder for one LiteOrm database. If opening the database fails, liteOrm stays null
 * and every method here does nothing, with queries returning null.
 */
public class DataBaseMgr {
    public static volatile DataBaseMgr mDataBaseMgr;
    private LiteOrm liteOrm;

    /**
     * Keeps the application context so a passed Activity is not held for the life of the process.
     */
    public static DataBaseMgr getInstance(Context context) {
        if (mDataBaseMgr == null) {
            synchronized (DataBaseMgr.class) {
                if (mDataBaseMgr == null) {
                    mDataBaseMgr = new DataBaseMgr(context.getApplicationContext());
                }
            }
        }
        return mDataBaseMgr;
    }

    public DataBaseMgr(Context context) {
        // Opens "StorageModoData.db". Any failure is printed and swallowed, which leaves liteOrm
        // null.
        try {
            liteOrm = LiteOrm.newSingleInstance(context, "StorageModoData.db");
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 将这条数据添加进去
     *
     * @param bean
     */
    public <T> void insert(T bean) {
        // Failures are logged and swallowed. insertAll, update, updateALL, deleteWhere and
        // deleteAll below do not catch, so their exceptions reach the caller.
        try {
            if (liteOrm != null) {
                liteOrm.insert(bean);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            Log.e("DataBaseMgr", e.getMessage());
        }
    }

    /**
     * 将多条数据准备进去
     *
     * @param list
     * @param <T>
     */
    public <T> void insertAll(List<T> list) {
        if (liteOrm != null) {
            liteOrm.insert(list);
        }
    }

    /**
     * 获得所有的该实体的数据
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getQueryAll(Class<T> clazz) {
        // Returns null, not an empty list, when the database is not open, so callers must check
        // for null.
        if (liteOrm != null) {
            return liteOrm.query(clazz);
        }
        return null;
    }

    /**
     * 根据条件查询
     *
     * @param clazz
     * @param <T>
     * @param key   est: "name"
     * @param value est: new String[]{"北京%"}
     * @return
     */
    public <T> List<T> getQueryByWhere(Class<T> clazz, String key, String[] value) {
        if (liteOrm != null) {
            // key is joined into the SQL text and must be a column name. value is bound to "?".
            // The match is "=", not LIKE, so "%" in value is not a wildcard.
            return liteOrm.query(new QueryBuilder<T>(clazz).where(key + "=?", value));
        }
        return null;
    }

    /**
     * 根据条件查询几条数据
     * limit 代表一个数据数量
     * offset 代表偏移量
     *
     * @param clazz
     * @param <T>
     * @param key
     * @param value
     * @return
     */
    public <T> List<T> getQueryByWhereLength(Class<T> clazz, String key, String[] value, int start, int length) {
        if (liteOrm != null) {
            // start is the row offset and length is the maximum row count, e.g. start 20 and
            // length 10 returns rows 21 to 30.
            return liteOrm.query(new QueryBuilder<T>(clazz).where(key + "=?", value).limit(start, length));
        }
        return null;
    }

    /**
     * 删除单个数据
     *
     * @param bean
     * @param <T>
     */
    public <T> void delete(T bean) {
        try {
            if (liteOrm != null) {
                liteOrm.delete(bean);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据条件删除数据
     *
     * @param key   est : "name"
     * @param value est: new String[]{"北京%"}
     * @param <T>
     */
    public <T> void deleteWhere(Class<T> clazz, String key, String[] value) {
        if (liteOrm != null) {
            liteOrm.delete(clazz, WhereBuilder.create().where(key + "=?", value));
        }
    }

    /**
     * 删除所有数据
     *
     * @param clazz
     * @param <T>
     */
    public <T> void deleteAll(Class<T> clazz) {
        if (liteOrm != null) {
            liteOrm.deleteAll(clazz);
        }
    }

    /**
     * 根据id修改这条数据
     *
     * @param bean
     * @param <T>
     */
    public <T> void update(T bean) {
        if (liteOrm != null) {
            // Uses the Replace conflict algorithm. updateALL below passes none and takes LiteOrm's
            // default.
            liteOrm.update(bean, ConflictAlgorithm.Replace);
        }
    }

    /**
     * 根据id修改这些数据
     *
     * @param list
     * @param <T>
     */
    public <T> void updateALL(List<T> list) {
        if (liteOrm != null) {
            liteOrm.update(list);
        }
    }
}
