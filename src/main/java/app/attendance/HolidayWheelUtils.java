/*
 * Appends a new HolidayWheelBean, built from the given id and title, to the supplied list.
 */
package app.attendance;

import com.hrm.fyw.model.bean.HolidayWheelBean;

import java.util.List;

public final class HolidayWheelUtils {
    public static void addWheelItem(int id, String title, List holidayList) {
        holidayList.add(new HolidayWheelBean(id, title));
    }
}
