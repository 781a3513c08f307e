/*
 * Keeps per-language message rule sets, each a rules list plus a version string, in one JSON
 * object persisted to the "EChatSP" preferences under I18nRulesRes. On creation the stored copy is
 * loaded. The bundled echat_rule.json asset replaces it when nothing is stored or when the asset's
 * top-level integer version is higher. The active language comes from the shared I18PublicUtils,
 * at construction and through init. getRules and getVersion read that language's entry with a
 * fallback to "default", while the updateRes methods merge new entries and write the whole object
 * back.
 */
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class I18nRulesUtils {

    private static volatile I18nRulesUtils mI18nUtils;

    private String lan;
    private static final String SAVE_KEY = "I18nRulesRes";
    /**
     * Holds weakly the context passed to the first getInstance call; readAssetsFile and init
     * dereference it.
     */
    private final WeakReference<Context> mContext;

    private JSONObject mResObject;

    private static final String LINE_SEP = System.getProperty("line.separator");

    private static final String TAG = "EChat_I18nRulesUtils";

    private I18nRulesUtils(Context context) {
        mContext = new WeakReference<>(context);
        loadRes();
        if (mResObject == null) {
            mResObject = JsonUtil.fromJson(readAssetsFile("echat_rule.json"));
            saveRes();
        } else {
            JSONObject object = JsonUtil.fromJson(readAssetsFile("echat_rule.json"));
            // optInt makes a missing or non-numeric version count as 0. An asset with version 3
            // over a stored version 2 replaces the stored object entirely, including entries
            // merged in by updateRes. An equal version keeps the stored copy.
            if (object.optInt("version") > mResObject.optInt("version")) {
                LogUtils.iTag(TAG, "local i18n local rule update, old Version: " + mResObject.optInt("version") + ", new Version:" + object.optInt("version"));
                mResObject = object;
                saveRes();
            }
        }

        // The tag is copied once, so a later init on I18nUtils changes I18PublicUtils but not this
        // field.
        lan = I18PublicUtils.getInstance(context).getLan();
    }

    public static I18nRulesUtils getInstance(Context context) {
        if (mI18nUtils == null) {
            synchronized (I18nRulesUtils.class) {
                if (mI18nUtils == null) {
                    mI18nUtils = new I18nRulesUtils(context);
                }
            }
        }
        return mI18nUtils;
    }

    private SPUtils getSPUtils() {
        return SPUtils.getInstance("EChatSP");
    }

    private void loadRes() {
        // A stored string that fails to parse is ignored, leaving mResObject null so the
        // constructor falls back to the asset.
        if (mResObject != null) return;
        SPUtils spUtils = getSPUtils();
        String s = spUtils.getString(SAVE_KEY, "");
        if (!TextUtils.isEmpty(s)) {
            try {
                mResObject = new JSONObject(s);
            } catch (JSONException ignored) {
            }
        }
    }

    private String readAssetsFile(String pFileName) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.get().getAssets().open(pFileName)));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line).append(LINE_SEP);
            }
            reader.close();
            sb.delete(sb.length() - LINE_SEP.length(), sb.length());
            return sb.toString();
        } catch (IOException e) {
            LogUtils.eTag(TAG, e);
        }
        return "";
    }

    private void saveRes() {
        SPUtils spUtils = getSPUtils();
        // Serialises the whole object, so every update rewrites all languages under the one key.
        spUtils.put(SAVE_KEY, mResObject.toString(), true);
    }

    public List<MessageRules.DataRule> getRules() {
        RulesBean rulesBean = null;
        // When lan has no entry, or its JSON yields no bean, lan itself is switched to "default".
        // Later getVersion and updateRes(String) calls then also use the default entry until init
        // sets a language again.
        if (mResObject.has(lan)) {
            String json = mResObject.optString(lan);
            rulesBean = JsonUtil.toBean(json, RulesBean.class);
        }
        if (rulesBean == null) {
            lan = "default";
            rulesBean = JsonUtil.toBean(mResObject.optString("default"), RulesBean.class);
        }

        LogUtils.iTag(TAG, String.format("getRules lan: %s, rules version: %s ", lan, rulesBean.version));
        return rulesBean.getRules();
    }

    public String getVersion() {
        LogUtils.iTag(TAG, "getRules lan is " + lan);

        String version = null;
        if (mResObject.has(lan)) {
            String json = mResObject.optString(lan);
            version = JsonUtil.toBean(json, RulesBean.class).version;
        }

        // An entry whose version is missing or empty falls back to the default entry's version,
        // even when an entry for lan exists.
        if (TextUtils.isEmpty(version)) {
            return JsonUtil.toBean(mResObject.optString("default"), RulesBean.class).version;
        }

        return version;
    }

    /**
     * Updates the shared I18PublicUtils tag and copies it here; if the language cannot be
     * resolved, the previous shared tag is copied.
     */
    public void init(String language) {
        String lan = I18PublicUtils.getInstance(mContext.get()).init(language).getLan();
        this.lan = lan;
    }

    public void updateRes(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        RulesBean rulesBean = JsonUtil.toBean(json, RulesBean.class);
        // A payload with no rules, or an empty list, is dropped so it never replaces the current
        // language's entry.
        if (rulesBean == null || rulesBean.rules == null || rulesBean.rules.isEmpty()) {
            return;
        }
        try {
            // Stored under the current lan, which may already be "default" after a getRules
            // fallback.
            mResObject.putOpt(lan, JsonUtil.fromJson(json));
            LogUtils.iTag(TAG, "update local push i18n rule：language:" + lan + ", " + json);
            saveRes();
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
    }

    public void updateRes(JSONObject updateObject) {
        if (updateObject == null) {
            return;
        }
        Iterator<String> lans = updateObject.keys();
        while (lans.hasNext()) {
            String lan = lans.next();
            try {
                // optJSONObject returns null for a value that is not an object, and org.json's put
                // with null removes the key, so such entries delete the stored language instead of
                // storing anything.
                mResObject.put(lan, updateObject.optJSONObject(lan));
            } catch (JSONException e) {
                LogUtils.eTag(TAG, e);
            }
        }
        // Saved once after the loop, even if some keys failed.
        saveRes();
    }

    public static class RulesBean {

        private List<MessageRules.DataRule> rules;
        private String version;

        public List<MessageRules.DataRule> getRules() {
            return rules;
        }

        public String getVersion() {
            return version;
        }

        public void setRules(List<MessageRules.DataRule> rules) {
            this.rules = rules;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
