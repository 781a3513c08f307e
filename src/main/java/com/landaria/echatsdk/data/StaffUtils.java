/*
 * Reads and writes staff records in the database session named by EChatSDK.USERID, through one
 * lazily created instance. The constructor stores the DAO in a static field, so get and save only
 * work after getInstance has run. Both methods treat a staff id of zero as absent.
 */
package com.landaria.echatsdk.data;

import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.db.DBManager;
import com.landaria.echatsdk.db.StaffInfoDao;
import com.landaria.echatsdk.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服信息本地数据库操作工具类
 */
public class StaffUtils {

    private static final String DBNAME = EChatSDK.USERID;
    private static StaffInfoDao DAO;
    private static volatile StaffUtils instance = null;

    private StaffUtils() {
        DAO = DBManager.getInstance().getDaoSession(DBNAME).getStaffInfoDao();
    }

    public static StaffUtils getInstance() {
        if (instance == null) {
            synchronized (LogDBUtils.class) {
                if (instance == null) {
                    instance = new StaffUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 根据客服id查询客服信息
     */
    public List<StaffInfo> get(int id) {
        List<StaffInfo> lt = new ArrayList<>();
        // A zero id skips the query, so the caller gets an empty list rather than null.
        if (id != 0) {
            lt = DAO.queryBuilder()
                    .where(StaffInfoDao.Properties.StaffId.eq(id))
                    .list();
        }
        return lt;
    }

    /**
     * 更新客服信息
     *
     * @param staffInfo StaffInfo 客服信息
     */
    public void save(StaffInfo staffInfo) {
        // insertOrReplace overwrites an existing row with the same key instead of adding a
        // duplicate.
        if (staffInfo != null && staffInfo.getStaffId() != 0)
            DAO.insertOrReplace(staffInfo);
    }
}
