/*
 * Reads and writes the app's local greenDAO tables through the DaoSession held by
 * SampleApplicationLike: users, pay permissions, home classify items, today's clock records and
 * clock locations. Every method fetches the session and the matching DAO afresh on each call. A
 * write does nothing when either is null, and a loader falls back to an empty result. Three
 * loaders return an empty list in that case; getUserBean returns null and getHomeClassifyListDB
 * can return null.
 */
package app.util;

import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.model.bean.ClockLocationDB;
import com.hrm.fyw.model.bean.ClockTodayDB;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.model.bean.PaymissionBean;
import com.hrm.fyw.model.bean.UserBean;

import kotlin.collections.CollectionsKt;
import org.greenrobot.greendao.AbstractDao;
import database.DaoSession;

import java.util.List;

public final class DaoUtilsKt {
  
  
  /**
   * True only when getUserBean finds at least one stored UserBean row. With no session, no DAO or
   * an empty table it is false.
   */
  public static final boolean isLogin() {
    return getUserBean() != null;
  }
  
  //update
  public static final void updateUser(UserBean userBean) {
      // Both null checks make the write a silent no-op when there is no DaoSession or no DAO.
      // Nothing is thrown, so callers cannot tell a skipped write from a done one. Every writer
      // below repeats this pattern.
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao userBeanDao = daoSession.getUserBeanDao();
         if (userBeanDao != null) {
            // greenDAO update writes the entity to the row with the same key, so the entity must
            // already carry its key.
            userBeanDao.update(userBean);
            return;
         }
      }
   }

   //add
   public static final void addUser(UserBean userBean) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao userBeanDao = daoSession.getUserBeanDao();
         if (userBeanDao != null) {
            // greenDAO save inserts when the entity has no key yet and updates otherwise. Saving
            // the same object twice therefore does not add a second row.
            userBeanDao.save(userBean);
            return;
         }
      }
   }

   /**
    * Returns the first row loadAll gives from the UserBean table and ignores any others. It
    * returns null when the session, the DAO or any row is missing.
    */
   public static final UserBean getUserBean() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      List list = null;
      if (daoSession != null) {
         AbstractDao userBeanDao = daoSession.getUserBeanDao();
         if (userBeanDao != null) {
            list = userBeanDao.loadAll();
         }
      }

      boolean isEmpty;
      List result;
      result = list;
      // isEmpty ends up true for both a null list (no session or DAO) and an empty one, so both
      // cases take the same path below.
      emptyCheck: {
         if (result != null) {
            if (!result.isEmpty()) {
               isEmpty = false;
               break emptyCheck;
            }
         }

         isEmpty = true;
      }

      result = list;
      if (isEmpty) {
         result = CollectionsKt.emptyList();
      }

      // result is the empty list whenever isEmpty holds, so list.get(0) is only reached when list
      // is non-null and has an element. Example: one stored user returns that user, while zero
      // rows or no session return null.
      if (result.isEmpty()) {
         return null;
      } else {
         Object first = list.get(0);
         return (UserBean)first;
      }
   }

   public static final void updateHomeClassify(HomeClassifyBean homeClassifyBean) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao homeClassifyBeanDao = daoSession.getHomeClassifyBeanDao();
         if (homeClassifyBeanDao != null) {
            homeClassifyBeanDao.update(homeClassifyBean);
            return;
         }
      }
   }

   public static final void addHomeClassify(HomeClassifyBean homeClassifyBean) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao homeClassifyBeanDao = daoSession.getHomeClassifyBeanDao();
         if (homeClassifyBeanDao != null) {
            homeClassifyBeanDao.save(homeClassifyBean);
            return;
         }
      }
   }

   /**
    * Deletes every HomeClassifyBean row at once.
    */
   public static final void clearHomeClassify() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao homeClassifyBeanDao = daoSession.getHomeClassifyBeanDao();
         if (homeClassifyBeanDao != null) {
            homeClassifyBeanDao.deleteAll();
            return;
         }
      }
   }

   /**
    * Returns loadAll's result as is, with no empty-list fallback. With no session or DAO the
    * caller gets null and has to check for it.
    */
   public static final List<HomeClassifyBean> getHomeClassifyListDB() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      List list = null;
      if (daoSession != null) {
         AbstractDao homeClassifyBeanDao = daoSession.getHomeClassifyBeanDao();
         if (homeClassifyBeanDao != null) {
            list = homeClassifyBeanDao.loadAll();
         }
      }

      return list;
   }

   public static final void updatePayPermisson(PaymissionBean paymissionBean) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao paymissionBeanDao = daoSession.getPaymissionBeanDao();
         if (paymissionBeanDao != null) {
            paymissionBeanDao.update(paymissionBean);
            return;
         }
      }
   }

   public static final void addPayPermisson(PaymissionBean paymissionBean) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao paymissionBeanDao = daoSession.getPaymissionBeanDao();
         if (paymissionBeanDao != null) {
            paymissionBeanDao.save(paymissionBean);
            return;
         }
      }
   }

   /**
    * Never returns null. A missing session, a missing DAO and an empty table all come back as
    * Kotlin's immutable empty list, so callers must not add to it. A non-empty result is the list
    * loadAll returned.
    */
   public static final List<PaymissionBean> getPayPermission() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      List list = null;
      if (daoSession != null) {
         AbstractDao paymissionBeanDao = daoSession.getPaymissionBeanDao();
         if (paymissionBeanDao != null) {
            list = paymissionBeanDao.loadAll();
         }
      }

      boolean isEmpty;
      List result;
      emptyCheck: {
         if (list != null) {
            result = list;
            if (!list.isEmpty()) {
               isEmpty = false;
               break emptyCheck;
            }
         }

         isEmpty = true;
         result = list;
      }

      if (isEmpty) {
         result = CollectionsKt.emptyList();
      }

      return result;
   }

   /**
    * Same null-to-empty handling as getPayPermission, for ClockTodayDB rows.
    */
   public static final List<ClockTodayDB> getClockTodayDB() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      List list = null;
      if (daoSession != null) {
         AbstractDao clockTodayDBDao = daoSession.getClockTodayDBDao();
         if (clockTodayDBDao != null) {
            list = clockTodayDBDao.loadAll();
         }
      }

      boolean isEmpty;
      List result;
      emptyCheck: {
         if (list != null) {
            result = list;
            if (!list.isEmpty()) {
               isEmpty = false;
               break emptyCheck;
            }
         }

         isEmpty = true;
         result = list;
      }

      if (isEmpty) {
         result = (List)CollectionsKt.emptyList();
      }

      return result;
   }

   public static final void addClockToday(ClockTodayDB clockTodayDB) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockTodayDBDao = daoSession.getClockTodayDBDao();
         if (clockTodayDBDao != null) {
            clockTodayDBDao.save(clockTodayDB);
            return;
         }
      }
   }

   public static final void updateClockToday(ClockTodayDB clockTodayDB) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockTodayDBDao = daoSession.getClockTodayDBDao();
         if (clockTodayDBDao != null) {
            clockTodayDBDao.update(clockTodayDB);
            return;
         }
      }
   }

   /**
    * Deletes only the row matching the given entity's key; other ClockTodayDB rows stay.
    */
   public static final void clearClockToday(ClockTodayDB clockTodayDB) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockTodayDBDao = daoSession.getClockTodayDBDao();
         if (clockTodayDBDao != null) {
            clockTodayDBDao.delete(clockTodayDB);
            return;
         }
      }
   }

   /**
    * Same as getClockTodayDB for ClockLocationDB rows: no session, no DAO or no rows all give an
    * immutable empty list.
    */
   public static final List<ClockLocationDB> getClockLocationDB() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      List list = null;
      if (daoSession != null) {
         AbstractDao clockLocationDBDao = daoSession.getClockLocationDBDao();
         if (clockLocationDBDao != null) {
            list = clockLocationDBDao.loadAll();
         }
      }

      boolean isEmpty;
      List result;
      emptyCheck: {
         if (list != null) {
            result = list;
            if (!list.isEmpty()) {
               isEmpty = false;
               break emptyCheck;
            }
         }

         isEmpty = true;
         result = list;
      }

      if (isEmpty) {
         result = (List)CollectionsKt.emptyList();
      }

      return result;
   }

   public static final void updateClockLocation(ClockLocationDB clockLocationDB) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockLocationDBDao = daoSession.getClockLocationDBDao();
         if (clockLocationDBDao != null) {
            clockLocationDBDao.update(clockLocationDB);
            return;
         }
      }
   }

   public static final void addClockLocation(ClockLocationDB clockLocationDB) {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockLocationDBDao = daoSession.getClockLocationDBDao();
         if (clockLocationDBDao != null) {
            clockLocationDBDao.save(clockLocationDB);
            return;
         }
      }
   }

   /**
    * Empties the whole ClockLocationDB table, unlike clearClockToday, which removes a single
    * entity.
    */
   public static final void clearClockLocation() {
      DaoSession daoSession = SampleApplicationLike.Companion.getDaoSession();
      if (daoSession != null) {
         AbstractDao clockLocationDBDao = daoSession.getClockLocationDBDao();
         if (clockLocationDBDao != null) {
            clockLocationDBDao.deleteAll();
            return;
         }
      }
   }
}
