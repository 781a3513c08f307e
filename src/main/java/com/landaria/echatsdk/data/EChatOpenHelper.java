/*
 * Opens the SQLite database under a given name and upgrades its schema without losing stored rows.
 * When the schema version changes, greenDAO's base upgrade runs first. MigrationHelper then
 * migrates the six listed DAO tables, using callbacks that drop and recreate every table DaoMaster
 * defines. The database name is kept only so the upgrade can be logged.
 */
package com.landaria.echatsdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landaria.echatsdk.db.DaoMaster;
import com.landaria.echatsdk.db.FilesDataDao;
import com.landaria.echatsdk.db.LogMessageDao;
import com.landaria.echatsdk.db.SaveKeyValueDao;
import com.landaria.echatsdk.db.StaffInfoDao;
import com.landaria.echatsdk.db.TalkIDJionMsgGroupIDDao;
import com.landaria.echatsdk.db.WebSocketMessageDao;
import com.landaria.echatsdk.utils.LogUtils;

import org.greenrobot.greendao.database.Database;

public class EChatOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Copy of the constructor's database name, read only by the upgrade log line.
     */
    private String dbname;

    public EChatOpenHelper(Context context, String dbname, SQLiteDatabase.CursorFactory factory) {
        super(context, dbname, factory);
        this.dbname = dbname;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The callbacks pass the ifNotExists and ifExists flags straight through to DaoMaster. The
        // DAO classes listed after them name the tables whose data is carried over.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

        }, LogMessageDao.class, SaveKeyValueDao.class, FilesDataDao.class, TalkIDJionMsgGroupIDDao.class,
                WebSocketMessageDao.class, StaffInfoDao.class);
        LogUtils.eTag("EChatOpenHelper", dbname + ": onUpgrade: " + oldVersion + " newVersion = " + newVersion);
    }
}
