/*
 * Stand-in backend, app endpoints of the main screen: the update check (is there a version newer than the caller's?)
 * and the download of that version's APK, which it serves from memory. A test changes the published version through
 * the public fields; every download is counted.
 */
package stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.StandInServer.Call;

public final class AppApi {
    /** The published Android version; callers with an older versionName are offered it. */
    public String latestVersion = "2.17.0";
    public List<String> notes = new ArrayList<>(Arrays.asList("修复已知问题", "优化打卡体验"));
    public boolean force = false;
    public String releaseDate = "2026-12-01";
    /** The APK's bytes (text is enough for a download) and how many times it was fetched. */
    public String apkContent = "PK\u0003\u0004 fyw apk stand-in";
    public int downloads = 0;

    private final StandInServer server;

    AppApi(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/api/AppVersion/ishave_last_version/Android/([^/]+)", this::lastVersion);
        server.route("GET", "/download/apk/([^/]+)\\.apk", this::apk);
    }

    /** Where the published APK is downloaded from (the app sends any host to the stand-in). */
    public String apkUrl() {
        return "https://download.hrapp.example/download/apk/FYZJ_" + latestVersion + ".apk";
    }

    /** -1, 0 or 1 as dotted version a is older, the same or newer than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The app's UpdateInfoBean when a newer version exists; an empty body (no update) otherwise. */
    private Object lastVersion(Call call) {
        if (compareVersions(call.group(0), latestVersion) >= 0) return "";
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("appRange", "Android");
        bean.put("appUrl", apkUrl());
        bean.put("content", StandInServer.GSON.toJson(notes));
        bean.put("guid", "android-" + latestVersion);
        bean.put("isForce", force);
        bean.put("title", "发现新版本");
        bean.put("updateDate", releaseDate);
        bean.put("versionNo", latestVersion);
        bean.put("expend", false);
        return bean;
    }

    private Object apk(Call call) {
        if (!call.group(0).equals("FYZJ_" + latestVersion)) return StandInServer.status(404, "no such file");
        downloads++;
        return apkContent;
    }
}
