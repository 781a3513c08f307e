/*
 * Builds one DAO per entity from the master's config map and ties them all to a single database
 * and identity scope. Each config is cloned before its identity scope is set, so sessions made
 * from the same map keep separate entity caches. The constructor order matters: configs come
 * first, then the DAOs built on them, then each entity class is registered with its DAO so the
 * base session can route generic calls by entity type. clear empties all five caches without
 * touching stored rows.
 */
package database;

import com.hrm.fyw.greendao.ClockLocationDBDao;
import com.hrm.fyw.greendao.ClockTodayDBDao;
import com.hrm.fyw.greendao.HomeClassifyBeanDao;
import com.hrm.fyw.greendao.PaymissionBeanDao;
import com.hrm.fyw.greendao.UserBeanDao;
import com.hrm.fyw.model.bean.ClockLocationDB;
import com.hrm.fyw.model.bean.ClockTodayDB;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.model.bean.PaymissionBean;
import com.hrm.fyw.model.bean.UserBean;

import org.greenrobot.greendao.database.Database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession  {

    public final DaoConfig clockLocationDBDaoConfig;
    public final DaoConfig clockTodayDBDaoConfig;
    public final DaoConfig homeClassifyBeanDaoConfig;
    public final DaoConfig paymissionBeanDaoConfig;
    public final DaoConfig userBeanDaoConfig;

    public final ClockLocationDBDao clockLocationDBDao;
    public final ClockTodayDBDao clockTodayDBDao;
    public final HomeClassifyBeanDao homeClassifyBeanDao;
    public final PaymissionBeanDao paymissionBeanDao;
    public final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null if the master never registered this class, and the clone call would
        // then throw a NullPointerException.
        clockLocationDBDaoConfig = daoConfigMap.get(ClockLocationDBDao.class).clone();
        // Without the clone, every session would install its identity scope on the same shared
        // config object.
        clockLocationDBDaoConfig.initIdentityScope(type);

        clockTodayDBDaoConfig = daoConfigMap.get(ClockTodayDBDao.class).clone();
        clockTodayDBDaoConfig.initIdentityScope(type);

        homeClassifyBeanDaoConfig = daoConfigMap.get(HomeClassifyBeanDao.class).clone();
        homeClassifyBeanDaoConfig.initIdentityScope(type);

        paymissionBeanDaoConfig = daoConfigMap.get(PaymissionBeanDao.class).clone();
        paymissionBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives this session along with its own config.
        clockLocationDBDao = new ClockLocationDBDao(clockLocationDBDaoConfig, this);
        clockTodayDBDao = new ClockTodayDBDao(clockTodayDBDaoConfig, this);
        homeClassifyBeanDao = new HomeClassifyBeanDao(homeClassifyBeanDaoConfig, this);
        paymissionBeanDao = new PaymissionBeanDao(paymissionBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        registerDao(ClockLocationDB.class, clockLocationDBDao);
        registerDao(ClockTodayDB.class, clockTodayDBDao);
        registerDao(HomeClassifyBean.class, homeClassifyBeanDao);
        registerDao(PaymissionBean.class, paymissionBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * After clear, later loads read rows from the database again instead of returning cached
     * objects.
     */
    public void clear() {
        clockLocationDBDaoConfig.clearIdentityScope();
        clockTodayDBDaoConfig.clearIdentityScope();
        homeClassifyBeanDaoConfig.clearIdentityScope();
        paymissionBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    public ClockLocationDBDao getClockLocationDBDao() {
        return clockLocationDBDao;
    }

    public ClockTodayDBDao getClockTodayDBDao() {
        return clockTodayDBDao;
    }

    public HomeClassifyBeanDao getHomeClassifyBeanDao() {
        return homeClassifyBeanDao;
    }

    public PaymissionBeanDao getPaymissionBeanDao() {
        return paymissionBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
