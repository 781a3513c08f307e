/*
 * Serves two result launchers, chosen by type. Type 0 handles a camera capture's Boolean success,
 * and any other type handles a picked file's ActivityResult. A picked file's path is resolved and
 * rejected if it is a picture or larger than 5 MB. Otherwise it is stored as the local path of the
 * adapter item at the fragment's current position, which is then redrawn.
 */
package app.clockin.calendar;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.CommonUtils;
import com.ck.baseresoure.PathUtils;
import com.hrm.fyw.model.bean.MaterialBean;

import java.io.File;

//拍照及选择文件的结果
 public final class PictureResultCallback implements ActivityResultCallback {
    public final int type;
    public final DocPicFragment fragment;

    public PictureResultCallback(DocPicFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object o) {
        switch (type) {
            case 0: {
                //拍照
                Boolean take = (Boolean) o;
                if (take) {
                    fragment.handlePictureUri(fragment.getCameraUri());
                }
                return;
            }
            default: {
                //选择文件
                ActivityResult result = (ActivityResult) o;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    String mPicturePath = PathUtils.getPath(fragment.getMContext(), data == null ? null : data.getData());
                    // If no path can be resolved, for example when the result carries no data, the
                    // pick is dropped silently.
                    if (mPicturePath == null) {
                        return;
                    }
                    File f = new File(mPicturePath);
                    //校验是否为非图片格式
                    if(CommonUtils.isValidPictureFile(mPicturePath)){
                        fragment.showToast("请选择非图片格式");
                        return;
                    }
                    //校验文件大小
                    if(new File(f.getAbsolutePath()).length()>5242880L){
                        fragment.showToast("文件大小不超过5M");
                        return;
                    }
                    ((MaterialBean) fragment.adapter.getData().get(fragment.currentPosition)).setLocalPath(f.getAbsolutePath());
                    fragment.adapter.notifyItemChanged(fragment.currentPosition);
                }
                return;
            }
        }
    }
}
