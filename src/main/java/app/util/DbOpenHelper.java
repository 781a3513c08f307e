/*
 * Opens the app's greenDAO database through DaoMaster2.OpenHelper. When the stored schema version
 * differs, onUpgrade hands the five DAO classes below to MigrationHelper and does not call the
 * base upgrade.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hrm.fyw.MigrationHelper;
import com.hrm.fyw.greendao.ClockLocationDBDao;
import com.hrm.fyw.greendao.ClockTodayDBDao;
import com.hrm.fyw.greendao.HomeClassifyBeanDao;
import com.hrm.fyw.greendao.PaymissionBeanDao;
import com.hrm.fyw.greendao.UserBeanDao;
import database.DaoMaster2;
import org.greenrobot.greendao.database.Database;

//数据库更新
public class DbOpenHelper extends DaoMaster2.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logs the old and new version numbers at error level, so every upgrade appears in logcat.
        Log.e("sssss", "oldVersion:" + oldVersion + ",newVersion" + newVersion);
        MigrationHelper.getInstance().migrate(db, UserBeanDao.class, PaymissionBeanDao.class,
                HomeClassifyBeanDao.class, ClockTodayDBDao.class, ClockLocationDBDao.class);

    }
}
