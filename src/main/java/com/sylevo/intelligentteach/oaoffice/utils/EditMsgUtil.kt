/*
 * Opens an attachment in another app, downloading it into the disk cache first when it is not
 * already there. openAnnex checks the extension against a fixed list, then either opens the cached
 * copy or calls dowloadFile. dowloadFile writes the file to the path from cachePath, which is the
 * same cache path openAnnex checks, so later opens of the same name reuse the cached copy.
 * openFile builds a view intent with a MIME type from the suffix.
 */
package com.sylevo.intelligentteach.oaoffice.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import com.sylevo.intelligentteach.bean.AnnexeBean
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.utils.FileUtils
import com.sylevo.intelligentteach.utils.ToastUtil
import com.sylevo.intelligentteach.widget.CustomProgressDialog
import com.lidroid.xutils.HttpUtils
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import java.io.File

class EditMsgUtil {

    companion object {

        private val suffixList = arrayListOf(".txt", ".doc", ".docx", ".pdf", ".xls", ".xlsx", ".ppt", ".pptx",
                ".png", ".jpeg", ".jpg", ".gif", ".mp3", ".wav", ".mp4", ".3gp", ".html", ".htm")

        fun openAnnex(context: Context, fileEntity: AnnexeBean?) {
            // A null bean or null name throws here, before any check runs.
            val fileName = File(fileEntity?.name!!).name
            var lastDot = fileName.lastIndexOf(".")
            // a name without an extension counts as an unsupported type
            val suffix = if (lastDot >= 0) fileName.substring(lastDot) else ""
            //判断是否支持打开的文件类型
            if (suffixList.contains(suffix)) {
                val diskCachePath = FileUtils.getDiskCacheDir(context) + File.separator + fileName
                val tempFile = File(diskCachePath)
                if (tempFile.exists()) {
                    openFile(context, tempFile, suffix)
                } else {
                    var path = fileEntity!!.path
                    dowloadFile(context, fileName, path, suffix)
                }
            } else {
                ToastUtil.toastShort(context, "暂不支持该文件预览!")
            }
        }

        fun openFile(context: Context, file: File, suffix: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri
            // From API 24 the file is shared through the FileProvider authority as a content URI,
            // and older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, "com.sylevo.intelligentteach.xixiu.fileprovider", file)
            } else {
                uri = Uri.fromFile(file)
            }
            // This lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, FileUtils.getMime(suffix))
            // This check avoids starting an activity when no installed app handles the MIME type.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)     //这里最好try一下，有可能会报错。 //比如说你的MIME类型是打开RAR，而你手机里面没有可以打开RAR的软件
            } else {
                ToastUtil.toastShort(context, "无可用打开方式！")
            }

        }

        fun dowloadFile(context: Context, name: String, url: String, suffix: String) {
            val downLoaderFile = HttpUtils()
            // An empty url returns silently, with no toast and no dialog.
            if (TextUtils.isEmpty(url)) return
            val path = cachePath(context, name) ?: return
            // The loading dialog shows in onStart, and both onSuccess and onFailure dismiss it.
            downLoaderFile.download(url, path, object : RequestCallBack<File>() {
                override fun onSuccess(responseInfo: ResponseInfo<File>) {
                    CustomProgressDialog.dismissLoading()
                    val result = responseInfo.result
                    openFile(context, result, suffix)
                }

                override fun onStart() {
                    super.onStart()
                    CustomProgressDialog.showLoading(context)
                }

                override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
                    super.onLoading(total, current, isUploading)
                }

                // A failure closes the dialog and tells the user.
                override fun onFailure(e: HttpException, s: String) {
                    CustomProgressDialog.dismissLoading()
                    ToastUtil.toastShort(context, "下载失败")
                }
            })

        }

        private fun cachePath(context: Context, name: String): String? {
            val baseName = File(name).name
            // This strips any directory part and rejects empty, "." and ".." names, so the
            // download cannot resolve outside the cache directory.
            if (baseName.isEmpty() || baseName == "." || baseName == "..") return null
            return FileUtils.getDiskCacheDir(context) + File.separator + baseName
        }

    }
}
