/*
 * Downloads the file attachment of stored chat messages on the service's worker thread, one queued
 * intent at a time. startDownload packs a client file id and a download type into an intent.
 * onHandleIntent unpacks them, and downloadByClientFileId loads the synced messages that carry
 * that id. For each one it picks a target file under an EChat download folder, saves the message
 * with status 2 and hands the transfer to the HTTP client. The progress callback broadcasts
 * progress through ChatHandler and, at the end, saves the message again with status 1 on success,
 * or status 4 on error unless status 3 is stored.
 */
package com.landaria.echatsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *
 * 服务中没去重，可能会重复下载
 */
public class DownloadService extends IntentService {
    private static final String logTag = "EChat_DownloadService";
    private static final String downloadAction = "com.landaria.echatsdk.service.action.DOWNLOAD";
    private static final String clientFileIdExtra = "com.landaria.echatsdk.CLIENT_FILEID";
    private static final String downloadTypeExtra = "com.landaria.echatsdk.DOWNLOAD_TYPE ";

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Type 1 forces a fresh download by deleting any existing file of the same name. Other values
     * reuse the existing file or rename the new one.
     */
    public static void startDownload(Context context, String clientFileId, int downloadType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(downloadAction);
        intent.putExtra(clientFileIdExtra, clientFileId);
        intent.putExtra(downloadTypeExtra,downloadType);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (downloadAction.equals(action)) {
                final String clientFileId = intent.getStringExtra(clientFileIdExtra);
                // If the extra is missing, the type defaults to 0, so an existing file is not
                // deleted.
                final int downloadType = intent.getIntExtra(downloadTypeExtra,0);
                downloadByClientFileId(clientFileId,downloadType);
            }
        }
    }


    private void downloadByClientFileId(String clientFileId,int downloadType) {
        try {
            List<WebSocketMessage> webSocketMessages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(clientFileId);
            if (webSocketMessages.isEmpty()) {
                return;
            }
            for (WebSocketMessage webSocketMessage : webSocketMessages) {
                LocalMsg localMsg = ChatHandler.toLocalMessage(webSocketMessage);
                // Only file messages (msgType 2) whose own client file id matches are handled, so
                // the cast to FileLocalMsg below is reached only for msgType 2.
                if (localMsg == null || TextUtils.isEmpty(localMsg.getClientFileId()) || !localMsg.getClientFileId().equals(clientFileId) || localMsg.msgType != 2) {
                    continue;
                }
                final String downloadPath;
                // Below API 29 the shared public Downloads folder is used; from API 29 on, scoped
                // storage applies and the app-specific download folder is used.
                if (Build.VERSION.SDK_INT < 29) {
                    downloadPath = PathUtils.getExternalDownloadsPath() + File.separator + "EChat";
                }else {
                    downloadPath = PathUtils.getExternalAppDownloadPath() + File.separator + "EChat";
                }
                final FileLocalMsg fileMsg = (FileLocalMsg) localMsg;
                File file = ensureDirectory(downloadPath);
                // A message without a file name or URL ends the loop, so any later messages for
                // the same id are not processed.
                if (TextUtils.isEmpty(fileMsg.fileName) || TextUtils.isEmpty(fileMsg.remoteFileUrl)) {
                    break;
                }
                File tmpFile = new File(file, fileMsg.fileName);
                // The canonical-path check skips names such as "../x" that would land outside the
                // EChat folder.
                if (!isWithinDirectory(file, tmpFile)) {
                    LogUtils.wTag(logTag, "file name resolves outside download directory: " + fileMsg.fileName);
                    continue;
                }
                if(downloadType == 1&&tmpFile.exists()){
                    tmpFile.delete();
                }
                // An existing file of equal size whose status is 1 counts as already downloaded,
                // and only its state is broadcast again. A smaller existing file gets a numbered
                // name instead, for example report.pdf becomes report(1).pdf. Otherwise the file
                // keeps its name and goes to resumeDownload.
                if (tmpFile.exists()) {
                    if (fileMsg.fileSize == tmpFile.length()) {
                        if (fileMsg.loadStatus == 1) {
                            ChatHandler.revokeMessage("downloadProgress", JsonUtil.toJSON(fileMsg));
                            continue;
                        }
                    } else {
                        if (fileMsg.fileSize > tmpFile.length()) {
                            tmpFile = uniqueFile(tmpFile);
                        }
                    }
                }
                // The in-progress state (status 2) is stored before the transfer starts. fileName
                // is updated so that resumeDownload writes to the possibly renamed file.
                fileMsg.loadStatus = 2;
                fileMsg.localFile = tmpFile.getAbsolutePath();
                fileMsg.fileName = tmpFile.getName();
                // This assignment shares the object rather than copying it, so webSocketMessage
                // itself now carries the new data that the callbacks later save.
                WebSocketMessage clone = webSocketMessage;
                clone.setData(JsonUtil.toJSON(fileMsg));

                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(clone);
                EChatHttpClient.getInstance(this).resumeDownload(fileMsg.remoteFileUrl, fileMsg.fileName, downloadPath, new EChatHttpClient.ProgressCallback<File>() {
                    // boundMsg holds this iteration's message for the callbacks, and
                    // lastProgressTime throttles the progress updates.
                    private final FileLocalMsg boundMsg;
                    private long lastProgressTime;

                    {
                        lastProgressTime = System.currentTimeMillis();
                        boundMsg = fileMsg;
                    }

                    @Override
                    public void onProgress(long total, long progress) {
                        long t = System.currentTimeMillis();
                        // Progress is pushed at most about once per second. If total is 0 or less,
                        // the stored fileSize stands in, and if that is not positive either, the
                        // update is dropped. For example, 512000 of 2048000 bytes gives 25.
                        if (t - lastProgressTime > 1000) {
                            if (total <= 0) {
                                if (boundMsg.fileSize > 0) {
                                    total = boundMsg.fileSize;
                                } else {
                                    return;
                                }
                            }
                            // Float division keeps the fraction; integer division would give 0
                            // until the download completes.
                            boundMsg.progress = (int) (progress / (float) total * 100);
                            ChatHandler.revokeMessage("downloadProgress", JsonUtil.toJSON(boundMsg));
                            lastProgressTime = t;
                        }
                    }

                    @Override
                    public void onSuccess(File res) {
                        if(res.exists()){
                            LogUtils.wTag(logTag,"file is exists :"+res.length());
                        }
                        // Status 1 marks completion. The message is saved asynchronously with an
                        // empty callback and then broadcast.
                        boundMsg.loadStatus = 1;
                        webSocketMessage.setData(JsonUtil.toJSON(boundMsg));
                        EChatCore.getInstance().getWebSocketMessageRepo().save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                            @Override
                            public void onLoaded(Long id) {
                            }
                        });
                        ChatHandler.revokeMessage("downloadProgress", JsonUtil.toJSON(boundMsg));
                    }

                    @Override
                    public void onError(String cause) {
                        // The stored status is re-read, and the last matching message wins. A
                        // stored status 3 is kept; any other status is replaced by 4.
                        List<WebSocketMessage> webSocketMessages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(boundMsg.getClientFileId());
                        Integer loadStatus = null;
                        for (WebSocketMessage webSocketMessage : webSocketMessages) {
                            loadStatus = JsonUtil.toBean(webSocketMessage.getData(), FileLocalMsg.class).loadStatus;
                        }
                        if (loadStatus.intValue() != 3) {
                            boundMsg.loadStatus = 4;
                            webSocketMessage.setData(JsonUtil.toJSON(boundMsg));
                        }
                        EChatCore.getInstance().getWebSocketMessageRepo().save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                            @Override
                            public void onLoaded(Long id) {

                            }
                        });
                        ChatHandler.revokeMessage("downloadProgress", JsonUtil.toJSON(boundMsg));
                    }
                });
            }

        } catch (Exception e) {
            LogUtils.eTag(logTag, e);
        }

    }

    /**
     * The separator is appended so that a sibling such as ".../EChat2/x" does not pass as a match
     * for the base ".../EChat".
     */
    private boolean isWithinDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * A plain file sitting at the folder path is deleted and replaced by a directory.
     */
    private File ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Inserts "(n)" before the last dot, counting up from 1 until the name is free. A leading dot
     * counts as no extension, so ".env" becomes ".env(1)".
     */
    private File uniqueFile(File file) {
        File parent = file.getParentFile();
        if (file.exists()) {
            String name = file.getName();
            int lastIndexOfDot = name.lastIndexOf('.');
            String prefix = name;
            String suffix = "";
            if (lastIndexOfDot > 0) {
                prefix = name.substring(0, lastIndexOfDot);
                suffix = name.substring(lastIndexOfDot);
            }
            int uniqueNumber = 0;
            while (file.exists()) {
                uniqueNumber++;
                name = prefix + "(" + uniqueNumber + ")" + suffix;
                file = new File(parent, name);
            }

        }
        return file;
    }
}
