/*
 * Handles push-service callbacks: most only log through CommonUtils.MyLog, while a few turn the
 * message extras into app events or screens. A notification whose extra type is "13" posts to the
 * "showalarmdialog" LiveEventBus channel, with false from onNotification and true from
 * onNotificationReceivedInApp, and any removal posts true to "stopmusic". A click parses the
 * extras JSON and chooses a target screen from its "type" value, passing the url, msgId or extData
 * along as intent extras.
 */
package com.hrm.fyw.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.home.MsgDetailActivity;
import com.hrm.fyw.ui.web.WebActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.CommonUtils;

public final class MyMessageReceiver extends MessageReceiver {

  @Override
  public void onMessage(Context context, CPushMessage cPushMessage) {
    // Throws before logging if the push service passes a null message.
    Intrinsics.checkNotNullParameter(cPushMessage, "cPushMessage");
    CommonUtils.MyLog(
        "onMessage, messageId: "
            + cPushMessage.getMessageId()
            + ", title: "
            + cPushMessage.getTitle()
            + ", content:"
            + cPushMessage.getContent());
  }

  /** 通知接收消息 */
  @Override
  public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    Intrinsics.checkNotNullParameter(extraMap, "extraMap");

    // On a JSONObject, optString returns an empty string for a missing key, so a missing type
    // simply fails the "13" test.
    String notificationType = new JSONObject(extraMap).optString("type");
    if (Intrinsics.areEqual("13", notificationType)) {
      LiveEventBus.get("showalarmdialog").post(false);
    }

    CommonUtils.MyLog("Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
  }

  @Override
  public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) throws JSONException {
    Intent intent;
    String type;
    // Malformed extras JSON throws JSONException out of this method before any screen opens or the
    // log line runs.
    JSONObject extras = new JSONObject(extraMap);
    String msgType = extras.optString("type");
    // Matches the hash first and confirms with equals, because different strings can share a hash;
    // for example "31" hashes to 51*31+49 = 1630, and equals("31") then confirms it. A missing
    // type yields "", hash 0, which matches no case, so only the final log runs.
    switch (msgType.hashCode()) {
      case 48:
        if (msgType.equals("0")) {
          String url = extras.optString("url");
          intent = new Intent(context, WebActivity.class);
          // Android requires this flag to start an activity from a non-activity context such as
          // this receiver.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("title", "公告详情");
          type = "url";
          intent.putExtra(type, url);
          if (context != null) {
            context.startActivity(intent);
          }
        }
        break;
      case 49:
        if (msgType.equals("1")) {
          String msgId = extras.optString("msgId");
          if (context != null) {
            intent = new Intent(context, MsgDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", msgId);
            intent.putExtra("notify", true);
            context.startActivity(intent);
          }
        }
        break;
      // Types 11 to 14 and 41 start no screen here; a click on them only reaches the log line.
      case 1568:
        type = "11";
        msgType.equals(type);
        break;
      case 1569:
        type = "12";
        msgType.equals(type);
        break;
      case 1570:
        type = "13";
        msgType.equals(type);
        break;
      case 1571:
        type = "14";
        msgType.equals(type);
        break;
      case 1630:
        if (msgType.equals("31")) {
          String extData = extras.optString("extData");
          if (context != null) {
            Intent festivalIntent = new Intent(context, FestivalHomeActivity.class);
            festivalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same extData value is sent as both the name and the titleName extra.
            festivalIntent.putExtra("name", extData);
            festivalIntent.putExtra("titleName", extData);
            context.startActivity(festivalIntent);
          }
        }
        break;
      case 1661:
        type = "41";
        msgType.equals(type);
        break;
      case 1785:
        if (msgType.equals("81")) {
          String msgExtData = extras.optString("extData");
          extras.optString("msgId");

          if (context != null) {
            Intent msgFestivalIntent = new Intent(context, FestivalHomeActivity.class);
            msgFestivalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike type 31, this also marks the launch as coming from a message and passes
            // isRead as false.
            msgFestivalIntent.putExtra("isMsgFrom", true);
            msgFestivalIntent.putExtra("name", msgExtData);
            msgFestivalIntent.putExtra("titleName", msgExtData);
            msgFestivalIntent.putExtra("isRead", false);
            context.startActivity(msgFestivalIntent);
          }
        }
        break;
    }
    CommonUtils.MyLog("onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
  }

  /** 通知打开回调 */
  @Override
  public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    CommonUtils.MyLog("onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
  }

  /** 应用在前台收到通知 */
  @Override
  public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    CommonUtils.MyLog("onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    // Unlike onNotification, this checks extraMap for null and compares the raw map value
    // directly.
    if (extraMap != null && Intrinsics.areEqual(extraMap.get("type"), "13")) {
      LiveEventBus.get("showalarmdialog").post(true);
    }
  }

  /** 通知删除回调 */
  @Override
  public void onNotificationRemoved(Context context, String messageId) {
    CommonUtils.MyLog("onNotificationRemoved");
    // Posts on every removal, whatever the notification's type.
    LiveEventBus.get("stopmusic").post(true);
  }

}
