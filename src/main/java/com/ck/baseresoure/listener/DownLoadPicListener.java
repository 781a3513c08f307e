package com.ck.baseresoure.listener;

import java.io.File;

/**
 * Result of {@code ImageLoaderHelper.downloadPic}: called on the main thread with the downloaded
 * file, or with fail() when there is no url or the download fails.
 */
public interface DownLoadPicListener {

    void fail();

    void success(File file);
}
