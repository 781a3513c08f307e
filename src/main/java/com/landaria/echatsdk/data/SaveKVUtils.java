/*
 * Singleton key-value store backed by the SaveKeyValue table of the "pub" database. Each put wraps
 * a value in a typed SaveKeyValue and writes it with insertOrReplace. Each get queries rows by
 * key, takes the first match and decodes it through the typed getter of that entry. Whichever
 * getInstance overload runs first builds the single instance and fixes how the DAO was obtained.
 * If the DAO lookup failed, writes are skipped silently.
 */
package com.landaria.echatsdk.data;

import android.content.Context;
import android.os.Parcelable;

import com.landaria.echatsdk.db.DBManager;
import com.landaria.echatsdk.db.SaveKeyValueDao;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.List;

public class SaveKVUtils {

    private static volatile SaveKVUtils instance = null;

    /**
     * Static DAO set by whichever constructor ran. It stays null if the lookup threw, which the
     * helpers and getters check.
     */
    private static SaveKeyValueDao mValueDao;

    private final static String DBNAME = "pub";

    private SaveKVUtils() {
        try {
            mValueDao = DBManager.getInstance().getDaoSession(DBNAME).getSaveKeyValueDao();
        } catch (Throwable e) {
            LogUtils.eTag("SaveKV", e);
        }
    }

    /**
     * Same as the no-argument constructor, but obtains the session through the context-taking
     * DBManager overload.
     */
    private SaveKVUtils(Context ctx) {
        try {
            mValueDao = DBManager.getInstance().getDaoSession(ctx, DBNAME).getSaveKeyValueDao();
        } catch (Throwable e) {
            LogUtils.eTag("SaveKV", e);
        }
    }

    private void daoDelete(SaveKeyValue kv) {
        if (mValueDao != null) {
            mValueDao.delete(kv);
        }
    }

    private void daoInsertOrReplace(SaveKeyValue kv) {
        if (mValueDao != null) {
            mValueDao.insertOrReplace(kv);
        }
    }

    /**
     * The context is used only if this call creates the instance. Once either overload has run,
     * later calls return that object and ignore ctx.
     */
    public static SaveKVUtils getInstance(Context ctx) {
        if (instance == null) {
            synchronized (SaveKVUtils.class) {
                if (instance == null) {
                    instance = new SaveKVUtils(ctx);
                }
            }
        }
        return instance;
    }

    public static SaveKVUtils getInstance() {
        if (instance == null) {
            synchronized (SaveKVUtils.class) {
                if (instance == null) {
                    instance = new SaveKVUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The default applies only when no row has the key. If a row exists under another type, the
     * getter of the entry returns null. For example, after putInt("a", 1), getBoolean("a", true)
     * returns null, because valueType is TYPE_INT.
     */
    public Boolean getBoolean(String key, boolean dv) {
        if (mValueDao == null) {
            return false;
        }
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();
        if (values.isEmpty()) {
            return dv;
        } else {
            return values.get(0).getBoolean();
        }
    }

    public Integer getInt(String key, int dv) {
        if (mValueDao == null) {
            return 0;
        }
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();

        if (values.isEmpty()) {
            return dv;
        } else {
            return values.get(0).getInt();
        }
    }

    public Long getLong(String key, long dv) {
        if (mValueDao == null) {
            return 0L;
        }
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();

        if (values.isEmpty()) {
            return dv;
        } else {
            return values.get(0).getLong();
        }
    }

    /**
     * dv is the Creator used to rebuild the object from its stored bytes. def is returned only
     * when the key has no row.
     */
    public <T> T getParcelable(String key, Parcelable.Creator<T> dv, T def) {
        if (mValueDao == null) {
            return null;
        }
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();

        if (values.isEmpty()) {
            return def;
        } else {
            return values.get(0).getParcelable(dv);
        }
    }

    public String getString(String key, String dv) {
        if (mValueDao == null) {
            return null;
        }
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();

        if (values.isEmpty()) {
            return dv;
        } else {
            return values.get(0).getString();
        }
    }

    /**
     * Every put builds a fresh entry with a null id and hands it to daoInsertOrReplace, which
     * writes nothing when the DAO is missing.
     */
    public void putBoolean(String key, boolean b) {
        SaveKeyValue kv = new SaveKeyValue(key).put(b);
        daoInsertOrReplace(kv);
    }

    public void putInt(String key, int v) {
        daoInsertOrReplace(new SaveKeyValue(key).put(v));
    }

    public void putLong(String key, long v) {
        daoInsertOrReplace(new SaveKeyValue(key).put(v));
    }

    public void putParcelable(String key, Parcelable t) {
        daoInsertOrReplace(new SaveKeyValue(key).put(t));
    }

    public void putString(String key, String v) {
        daoInsertOrReplace(new SaveKeyValue(key).put(v));
    }

    /**
     * 删除key
     * @param key
     */
    public void remove(String key) {
        if (mValueDao == null) {
            return;
        }
        // Only the first row matching the key is deleted. An absent key returns without doing
        // anything.
        List<SaveKeyValue> values = mValueDao.queryBuilder().where(SaveKeyValueDao.Properties.Key.eq(key)).list();
        if (values.isEmpty()) {
            return;
        }
        daoDelete(values.get(0));
    }

}
