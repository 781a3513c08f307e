/*
 * Provides shared MediaScannerConnection scan-completion callbacks whose onScanCompleted does
 * nothing. The nine static instances, built with ids 0 to 8, therefore all behave the same when a
 * scan finishes.
 */
package app.ui.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
  public static final ScanCompletedListener ZERO;

  static {
    // Assigning fields declared further down is legal inside a static initializer. These six are
    // set before INSTANCE, FILE_SCANNED and DOWNLOAD_SCANNED, which are initialized in declaration
    // order afterwards.
    ZERO = new ScanCompletedListener(0);
    ONE = new ScanCompletedListener(1);
    TWO = new ScanCompletedListener(2);
    THREE = new ScanCompletedListener(3);
    FOUR = new ScanCompletedListener(4);
    FIVE = new ScanCompletedListener(5);
  }
  public static final ScanCompletedListener ONE;
  public static final ScanCompletedListener TWO;
  public static final ScanCompletedListener THREE;
  public static final ScanCompletedListener FOUR;
  public static final ScanCompletedListener FIVE;
  public static final ScanCompletedListener INSTANCE = new ScanCompletedListener(6);
  public static final ScanCompletedListener FILE_SCANNED = new ScanCompletedListener(7);
  public static final ScanCompletedListener DOWNLOAD_SCANNED = new ScanCompletedListener(8);

  /**
   * The id is not stored, so instances differ only by identity.
   */
  public ScanCompletedListener(int id) {
  }

  /**
   * Completes with no action for any path and URI, including a null URI.
   */
  @Override
  public final void onScanCompleted(String path, Uri uri) {
  }

}
