/*
 * Image-material page of the document commit flow run by SocialDocCommitActivity: it lists picData
 * in a DocUploadAdapter, lets each row take a photo, pick a gallery picture or choose a file, and
 * stores the compressed result as that bean's localPath. currentPosition carries the tapped row
 * from pickPicture through the result callbacks into savePicture. With no express page after it,
 * this page commits or temp-saves on its own, uploading local pictures first; otherwise ll_next
 * moves on and the express page later calls uploadForExtend or saveForExtend, which upload in turn
 * and report over LiveEventBus. splitForSave refills mShouldData and mSuccessData before each save
 * or upload.
 */
package app.clockin.calendar

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.ui.adapter.DocUploadAdapter
import app.util.CommonUtils
import com.ck.baseresoure.PathUtils
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.dialog.Builder
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.ui.social.SocialDocCommitActivity
import com.hrm.fyw.ui.social.SocialDocViewModel
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import util.ViewIds

/**
 * 图像上传
 */
class DocPicFragment(
    val picData: List<MaterialBean>,
    val expressData: List<MaterialBean>,
    val infoData: List<MaterialBean>
) : BaseFragment<SocialDocViewModel>() {

    /**
     * Set in onFragmentFirstVisible; items(), savePicture and every upload path read it, so none
     * of them may run before the page is first shown.
     */
    lateinit var adapter: DocUploadAdapter

    /** 正在上传的材料的位置 */
    @JvmField
    var currentPosition = 0

    /**
     * Both launchers are registered while the fragment is constructed, as the Activity Result API
     * requires before it is created; PictureResultCallback kind 0 gets the camera's success flag
     * and kind 1 the file chooser's ActivityResult.
     */
    @JvmField
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), PictureResultCallback(this, 0) as ActivityResultCallback<Boolean>)
    private val chooseFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PictureResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    // 提交时累积的材料
    val mTempUploadList = ArrayList<Any?>()

    // 暂存时：需要上传的本地图片，和已上传过的材料
    val mShouldData = ArrayList<MaterialBean>()
    /**
     * Beans with no local picture, kept as they are (possibly with a writedValue from an earlier
     * upload); filled by splitForSave.
     */
    val mSuccessData = ArrayList<MaterialBean>()

    override fun layoutRes(): Int = R.layout.fragment_doc_info

    override fun providerVMClass(): Class<SocialDocViewModel> = SocialDocViewModel::class.java

    override fun onFragmentFirstVisible() {
        val rv = requireView().findViewById<View>(ViewIds.rv) as RecyclerView
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter = DocUploadAdapter(requireActivity(), rxPermissions)
        adapter.bindToRecyclerView(rv)
        adapter.setNewData(picData)
        // Each row's upload button hands back its bean and adapter position; the position decides
        // which row the picked picture is written to.
        adapter.uploadDocListener = DocUploadAdapter.UploadDocListener { data, pos -> pickPicture(data, pos) }

        // 后面没有快递页时，“下一步”换成“保存”和“提交”
        if (expressData.isEmpty()) {
            requireView().findViewById<View>(ViewIds.ll_next).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.ll_commit).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ll_save).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.ll_next).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ll_commit).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.ll_save).visibility = View.GONE
        }

        // Committing needs every row complete and then the user's confirmation in the dialog; the
        // dialog's positive button is what starts the uploads.
        onClick(ViewIds.ll_commit) {
            if (isSelectComplete()) {
                BaseDialog.with(mContext).apply {
                    setExtraContentViewTop(View.inflate(mContext, R.layout.layout_tip_img, null))
                    setContentMsg(
                        "提交后不可更改，确认提交？", Gravity.CENTER,
                        intArrayOf(0, Utils.dp2px(mContext, 20), 0, Utils.dp2px(mContext, 35))
                    )
                    setPositiveMsg("确定", Builder.PositiveClickListener { commit() })
                    setNegativeMsg("取消")
                }.create().show()
            }
        }
        onClick(ViewIds.ll_save) { save() }
        onClick(ViewIds.ll_next) {
            // isSelectComplete shows its own toast when a row is missing, so the page simply stays
            // put.
            if (isSelectComplete()) {
                val commitActivity = mContext as SocialDocCommitActivity
                // 图像页在资料页之后时快递页是第三页
                if (infoData.isEmpty()) commitActivity.switchTo2() else commitActivity.switchTo3()
            }
        }
        // 有资料页时回到资料页，否则关闭
        onClick(ViewIds.ll_pre) {
            if (infoData.isEmpty()) activity?.finish() else (mContext as SocialDocCommitActivity).switchTo1()
        }

        // Result of commitMaterials: the loading indicator always goes; only data equal to "true"
        // closes the activity, a null value counts as failure.
        mViewModel.mCommitMaterials.observe(this, Observer {
            dismissLoading()
            if ("true" == it?.data) {
                showToast("提交资料成功")
                activity?.finish()
            } else {
                showToast("提交资料失败")
            }
        })
        // Any mFinished change only hides the loading indicator that commit or save showed.
        mViewModel.mFinished.observe(this, Observer { dismissLoading() })
    }

    /**
     * A view missing from the layout gets no listener and no error. The last click time lives in
     * CommonUtils, so every debounced tap shares one clock: last click at 1000 ms, a tap at 1250
     * is dropped (250 is not above 300), a tap at 1400 runs and becomes the new last click;
     * Checkable views skip the wait.
     */
    private fun onClick(id: Int, action: () -> Unit) {
        val view = requireView().findViewById<View>(id) ?: return
        view.setOnClickListener {
            // 300毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || view is Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis)
                action()
            }
        }
    }

    /**
     * 图片材料拍照或从图库选择；非图片材料选择文件（PictureResultCallback 校验格式和大小）
     */
    private fun pickPicture(data: MaterialBean, pos: Int) {
        // Stored before any dialog opens because savePicture writes into the row at this position
        // when the result comes back.
        currentPosition = pos
        val sample = data.materialSampleLink
        // A blank sample link, or one whose extension is a picture type, makes this a picture
        // material with camera and gallery choices; a sample such as "x.pdf" goes to the file
        // chooser instead.
        if (sample.isNullOrBlank() || CommonUtils.isValidPictureFile(CommonUtils.getExtensionName(sample))) {
            showCameraAndGalleryDialog({}, {
                // The camera needs camera and storage permissions; the file name carries the
                // current time in milliseconds, so each shot gets its own file.
                requestPermissionWithTip(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    "拍照需要获得相机和存储权限",
                    CameraLaunchAction(this, "Doc_Camera_" + System.currentTimeMillis() + ".jpg"),
                    ShowPermissionToast(this)
                )
            }, {
                requestPermissionWithTip(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    "浏览相册需要获得存储权限",
                    OpenGalleryAction(this),
                    ShowStoragePermissionToast(this)
                )
            })
        } else {
            // Any MIME type, openable documents only; the result goes to PictureResultCallback
            // kind 1, which checks format and size.
            requestPermissionWithTip(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                "选择文件需要获得存储权限",
                { chooseFileLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)) },
                ShowStoragePermissionToast(this)
            )
        }
    }

    /**
     * 相机拍好的照片
     */
    fun handlePictureUri(uri: Uri?) = savePicture(PathUtils.getPath(mContext, uri))

    /**
     * 图库选择的图片，校验图片格式
     */
    fun handleGalleryUri(uri: Uri?) {
        // A URI that resolves to no path is reported as a wrong format, same as an unsupported
        // extension.
        val path = PathUtils.getPath(mContext, uri)
        if (path.isNullOrEmpty() || !CommonUtils.isValidPictureFile(CommonUtils.getExtensionName(path))) {
            showToast("文件格式错误")
            return
        }
        savePicture(path)
    }

    /**
     * 压缩、旋转后存到图片目录，记为当前材料的本地路径
     */
    private fun savePicture(path: String?) {
        // A null or empty path, for example from an unresolved camera URI, leaves the row
        // unchanged.
        if (path.isNullOrEmpty()) return
        val file = File(path)
        val bitmap = Utils.rotateBitmapInNeeded(path, Utils.getSmallBitmap(path))
        val targetFile = File(CommonUtils.getExternalPicDir(requireActivity()), file.name)
        // A file of the same name already in the picture directory is removed first, so the new
        // picture replaces it.
        if (targetFile.exists()) targetFile.delete()
        // When saving returns null the original file is used, so the row still gets a local path.
        val saved = Utils.saveBitmapToImgFile(bitmap, targetFile) ?: file
        (adapter.data[currentPosition] as MaterialBean).localPath = saved.absolutePath
        // Only the changed row is redrawn.
        adapter.notifyItemChanged(currentPosition)
    }

    /**
     * A non-blank localPath marks a picture picked on this device that still has to be uploaded.
     */
    private fun hasLocal(bean: MaterialBean) = !bean.localPath.isNullOrBlank()

    private fun items(): List<MaterialBean> = adapter.data.map { it as MaterialBean }

    /**
     * 每项材料都已选图或已上传过
     */
    fun isSelectComplete(): Boolean {
        // Stops at the first row with neither a local picture nor a writedValue and toasts once;
        // an empty list counts as complete.
        for (bean in items()) {
            if (!hasLocal(bean) && bean.writedValue.isNullOrBlank()) {
                showToast("请将图像资料上传完整")
                return false
            }
        }
        return true
    }

    /**
     * Both return every adapter bean cast to MaterialBean, with no filtering.
     */
    fun getCompleteDatas(): List<MaterialBean> = items()

    fun getSaveList(): List<MaterialBean> = items()

    /**
     * 上传全部本地图片后提交
     */
    private fun commit() {
        showLoading("正在提交...", true)
        mTempUploadList.clear()
        // 无需上传的先计数，上传中的图片各自成功后加一，全部成功时提交
        val successCount = Ref.IntRef()
        // Rows with nothing to upload count as done up front: five rows with two local pictures
        // start the count at 3, leaving 2 to the upload coroutines.
        successCount.element = items().count { !hasLocal(it) }
        // 没有需要上传的图片时直接提交
        if (successCount.element == adapter.data.size) {
            mTempUploadList.addAll(adapter.data)
            mViewModel.commitMaterials(Gson().toJson(mTempUploadList))
            return
        }
        // Every local picture is uploaded in its own coroutine, all started together; the bean and
        // the counter sit in Ref holders so each coroutine works on its own bean but the same
        // shared count.
        for (bean in items().filter { hasLocal(it) }) {
            val tempBean = Ref.ObjectRef<MaterialBean>()
            tempBean.element = bean
            launch { UploadMaterialsCoroutine(tempBean, successCount, this@DocPicFragment)() }
        }
    }

    /**
     * 上传本地图片后暂存
     */
    private fun save() {
        showLoading("正在暂存...", true)
        mTempUploadList.clear()
        // Rows without a local picture are temp-saved as they are; only rows in mShouldData need
        // an upload first.
        splitForSave()
        if (mShouldData.isEmpty()) {
            mTempUploadList.addAll(mSuccessData)
            mViewModel.tempSaveMaterials(Gson().toJson(mTempUploadList))
            return
        }
        // Unlike commit, this count starts at zero and covers only the uploads of mShouldData.
        val shouldSuccessCount = Ref.IntRef()
        for (bean in mShouldData) {
            val tempBean = Ref.ObjectRef<MaterialBean>()
            tempBean.element = bean
            launch { picSaveSuspend(tempBean, shouldSuccessCount) }
        }
    }

    /**
     * Splits the adapter rows by hasLocal into the two lists, clearing both first so no earlier
     * run leaves beans behind.
     */
    private fun splitForSave() {
        mShouldData.clear()
        mSuccessData.clear()
        for (bean in items()) {
            if (hasLocal(bean)) mShouldData.add(bean) else mSuccessData.add(bean)
        }
    }

    /**
     * 快递页提交时调用：上传本地图片，结果经 "upload" 事件通知
     */
    fun uploadForExtend() = uploadAndPost("upload")

    /**
     * 快递页暂存时调用：上传本地图片，结果经 "SAVE" 事件通知
     */
    fun saveForExtend() = uploadAndPost("SAVE")

    /**
     * Uploads the local pictures one after another in a single coroutine and stops at the first
     * failure, toasting that item's name. The key gets true when every upload succeeded, including
     * when there was nothing to upload, and false otherwise.
     */
    private fun uploadAndPost(key: String) {
        splitForSave()
        launch {
            var ok = true
            for (bean in mShouldData) {
                if (!uploadOne(bean)) {
                    ok = false
                    showToast("${bean.name}上传失败")
                    break
                }
            }
            LiveEventBus.get(key).post(ok)
        }
    }

    /**
     * Callers pass only beans that hasLocal accepted, so localPath is non-null here; the network
     * call runs on the IO dispatcher and any exception counts as a failed upload.
     */
    private suspend fun uploadOne(bean: MaterialBean): Boolean = withContext(Dispatchers.IO) {
        val file = File(bean.localPath!!)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", URLEncoder.encode(file.name, "UTF-8"), file.asRequestBody("image/*".toMediaType()))
            .build()
        try {
            val response = ApiClient.service.uploadFile("https://social.portal.example/api/UploadImg", body)
            // Success is judged by comparing the response message with the exact success text; the
            // returned executeResult becomes writedValue, which later lets isSelectComplete accept
            // the row without a local picture.
            if ("上传成功" == response.msg) {
                bean.writedValue = response.executeResult
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
}
