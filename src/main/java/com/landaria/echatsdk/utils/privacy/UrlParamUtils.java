/*
 * Builds and edits the query part of URL strings: appending key/value pairs, removing pairs by
 * key, and the null, empty and blank checks both operations rely on. appendParam wraps a single
 * pair in a map and hands it to appendParams. removeParams splits the URL at the first "?", drops
 * matching keys and rebuilds the query. Every result is trimmed. Keys and values are written
 * exactly as given, and map iteration decides the order in which pairs come out.
 */
package com.landaria.echatsdk.utils.privacy;

import android.text.TextUtils;

import com.landaria.echatsdk.model.StringBuffers;

import java.util.HashMap;
import java.util.Map;

/**
 * 针对Url进行处理的工具
 * eg：解析url、删除url请求参数、追加url参数
 */
public class UrlParamUtils {

    /**
     * 追加参数到URL上
     *
     * @param url    url
     * @param params 参数
     * @return 追加参数后的URL
     */
    public static String appendParams(String url, Map<String, String> params) {
        // A null, empty or whitespace-only URL yields "" rather than null, so callers can always
        // use the result.
        if (isBlank(url)) {
            return "";
        } else if (isEmptyMap(params)) {
            return url.trim();
        }
        StringBuffer paramStr = new StringBuffer();
        // Pairs whose value is null or "" are skipped. The key is still kept in the map, and the
        // order follows the map's key iteration.
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(params.get(key))) {
                continue;
            }
            paramStr.append(key);
            paramStr.append("=");
            paramStr.append(params.get(key));
            paramStr.append("&");
        }
        // When every value was empty, nothing is appended, and the URL comes back trimmed but
        // otherwise unchanged.
        if (paramStr.length() == 0) {
            return url.trim();
        }
        // Drops the trailing "&" left by the loop, e.g. "a=1&b=2&" becomes "a=1&b=2".
        paramStr.deleteCharAt(paramStr.length() - 1);

        url = url.trim();
        int urlLength = url.length();
        int lastQuestionIndex = url.indexOf("?");
        // For example, with {y:"2"}: "h/p?x=1" becomes "h/p?x=1&y=2", "h/p?" becomes "h/p?y=2",
        // and "h/p" becomes "h/p?y=2".
        if (lastQuestionIndex > -1) { // urlLength - 1 == lastQuestionIndex => 最后一位是?
            url = (urlLength - 1 == lastQuestionIndex ? (new StringBuffer(url).append(paramStr.toString())).toString() : (new StringBuffer(url).append("&").append(paramStr.toString())).toString());
        } else {
            url = (new StringBuffer(url).append("?").append(paramStr.toString())).toString();
        }
        return url;
    }

    /**
     * 追加参数到URL上
     *
     * @param url      url
     * @param paramKey 参数key
     * @param paramVal 参数value
     * @return 追加参数后的URL
     */
    public static String appendParam(String url, String paramKey, String paramVal) {
        if (isBlank(url)) {
            return "";
        } else if (isBlank(paramKey)) {
            return url.trim();
        }
        // A null or empty paramVal makes appendParams skip the pair, so the trimmed URL is
        // returned.
        HashMap<String, String> params = new HashMap<>();
        params.put(paramKey, paramVal);
        return appendParams(url, params);
    }

    /**
     * 删除url参数
     *
     * @param url       url
     * @param paramKeys 需要移除的参数key
     * @return 移除参数后的url
     */
    public static String removeParams(String url, String... paramKeys) {
        if (isBlank(url)) {
            return "";
        } else if (isEmptyArray(paramKeys)) {
            return url.trim();
        }
        url = url.trim();
        String URI = null;
        String params = null;

        // 最后匹配是否存在 ? => 移除动作
        int urlLength = url.length();
        // The split happens at the first "?". A URL with no "?", or with "?" as its last
        // character, is returned trimmed and untouched.
        int lastQuestionIndex = url.indexOf("?");
        if (lastQuestionIndex > -1) {
            if (urlLength - 1 == lastQuestionIndex) { // url末尾是 ? => 直接返回原url，不处理
                return url;
            } else {
                URI = url.substring(0, lastQuestionIndex);
                params = url.substring(lastQuestionIndex + 1);
            }
        } else { // 直接返回原url，不处理
            return url;
        }

        // 先排除需要移除的参数
        if (isEmptyArray(params.split("&"))) { // 连分割params都失败了
            return url;
        }
        // Kept pairs are collected in a HashMap. Repeated keys collapse to the last value seen,
        // and the rebuilt query may list pairs in a different order than the input.
        Map<String, String> keepingParamsMap = new HashMap<>();
        for (String kv : params.split("&")) {
            if (isBlank(kv)) {
                continue;
            }
            // The limit of 2 keeps any further "=" inside the value, so "a=b=c" gives key "a" and
            // value "b=c". A bare "k" is kept as value "", and is rebuilt as "k=".
            String[] dismantling = kv.split("=", 2);
            String paramKey = dismantling[0];
            boolean isKeeping = true;
            for (int i = 0; i < paramKeys.length; i++) {
                // Keys match by exact, case-sensitive equality.
                if (paramKeys[i].equals(paramKey)) {
                    isKeeping = false;
                    break;
                }
            }
            if (isKeeping) {
                keepingParamsMap.put(paramKey, dismantling.length > 1 ? dismantling[1] : "");
            }
        }

        // When every pair was removed, only the part before "?" is returned, with no trailing "?".
        if (isEmptyMap(keepingParamsMap)) {
            url = URI;
        } else {
            StringBuffer paramStr = StringBuffers.concat(URI, "?");
            for (String key : keepingParamsMap.keySet()) {
                paramStr.append(key);
                paramStr.append("=");
                paramStr.append(keepingParamsMap.get(key));
                paramStr.append("&");
            }
            paramStr.deleteCharAt(paramStr.length() - 1);
            url = paramStr.toString();
        }
        return url;
    }

    // ------------------------------------------

    // 数组空判断
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length < 1;
    }

    // Map空判断
    public static <K, V> boolean isEmptyMap(Map<K, V> map){
        return map == null || map.size() < 1;
    }

    // 空白字符串判断
    public static boolean isBlank(String str) {
        int strLen;
        // Returns true for null, for "", and for strings made only of whitespace such as " \t".
        if (str != null && (strLen = str.length()) != 0) {
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
