/*
 * Caches push information and metadata for one current user in multi-process shared preferences
 * named "EChatSP". The data is stored as JSON under a key built from the user id. On creation the
 * last saved user id is read back and that user's data is loaded. Setters and clear methods change
 * only the in-memory MetaDataBind and return this for chaining. Nothing is persisted until save()
 * writes the data and the current user id.
 */
package com.landaria.echatsdk.utils.privacy;

import android.text.TextUtils;

import com.landaria.echatsdk.model.MetaDataBind;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.provider.sp.MultiProcessSharedPreferences;

/**
 *
 * 推送VIP用户信息缓存
 *
 */
public class VipUserCache {


    /**
     * Double-checked locking on the volatile instance field creates the cache once, even when
     * several threads call this at the same time.
     */
    public static VipUserCache getInstance(){
        if(instance == null){
            synchronized (VipUserCache.class){
                if(instance == null){
                    instance = new VipUserCache();
                }
            }
        }
        return instance;
    }



    private VipUserCache() {
        // Restores the user saved by the last save(). When there is none, currentUser stays null
        // and the data key ends in the text "null".
        currentUser = getMultiProcessSp().getString("kv_metadata_pushinfo_vip_current_user",null);
        loadMetaData();
    }



    private SPUtils getSpUtils(){
        return SPUtils.getInstance("EChatSP");
    }

    private MultiProcessSharedPreferences getMultiProcessSp(){
        return MultiProcessSharedPreferences.getInstance("EChatSP");
    }


    private MetaDataBind metaDataBind;
    private String currentUser;
    private void loadMetaData(){
        String key = "kv_metadata_pushinfo_vip_info_" + currentUser;
        // Missing or unparsable stored JSON falls back to an empty MetaDataBind, so the getters
        // never dereference null.
        metaDataBind = JsonUtil.toBean(getMultiProcessSp().getString(key,""),MetaDataBind.class);
        if(metaDataBind == null){
            metaDataBind = new MetaDataBind();
        }
    }


    private static volatile VipUserCache instance;
    public String getMetaData() {
        return metaDataBind.getMetaData();
    }

    public VipUserCache clearMetaData() {
        metaDataBind.setMetaData(null);
        return this;
    }

    public void save() {
        String key = "kv_metadata_pushinfo_vip_info_" + currentUser;
        getMultiProcessSp()
                .edit()
                .putString(key,JsonUtil.toJSON(metaDataBind))
                .commit();

        // An empty user id removes the stored current-user entry, so the next process start loads
        // the data saved under the null/empty-user key.
        if(TextUtils.isEmpty(currentUser)){
            getMultiProcessSp().edit().remove("kv_metadata_pushinfo_vip_current_user").commit();
        }else {
            getMultiProcessSp().edit().putString("kv_metadata_pushinfo_vip_current_user",currentUser).commit();
        }
    }


    public String getPushInfo(){
        return metaDataBind.getPushInfo();
    }



    public VipUserCache clearPushInfo(){
        metaDataBind.setPushInfo(null);
        return this;
    }


    public VipUserCache setMetaData(String metaData) {
        this.metaDataBind.setMetaData(metaData);
        return this;
    }

    public VipUserCache setPushInfo(String pushInfo) {
        this.metaDataBind.setPushInfo(pushInfo);
        return this;
    }

    /**
     * 切换用户，切换后需要save()
     */
    public VipUserCache switchUser(String uid){
        // Replaces the in-memory data with the stored data of uid. Any unsaved changes for the
        // previous user are discarded, so call save() before switching if they must be kept.
        currentUser = uid;
        loadMetaData();
        metaDataBind.setUid(uid);
        return this;
    }


}
