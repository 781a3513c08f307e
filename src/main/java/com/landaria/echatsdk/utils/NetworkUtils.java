/*
 * Reads the active network from the system connectivity service and reports whether it is
 * connected and what kind it is. Both public methods go through activeNetworkInfo, which fetches
 * the service from the application given by ApplicationProvider on each call, so nothing is cached
 * and each answer reflects the moment of the call. getNetworkType sorts first by transport, and
 * only for a mobile network looks at the radio subtype to choose a generation.
 */
package com.landaria.echatsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's current network: connected or not, and its kind. */
public final class NetworkUtils {

    /**
     * NETWORK_NO means no usable network; NETWORK_UNKNOWN means a network exists but its transport
     * or its mobile subtype is not one listed in getNetworkType.
     */
    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    private NetworkUtils() {
    }

    /**
     * Silences the lint warning that getActiveNetworkInfo needs a declared permission; the call is
     * made regardless.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null, which both callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetworkInfo();
        // A network must both exist and be connected, so one that is still connecting gives false.
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetworkInfo();
        // This tests availability, not connection, so an available network that is not yet
        // connected still gets a type here while isConnected says false.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile breaks out to the second switch, where the subtype picks the generation;
                // any other transport is reported as unknown.
                break;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            // IWLAN, mobile service carried over Wi-Fi, is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            // Covers NETWORK_TYPE_UNKNOWN and any subtype not listed above.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
