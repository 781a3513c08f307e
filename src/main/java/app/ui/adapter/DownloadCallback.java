/*
 * Bridges FileDownloader progress reports to the UI thread of the given activity. A failure posts
 * a DispatchTask for the adapter, and each progress report posts a DownloadProgressRunnable
 * carrying the counts, the done flag, the file name and the target file.
 */
package app.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import app.api.FileDownloader;
import app.task2.DispatchTask;

import java.io.File;

/**
 *  文 件 名：DownloadCallback
 *  描    述：下载进度回调
 */
public final class DownloadCallback implements FileDownloader.ProgressListener {

  public final FragmentActivity activity;
  public final MaterialAdapter2 fragment;
  public final String fileName;
  public final File file;

  public DownloadCallback(FragmentActivity activity, MaterialAdapter2 fragment, String fileName, File file) {
    this.activity = activity;
    this.fragment = fragment;
    this.fileName = fileName;
    this.file = file;
  }

  @Override
  public void failed(String msg) {
    // runOnUiThread runs the task at once if already on the UI thread and posts it otherwise, so
    // the adapter's UI is only touched on that thread.
    activity.runOnUiThread(new DispatchTask(fragment));
  }

  @Override
  public void onProgress(long progress, long total, boolean done) {
    // A new runnable is made per report, so each one carries that report's own progress, total and
    // done values.
    activity.runOnUiThread(new DownloadProgressRunnable(fragment,progress,total,done,activity,fileName,file));
  }
}
