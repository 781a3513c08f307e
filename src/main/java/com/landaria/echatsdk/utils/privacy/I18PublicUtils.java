/*
 * Works out one language tag for the SDK and keeps it in a process-wide singleton. The constructor
 * reads the bundled echat_languageChange.json asset into LanguageChange, whose DataBean holds a
 * list of original-to-changeTo pairs. It then builds a default tag from the device language and
 * country and remaps it through that list. init can later override the tag with a caller-supplied
 * language, using the same list for anything that is not a two-character code. getLan hands the
 * result to I18nUtils and I18nRulesUtils.
 */
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class I18PublicUtils {

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile I18PublicUtils mI18PublicUtils;

    /**
     * Stays null when the asset is missing or fails to parse, and both lookups then skip
     * remapping.
     */
    private final LanguageChange mLanguageChange;
    private String lan;

    private static final String TAG = "EChat_I18Public";

    private static final String LINE_SEP = System.getProperty("line.separator");

    private I18PublicUtils(Context context) {
        String json = readAssetsFile(context, "echat_languageChange.json");
        mLanguageChange = JsonUtil.parseJson(json, LanguageChange.class);
        initLan(context);
    }

    /**
     * Only the first call's context is used, to read the asset and the device locale; later calls
     * return the same instance and ignore their argument.
     */
    public static I18PublicUtils getInstance(Context context) {
        if (mI18PublicUtils == null) {
            synchronized (I18PublicUtils.class) {
                if (mI18PublicUtils == null) {
                    mI18PublicUtils = new I18PublicUtils(context);
                }
            }
        }
        return mI18PublicUtils;
    }

    /**
     * The current tag is left untouched when getLanguage finds nothing, so an empty or unmapped
     * input keeps the device-derived value. Returns this so callers can chain getLan.
     */
    public I18PublicUtils init(String language) {
        String lan = getLanguage(language);

        if (!TextUtils.isEmpty(lan)) {
            this.lan = lan;
        }
        return this;
    }

    private String getLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }

        // Two-character values such as "en" pass through without consulting the list. Longer ones
        // such as "pt-BR" are replaced by the changeTo of the first entry whose original matches
        // exactly, or yield null.
        if (language.length() == 2) {
            return language;
        } else {
            if (mLanguageChange != null) {
                List<DataBean.ConvertInfoBean> convertInfo = mLanguageChange.getData().getConvertInfo();
                for (DataBean.ConvertInfoBean bean : convertInfo) {
                    if (bean.getOriginal().equals(language)) {
                        return bean.getChangeTo();
                    }
                }
            }
        }

        return null;
    }

    private void initLan(Context context) {
        // The two parts are joined with a hyphen: if getLanguage returns "zh" and getCountry
        // returns "TW", the tag starts as "zh-TW" before any remapping.
        lan = CustomTabLauncher.getLanguage(context) + "-" + CustomTabLauncher.getCountry(context);

        if (mLanguageChange != null) {
            List<DataBean.ConvertInfoBean> convertInfos = mLanguageChange.getData().getConvertInfo();
            for (DataBean.ConvertInfoBean convertInfo : convertInfos) {
                // use the first mapping for this locale that actually changes it
                if (convertInfo.getOriginal().equals(lan) && !convertInfo.getChangeTo().equals(lan)) {
                    LogUtils.iTag(TAG, lan + " changeTo " + convertInfo.getChangeTo());
                    lan = convertInfo.getChangeTo();
                    break;
                }
            }
        }
        LogUtils.iTag(TAG, "lan:" + lan);
    }

    /**
     * Appends the platform line separator after each line, then strips the last one, so lines "a"
     * and "b" become "a\nb" rather than "a\nb\n". Any exception is logged and an empty string is
     * returned.
     */
    private String readAssetsFile(Context context, String pFileName) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(pFileName)));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line).append(LINE_SEP);
            }
            reader.close();
            sb.delete(sb.length() - LINE_SEP.length(), sb.length());
            return sb.toString();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
        return "";
    }

    public String getLan() {
        return lan;
    }

    /**
     * Shape of the language-change asset: a data object holding the convertInfo list.
     */
    public class LanguageChange {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    public class DataBean {
        private List<ConvertInfoBean> convertInfo;

        public List<ConvertInfoBean> getConvertInfo() {
            return convertInfo;
        }

        public void setConvertInfo(List<ConvertInfoBean> convertInfo) {
            this.convertInfo = convertInfo;
        }

        public class ConvertInfoBean {
            private String changeTo;
            private String original;

            public String getChangeTo() {
                return changeTo;
            }

            public String getOriginal() {
                return original;
            }

            public void setChangeTo(String changeTo) {
                this.changeTo = changeTo;
            }

            public void setOriginal(String original) {
                this.original = original;
            }
        }
    }

}
