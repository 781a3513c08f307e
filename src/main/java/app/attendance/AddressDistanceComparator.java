/*
 * Orders Address objects by one test: whether each lies within its own distance value of the
 * coordinates held by an AlarmClockActivity. Those coordinates are read again on every comparison.
 */
package app.attendance;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.hrm.fyw.model.bean.Address;
import com.hrm.fyw.ui.dk.AlarmClockActivity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Addresses within their own range of the current location sort after the others
public final class AddressDistanceComparator<T> implements Comparator {
    public final AlarmClockActivity activity;

    public AddressDistanceComparator(AlarmClockActivity alarmClockActivity) {
        this.activity = alarmClockActivity;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        AlarmClockActivity alarmClockActivity = this.activity;
        Address address = (Address) o;
        // The straight-line distance from the address to the activity's current position is
        // checked against the address's own distance value. For example, an address 120 away with
        // a distance of 200 gives true, and one 350 away with 200 gives false.
        Boolean inRange = Boolean.valueOf(CoordinateConverter.calculateLineDistance(new DPoint(address.getLatitude(), address.getLongitude()), new DPoint(alarmClockActivity.getLatitude(), alarmClockActivity.getLongitude())) <= address.getDistance());
        Address address2 = (Address) o2;
        // compareValues ranks false before true, so compare(inRange, outOfRange) returns a
        // positive number. Two addresses on the same side of their radius compare equal, so
        // nearness within a group plays no part.
        return ComparisonsKt.compareValues(inRange, Boolean.valueOf(CoordinateConverter.calculateLineDistance(new DPoint(address2.getLatitude(), address2.getLongitude()), new DPoint(alarmClockActivity.getLatitude(), alarmClockActivity.getLongitude())) <= address2.getDistance()));
    }
}
