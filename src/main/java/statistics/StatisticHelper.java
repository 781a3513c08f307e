/*
 * Wraps one or more event ids in StatisticMessage objects tagged with the app's package name,
 * collects them in a list, and hands the whole list to StatisticManager.statisticMessage,
 * returning its boolean result. The three overloads differ only in how the list is built: from a
 * single id, from a single id plus optional details taken from a StatisticInfo, or from a list of
 * ids.
 */
package statistics;

import android.content.Context;

import report.StatisticManager;

import java.util.ArrayList;
import java.util.List;

import message.StatisticInfo;
import message.StatisticMessage;

public class StatisticHelper {
    public static boolean statisticEvent(Context context, String id) {
        ArrayList<StatisticMessage> messageList = new ArrayList<>();
        String pkgId = context.getPackageName();
        StatisticMessage statisticMessage = new StatisticMessage(pkgId, id);
        messageList.add(statisticMessage);
        return StatisticManager.statisticMessage(context, messageList);
    }

    public static boolean statisticEvent(Context context, String id, StatisticInfo si) {
        ArrayList<StatisticMessage> messageList = new ArrayList<>();
        String pkgId = context.getPackageName();
        StatisticMessage statisticMessage;
        // A null StatisticInfo falls back to the plain two-argument message, so the result matches
        // the first overload.
        if (si == null) {
            statisticMessage = new StatisticMessage(pkgId, id);
        } else {
            statisticMessage = new StatisticMessage(si.getMessageType(),
                    pkgId, si.getGlobalId(), si.getTaskID(), id, null,
                    si.getStatisticsExtra(), si.getDataExtra());
        }
        messageList.add(statisticMessage);
        return StatisticManager.statisticMessage(context, messageList);
    }

    public static boolean statisticEvent(Context context, List<String> list) {
        ArrayList<StatisticMessage> messageList = new ArrayList<>();
        String pkgId = context.getPackageName();
        StatisticMessage statisticMessage;
        // A null or empty list skips the loop without returning early, so StatisticManager is
        // still called, with an empty list.
        if (list != null && list.size() != 0) {
            for (String s : list) {
                statisticMessage = new StatisticMessage(pkgId, s);
                messageList.add(statisticMessage);
            }
        }
        return StatisticManager.statisticMessage(context, messageList);
    }
}
