/*
 * Relays download progress and failure callbacks from FileDownloader to the given activity's UI
 * thread, wrapping each one in a runnable that acts on the MaterialAdapter3.
 */
package app.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import app.api.FileDownloader;
import app.task2.DispatchTask;

import java.io.File;

public final class DownloadCallback3 implements FileDownloader.ProgressListener {
   public final FragmentActivity activity;
   public final MaterialAdapter3 fragment;
   public final String fileName;
   public final File file;

   public DownloadCallback3(FragmentActivity activity, MaterialAdapter3 fragment, String fileName, File file) {
      this.activity = activity;
      this.fragment = fragment;
      this.fileName = fileName;
      this.file = file;
   }

   @Override
   public void failed(String errorMsg) {
      // On failure only the adapter is handed on, to a DispatchTask run on the UI thread.
      this.activity.runOnUiThread(new DispatchTask(this.fragment));
   }

   @Override
   public void onProgress(long progress, long total, boolean done) {
      // A new runnable is built for each callback, so it carries that call's progress, total and
      // done values plus the file name and the target file.
      this.activity.runOnUiThread(new DownloadProgressRunnable(this.fragment, progress, total, done, this.fileName, this.activity, this.file));
   }
}
