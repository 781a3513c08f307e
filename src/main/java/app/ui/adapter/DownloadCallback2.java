/*
 * Forwards download events from FileDownloader to the UI thread: a failure posts a DispatchTask
 * built from the adapter, and each progress report posts a DownloadProgressRunnable carrying the
 * counts, file name, activity and target file.
 */
package app.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import app.api.FileDownloader;
import app.task2.DispatchTask;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class DownloadCallback2 implements FileDownloader.ProgressListener {
  public final FragmentActivity activity;
  public final DocUploadAdapter adapter;
  public final String fileName;
  public final File file;

  public DownloadCallback2(FragmentActivity activity, DocUploadAdapter adapter, String fileName, File file) {
    this.activity = activity;
    this.adapter = adapter;
    this.fileName = fileName;
    this.file = file;
  }

  @Override
  public void failed(@NotNull String msg) {
    // The failure message is dropped; only the adapter reaches the posted task.
    this.activity.runOnUiThread(new DispatchTask(this.adapter));
  }

  @Override
  public void onProgress(long downloaded, long total, boolean finished) {
    this.activity.runOnUiThread(new DownloadProgressRunnable(this.adapter, downloaded, total, finished, this.fileName, this.activity, this.file));
  }
}
