package com.landaria.echatsdk.utils.provider.datashare;

import static com.landaria.echatsdk.utils.provider.datashare.DataSharedConstant.*;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.db.DBManager;
import com.landaria.echatsdk.db.WebSocketMessageDao;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.ui.activity.EChatChatActivity;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.Preconditions;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.I18nRulesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives other processes access to SDK state. Insert and update write one value per path key,
 * getType reads one value as text, query returns only the unread count, delete only performs a
 * full clean, and call runs named commands.
 */
public class DataSharedProvider extends ContentProvider {

    private static final String TAG = "EChat_DataSP";

    /**
     * Synchronized so concurrent writes from binder threads apply one at a time. The value must
     * match its key's type: Long for uploadSize and String for the rest. Unknown keys are ignored.
     */
    @SuppressLint("LongLogTag")
    private static synchronized void handleSaveData(String key, Object value){

        if(NAME_TALK_ID.equals(key)){
            EChatCore.getInstance().setDeviceId((String) value);
        }else if(NAME_CHAT_PARAM.equals(key)){
            // A null parse result makes checkNotNull throw. The error is logged and the current
            // config stays unchanged.
            ChatParamConfig cpc = JsonUtil.toBean((String) value,ChatParamConfig.class);
            try {
                EChatCore.getInstance().setChatParamConfig(Preconditions.checkNotNull(cpc));
            }catch (Exception e){
                Log.e(TAG,"ChatParamConfig",e);
            }
        }else if(NAME_UPLOAD_SIZE.equals(key)){
            SdkConfig.setUploadSize((Long) value);
        }else if(NAME_UPLOAD_FILE_TYPE.equals(key)){
            SdkConfig.setUploadFileType((String) value);
        }else if(NAME_UPLOAD_SERVICES.equals(key)){
            SdkConfig.setUploadServices((String) value);
        }else if(NAME_LOG_DIR_FILE.equals(key)){
            // A failure to set the log directory is ignored.
            try {
                LogUtils.getConfig().setLogDir((String) value);
            }catch (Exception e){}
        }else if(NAME_SERVER_URL.equals(key)){
            EChatCore eChatCore = EChatCore.getInstance();
            if(eChatCore != null){
                eChatCore.setWebSocketUrl((String) value);
            }else {
                Log.e(TAG,"未设置成功");
            }
        }else if(NAME_APPID.equals(key)){
            EChatSDK.getInstance().setAppId((String) value);
        }else if(NAME_APPSECRET.equals(key)){
            EChatSDK.getInstance().setAppSecret((String) value);
        }
    }

    /**
     * No setup happens here. State is reached through the EChatCore and SdkConfig singletons when
     * each request arrives.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every result is stored under the method name, so callers read it back with
        // getBoolean(method).
        Bundle bundle = new Bundle();

        Log.i(TAG, String.format("method:%s, arg:%s, extras:%s", method,arg,extras.toString()));

        switch (method) {
            case METHOD_GOTO_OHTER_ROUTE: {
                String route = extras.getString(BUNDLE_GOTO_OHTER_ROUTE);
                ChatParamConfig model = JsonUtil.toBean(route, ChatParamConfig.class);
                String mt = extras.getString(BUNDLE_MST_TYPE);
                boolean gotoRs = ChatManager.getInstance()
                        .routeToOtherChat(mt, model);
                bundle.putBoolean(method, gotoRs);
                return bundle;
            }
            case METHOD_CHECK_ACTIVITY: {
                int status = EChatChatActivity.downloadMode;
                // Reports true only while downloadMode is between 1 and 7 and a chat is active.
                // Otherwise it falls through to false.
                if (status > 0 && status < 8 && EChatCore.getInstance().isChatActive()) {
                    bundle.putBoolean(method, true);
                    return bundle;
                }
                break;
            }
            case METHOD_CHECK_WEBSOCKET: {
                bundle.putBoolean(method, ChatManager.getInstance().isConnected());
                return bundle;
            }
            case METHOD_CLOSE_CHAT: {
                final boolean closeTag = extras.getBoolean(BUNDLE_CLOSE_TAG);

                // Runs on the executor so the caller is not blocked. The returned false does not
                // reflect the outcome.
                EChatCore.getTaskExecutorsInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatManager.getInstance().connectSafely(closeTag);
                    }
                });
                bundle.putBoolean(method, false);
                return bundle;
            }
            case METHOD_DISCONNECT:{
                ChatManager.getInstance().resetConnection(500);
                // After the reset, clears nativeStatus, reChatTag and nonce and persists them.
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                globeData.nativeStatus = null;
                globeData.reChatTag = null;
                globeData.nonce = null;
                SdkConfig.saveGlobeData(globeData);
                bundle.putBoolean(method, true);
                return bundle;
            }
            case METHOD_LOGOUT:{
                // State is cleared only inside doIt, after the reset, so the true returned below
                // does not mean logout has finished. Logout also clears lastEndChatNoView, the
                // counters and both visitor ids.
                ChatManager.getInstance().resetConnectionWithCallback(500, new ChatManager.ActionCallback() {
                    @Override
                    public void doIt() {
                        SDKGlobeData globeData = SdkConfig.getGlobeData();
                        globeData.nativeStatus = null;
                        globeData.reChatTag = null;
                        globeData.nonce = null;
                        globeData.lastEndChatNoView = null;
                        SdkConfig.saveGlobeData(globeData);
                        ChatHandler.resetCounts();
                        EChatCore.getInstance().setEvtSent(false);
                        EChatCore.getInstance().setChatStatusAndSave(5);
                        EChatCore.getInstance().setEncryptVid(null);
                        EChatCore.getInstance().setVisitorId(null);
                        LogUtils.iTag(TAG,"[logout] logout callback -> okk");
                    }

                    @Override
                    public void error() {
                        LogUtils.iTag(TAG,"[logout] logout callback -> error");
                    }
                });
                LogUtils.iTag(TAG,"[logout] end");
                bundle.putBoolean(method, true);
                return bundle;
            }
        }
        // Unknown methods and a failed activity check return false.
        bundle.putBoolean(method, false);
        return bundle;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // For "/ECHAT/cleanall" the split gives ["", "ECHAT", "cleanall"], so index 1 holds the
        // prefix and index 2 the key.
        String[] split = uri.getPath().split(SEPARATOR);
        if (!PRIVATE_NAME.equals(split[1])) {
            return 0;
        }
        if(TYPE_CLEAN_ALL.equals(split[2])){
            // Chat is paused and EChatCore.init runs before the stores are wiped.
            ChatManager.getInstance().pauseChat();
            EChatCore.init(ApplicationProvider.getApplication());
            EChatCore.getInstance().getLocalDataStore().deleteAllBySync();
            EChatCore.getInstance().getWebSocketMessageStore().deleteAllBySync();
            SdkConfig.saveGlobeData(new SDKGlobeData());
            EChatUtils.getSPUtils().remove("extra_websocket_load_url");
            EChatCore.getInstance().resetApiHost();
            EChatCore.getInstance().setEncryptVid(null);
            EChatCore.getInstance().setVisitorId(null);
            // H5 resources are reset, then reloaded from bundled assets, in that order. Returns 1
            // after a clean and 0 otherwise.
            H5ResourceManager.getInstance(getContext()).reset();
            H5ResourceManager.getInstance(getContext()).initFromAssets();
            return 1;
        }
        return 0;
    }

    /**
     * Returns the stored value itself for the key rather than a MIME type. Numbers come back as
     * decimal strings and unknown keys as null.
     */
    @Override
    public String getType(Uri uri) {
        String[] split = uri.getPath().split(SEPARATOR);
        if (!PRIVATE_NAME.equals(split[1])) {
            return null;
        }
        String key = split[2];
        if(NAME_TALK_ID.equals(key)){
            return EChatCore.getInstance().getDeviceId();
        }else if(NAME_VISITOR_ID.equals(key)){
            return EChatCore.getInstance().getVisitorId();
        }
        else if(NAME_UPLOAD_SIZE.equals(key)){
            return String.valueOf(SdkConfig.getUploadSize());
        }
        else if(NAME_UPLOAD_FILE_TYPE.equals(key)){
            return SdkConfig.getUploadFileType();
        }
        else if(NAME_UPLOAD_SERVICES.equals(key)){
            return SdkConfig.getUploadServices();
        }else if(NAME_SERVER_URL.equals(key)){
            return EChatCore.getInstance().getWebSocketUrl();
        }
        else if(NAME_COMPANY_ID.equals(key)){
            return String.valueOf(EChatCore.getInstance().getCompanyId());
        }
        else if(NAME_ENCRYPT_VID.equals(key)){
            return EChatCore.getInstance().getEncryptVid();
        }
        else if(NAME_METADATA.equals(key)){
            return EChatCore.getInstance().getMetaData();
        }
        else if(NAME_MYDATA.equals(key)){
            return EChatCore.getInstance().getMyData();
        }
        else if(NAME_ORIENTATION.equals(key)){
            return String.valueOf(EChatCore.getInstance().getChatMode());
        }
        return null;
    }

    /**
     * Removes, in place, every message that no rule keeps, and returns how many remain, so the
     * list must be mutable. A rule keeps messages of its mt when its type is empty, "0" or not a
     * number, or when the data's "type" equals that number or one of a comma list. For example,
     * type "1,3" keeps data types 1 and 3 and drops 2.
     */
    public Long handleMultitypeMessage(List<WebSocketMessage> webSocketMessageList, List<MessageRules.DataRule> rules) {
        for(int i = 0 ; i < webSocketMessageList.size() ; i++){
            WebSocketMessage webSocketMessage = webSocketMessageList.get(i);
            String mt = webSocketMessage.getMt();

	        boolean filter = false;
	        for(MessageRules.DataRule rule : rules){
		        if (rule.mt.equals(mt)) {
			        if (!TextUtils.isEmpty(rule.type)) {

				        if (rule.type.contains(",")) {
					        //下标
					        String[] type = rule.type.split(",");
					        if (type != null) {
						        //data
						        JSONObject jsonObject = JsonUtil.fromJson(webSocketMessage.getData());
						        //type 类型
						        int messageType = jsonObject.optInt("type");
						        // optInt yields 0 for a missing "type", so such a message matches
						        // a listed 0.
						        for (String s : type) {
							        try {
								        int rt = Integer.parseInt(s);
								        if (rt == messageType) {
									        filter = true;
								        }
							        } catch (NumberFormatException e) {

							        }
						        }
					        }
				        } else {
					        try {
						        int rt = Integer.parseInt(rule.type);
						        if (rt == 0) {
							        filter = true;
						        } else {
							        //data
							        JSONObject jsonObject = JsonUtil.fromJson(webSocketMessage.getData());
							        //type 类型
							        int messageType = jsonObject.optInt("type");
							        if (rt == messageType) {
								        filter = true;
							        }
						        }
					        } catch (NumberFormatException e) {
						        // 类型无法解析时不过滤
						        filter = true;
					        }
				        }
			        } else {
				        filter = true;
			        }
		        }
	        }

			// Steps back after removal so the element that shifted into slot i is not skipped.
			if(!filter){
				webSocketMessageList.remove(i);
				--i;
			}
        }
        return (long) webSocketMessageList.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] split = uri.getPath().split(SEPARATOR);
        if (PRIVATE_NAME.equals(split[1])) {
            String key = split[2];
            Object value = values.get(VALUE);
            // A null value is ignored. Insert always returns null.
            if (value != null) {
                handleSaveData(key,value);
            }
        }
        return null;
    }


    @SuppressLint("LongLogTag")
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] split = uri.getPath().split(SEPARATOR);
        if (!PRIVATE_NAME.equals(split[1])) {
            return null;
        }

        if (FUN_UN_READ_COUNT.equals(split[2])) {
            Log.i(TAG," FUN_UN_READ_COUNT 查询未读消息数");
            Long count = 0L;
            try {
                List<MessageRules.DataRule> dataRuleList = I18nRulesUtils.getInstance(getContext()).getRules();

                //临时类
                ArrayList<String> arrayList = new ArrayList<>();
                // The optional fourth segment names the visitor. Without it, the last visitor id
                // beginning with "sdk" that the cursor returns is used.
                String selfVisitorId = split.length >= 4 ? split[3] : null;

                if (!TextUtils.isEmpty(selfVisitorId)) {
                    List<WebSocketMessage> webSocketMessageList = EChatCore.getInstance().getWebSocketMessageStore()
                            .getWebSocketMessagesBySync(selfVisitorId, false, arrayList.toArray(new String[0]));
                    count = handleMultitypeMessage(webSocketMessageList,dataRuleList);
                } else {
                    //未提供
                    String sql = "SELECT DISTINCT " + WebSocketMessageDao.Properties.VisitorId.columnName + " from WEB_SOCKET_MESSAGE where " + WebSocketMessageDao.Properties.VisitorId.columnName + " LIKE 'sdk%'";
                    Cursor c = DBManager.getInstance().getDaoSession(EChatSDK.USERID).getDatabase().rawQuery(sql, null);
                    List<String> visitorIdList = new ArrayList<>();
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        String vid = c.getString(0);
                        visitorIdList.add(vid);
                    }

                    if (visitorIdList.isEmpty()) {
                        count = 0L;
                    } else {
                        String lastVisitorId = visitorIdList.get(visitorIdList.size() - 1);

                        List<WebSocketMessage> webSocketMessageList = EChatCore.getInstance().getWebSocketMessageStore()
                                .getWebSocketMessagesBySync(lastVisitorId, false, arrayList.toArray(new String[0]));

                        count = handleMultitypeMessage(webSocketMessageList,dataRuleList);
                    }
                }

                if (count != null) {
                    // The count is also cached in preferences under "UnReadCount" before being
                    // returned.
                    SPUtils.getInstance("EChatSP").put("UnReadCount", count.longValue());
                    MatrixCursor matrixCursor = new MatrixCursor(new String[]{CURSOR_COLUMN_UNREAD_COUNT});
                    matrixCursor.addRow(new Object[]{count});

                    Log.i(TAG,String.format("解析出来有%d条未读消息",count));
                    return matrixCursor;
                }
            } catch (Exception e) {
                // Any failure is logged, and the query then returns null instead of a cursor.
                e.printStackTrace();
                Log.e(TAG,""+e.getMessage());
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Writes go through insert, and the row count is always reported as 0.
        insert(uri, values);
        return 0;
    }
}
