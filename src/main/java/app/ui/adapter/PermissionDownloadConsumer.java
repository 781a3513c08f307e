/*
 * Receives the result of a runtime permission request as a Boolean. When the result is true, it
 * downloads url into a file named fileName in the app's storage directory on the SD card and gives
 * a callback tied to the owning adapter. When the result is false, it shows a toast saying that
 * the permission is required. The three constructors record which adapter owns the request. accept
 * switches on that value to choose the cast, whether a progress dialog is shown, and which
 * callback class is used.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.content.ContentResolver;

import androidx.fragment.app.FragmentActivity;

import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.SampleApplicationLike;

import java.io.File;

import app.api.FileDownloader;
import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class PermissionDownloadConsumer implements Consumer<Boolean> {
    // 0: DocUploadAdapter, 1: MaterialAdapter3, 2: MaterialAdapter2
    public final int type;
    public final FragmentActivity activity;
    public final String fileName;
    public final String url;
    /**
     * Stored as Object and cast back in accept according to type.
     */
    public final Object owner;

    public PermissionDownloadConsumer(FragmentActivity activity, String fileName, String url, final MaterialAdapter2 materialAdapter2) {
        this.type = 2;
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
        this.owner = materialAdapter2;
    }

	public PermissionDownloadConsumer(FragmentActivity activity, String fileName, String url, final MaterialAdapter3 materialAdapter3) {
		this.type = 1;
		this.activity = activity;
		this.fileName = fileName;
		this.url = url;
		this.owner = materialAdapter3;
	}

    public PermissionDownloadConsumer(DocUploadAdapter docUploadAdapter, FragmentActivity activity, String fileName, String url) {
        this.type = 0;
        this.owner = docUploadAdapter;
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
    }

	@Override
	public final void accept(Boolean it) {
		// Each constructor sets type and owner together, so each branch's cast matches. A new
		// adapter needs both a new constructor and a new case.
		switch (type) {
			case 0: {
				DocUploadAdapter adapter = (DocUploadAdapter) owner;
				FragmentActivity activity = this.activity;
				String fileName = this.fileName;
				String downloadUrl = this.url;
				// These checks throw before any work is done if the adapter, activity or file name
				// is null; url is checked only once the permission is granted.
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(activity, "$activity");
				Intrinsics.checkNotNullParameter(fileName, "$fileName");
				Intrinsics.checkNotNullExpressionValue(it, "it");
				if (it.booleanValue()) {
					FileDownloader downloader = new FileDownloader();
					// Only this branch uses a progress dialog. It must already be assigned on the
					// DocUploadAdapter, or the uninitialized-property call throws and nothing is
					// downloaded.
					ProgressDialog pd = adapter.progressDialog;
					if (pd == null) {
						Intrinsics.throwUninitializedPropertyAccessException("pd");
						pd = null;
					}
					pd.show();
					// The target path is the directory from getAppStorageInSDCard joined with
					// fileName; for example, fileName report.pdf gives <storage dir>/report.pdf.
					File file = new File(CommonUtils.getAppStorageInSDCard(activity).getAbsolutePath(), fileName);
					ContentResolver contentResolver = activity.getContentResolver();
					Intrinsics.checkNotNullExpressionValue(contentResolver, "activity.contentResolver");
					Intrinsics.checkNotNull(downloadUrl);
					// The same File object goes to both the downloader and the callback, so both
					// refer to one path.
					downloader.download(contentResolver, downloadUrl, file, new DownloadCallback2(activity, adapter, fileName, file));
				} else {
					// When the permission is denied nothing starts, not even the dialog.
					CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), "需要相应权限");
				}
				return;
			}
			case 1: {
				FragmentActivity activity = this.activity;
				String fileName = this.fileName;
				String downloadUrl = this.url;
				MaterialAdapter3 adapter = (MaterialAdapter3) owner;
				Intrinsics.checkNotNullParameter(activity, "$activity");
				Intrinsics.checkNotNullParameter(fileName, "$fileName");
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullExpressionValue(it, "it");
				// Same flow as the DocUploadAdapter case, but with no progress dialog; it finishes
				// in DownloadCallback3.
				if (it.booleanValue()) {
					FileDownloader downloader = new FileDownloader();
					File file = new File(CommonUtils.getAppStorageInSDCard(activity).getAbsolutePath(), fileName);
					ContentResolver contentResolver = activity.getContentResolver();
					Intrinsics.checkNotNullExpressionValue(contentResolver, "activity.contentResolver");
					Intrinsics.checkNotNull(downloadUrl);
					downloader.download(contentResolver, downloadUrl, file, new DownloadCallback3(activity, adapter, fileName, file));
					return;
				}
				CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), "需要相应权限");
				return;
			}
			// Reached for type 2, which only the MaterialAdapter2 constructor sets; this branch
			// finishes in DownloadCallback.
			default: {
				FragmentActivity activity = this.activity;
				String fileName = this.fileName;
				String downloadUrl = this.url;
				MaterialAdapter2 adapter = (MaterialAdapter2) owner;
				Intrinsics.checkNotNullParameter(activity, "$activity");
				Intrinsics.checkNotNullParameter(fileName, "$fileName");
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullExpressionValue(it, "it");
				if (it.booleanValue()) {
					FileDownloader downloader = new FileDownloader();
					File file = new File(CommonUtils.getAppStorageInSDCard(activity).getAbsolutePath(), fileName);
					ContentResolver contentResolver = activity.getContentResolver();
					Intrinsics.checkNotNullExpressionValue(contentResolver, "activity.contentResolver");
					Intrinsics.checkNotNull(downloadUrl);
					downloader.download(contentResolver, downloadUrl, file, new DownloadCallback(activity, adapter, fileName, file));
					return;
				}
				CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), "需要相应权限");
				return;
			}
		}
	}
}
