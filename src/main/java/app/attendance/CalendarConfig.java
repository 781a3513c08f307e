/*
 * Maps between calendar months and list positions. Position 0 is January of startYear, and the
 * positions run through December of endYear.
 */
package app.attendance;

import java.util.Calendar;

public final class CalendarConfig {
    /**
     * Calendar field 1 is Calendar.YEAR, so by default the range ends at next year.
     */
    public static int endYear = (Calendar.getInstance().get(1) + 1);
    public static int itemHeightDP = 48;
    public static int startYear = 2016;

    public static final int getEndYear() {
        return endYear;
    }

    public static final int getIndexFromYearAndMonth(int year, int month) {
        // The month is 1-based. With startYear 2016, March 2017 gives (2017 - 2016) * 12 + 3 - 1 =
        // 14.
        return ((year - startYear) * 12) + month - 1;
    }

    public static final int getMItemHeightDP() {
        return itemHeightDP;
    }

    public static final int getMonthCount() {
        return ((endYear - startYear) + 1) * 12;
    }

    public static final int getMonthFromIndex(int position) {
        // This inverts getIndexFromYearAndMonth: position 14 gives month 14 % 12 + 1 = 3, and
        // getYearFromIndex gives 2016 + 1 = 2017.
        return (position % 12) + 1;
    }

    public static final int getStartYear() {
        return startYear;
    }

    public static final int getYearFromIndex(int position) {
        return startYear + (position / 12);
    }

    public static final void setEndYear(int year) {
        endYear = year;
    }

    public static final void setMItemHeightDP(int height) {
        itemHeightDP = height;
    }

    public static final void setStartYear(int year) {
        startYear = year;
    }
}
