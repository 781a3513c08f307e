/*
 * Serves localized UI strings from one JSON object that maps language tags to key/value objects,
 * persisted in the "EChatSP" preferences under I18nRes. Construction loads the stored copy and
 * replaces it with the bundled echat_lan.json asset when nothing is stored or the asset's integer
 * version is higher. It then takes the language tag from I18PublicUtils. getString looks a key up
 * under that tag and falls back to the "default" entry, while updateRes merges pushed language
 * objects and saves.
 */
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class I18nUtils {
    private static final String SAVE_KEY = "I18nRes";
    private static volatile I18nUtils mI18nUtils;

    private String lan;
    private WeakReference<Context> mContext;

    private JSONObject mResObject;

    private static final String LINE_SEP = System.getProperty("line.separator");

    private static final String TAG = "EChat_I18nUtils";

    private I18nUtils(Context context) {
        mContext = new WeakReference<>(context);
        loadRes();
        if (mResObject == null) {
            mResObject = JsonUtil.fromJson(readAssetsFile("echat_lan.json"));
            saveRes();
        } else {
            JSONObject object = JsonUtil.fromJson(readAssetsFile("echat_lan.json"));
            // Equal versions keep the stored copy, so entries added by updateRes survive restarts
            // until an asset with a higher version ships.
            if (object.optInt("version") > mResObject.optInt("version")) {
                LogUtils.iTag(TAG, "local i18n update, old Version: " + mResObject.optInt("version") + ", new Version:" + object.optInt("version"));
                mResObject = object;
                saveRes();
            }
        }

        lan = I18PublicUtils.getInstance(context).getLan();
    }

    public static I18nUtils getInstance(Context context) {
        if (mI18nUtils == null) {
            synchronized (I18nUtils.class) {
                if (mI18nUtils == null) {
                    // Only the application context is kept, so the weak reference is never tied to
                    // whatever activity the caller passed.
                    mI18nUtils = new I18nUtils(context.getApplicationContext());
                }
            }
        }
        return mI18nUtils;
    }

    private SPUtils getSPUtils() {
        return SPUtils.getInstance("EChatSP");
    }

    private void loadRes() {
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
        spUtils.put(SAVE_KEY, mResObject.toString(), true);
    }

    /**
     * Also changes the shared tag that I18nRulesUtils would pick up on its own next init, but not
     * that class's current field.
     */
    public void init(String language) {
        String lan = I18PublicUtils.getInstance(mContext.get()).init(language).getLan();
        this.lan = lan;
    }

    public String getString(String key) {
        String resLan = "";
        // An empty string counts as missing: a key that is absent or set to "" under lan resolves
        // through the default entry. If neither entry has it, the result is "", since optString
        // returns "" for absent keys.
        if (mResObject.has(lan)) {
            resLan = readKey(mResObject.optJSONObject(lan), key);
        }

        if (TextUtils.isEmpty(resLan)) {
            resLan = readKey(mResObject.optJSONObject("default"), key);
        }

        LogUtils.iTag(TAG, "getString lan is " + lan + ", value = " + resLan);
        return resLan;
    }

    private String readKey(JSONObject object, String key) {
        // optString turns non-string values into text, so a stored 5 comes back as "5".
        return object.optString(key);
    }

    public void updateRes(JSONObject updateObject) {
        if (updateObject == null) {
            return;
        }
        Iterator<String> lans = updateObject.keys();
        while (lans.hasNext()) {
            String lan = lans.next();
            try {
                // As in the rules store, a value that is not an object comes back null from
                // optJSONObject, and put then removes that language.
                mResObject.put(lan, updateObject.optJSONObject(lan));
            } catch (JSONException e) {
                LogUtils.eTag(TAG, e);
            }
        }
        saveRes();
    }

}
