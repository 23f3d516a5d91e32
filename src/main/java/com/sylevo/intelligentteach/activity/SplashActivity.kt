/*
 * Holds the splash screen until storage, camera and phone permissions are granted, then waits two
 * seconds and opens the login or main screen. On first creation, requestAllNeedPermission either
 * proceeds or asks through EasyPermissions. The system result is forwarded to EasyPermissions,
 * which reruns that annotated method once every permission is held, or reports a denial that opens
 * the app-settings dialog. Returning from settings checks the permissions again. The single
 * Handler carries the delayed jump and is cleared in onDestroy.
 */
package com.sylevo.intelligentteach.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.login.activity.LoginActivity
import com.sylevo.intelligentteach.preference.SPUtils
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.LogUtil

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    private val mHandler = Handler()

    companion object {
        const val RC_STORAGE_CAMERA_PHONE_PERM = 1101
        // The one permission set checked and requested throughout this class; all four must be
        // held before next runs.
        val APP_ALL_NEED_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
        )
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh launch starts the request; a restored instance proceeds only if every
        // permission is already held, and otherwise does nothing here.
        if (savedInstanceState == null)
            requestAllNeedPermission()
        else if (hasAllNeedPermissions())
            next()
    }

    override fun initData() {
        super.initData()
        LogUtil.e("url2", SPUtils.getStr("base_url", ""))
    }

    /**
     * Any denial, whatever the request code or list, points the user to the system settings
     * screen; that screen's result comes back through onActivityResult.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AppSettingsDialog.Builder(this)
            .setTitle("提示")
            .setRationale(getString(R.string.rationale_redirect_to_settings))
            .build()
            .show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // next() runs from requestAllNeedPermission, which EasyPermissions reruns once all are granted.
    }

    @AfterPermissionGranted(RC_STORAGE_CAMERA_PHONE_PERM)
    fun requestAllNeedPermission() {
        if (hasAllNeedPermissions()) {
            next()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    RC_STORAGE_CAMERA_PHONE_PERM, *APP_ALL_NEED_PERMISSIONS
                )
                    .setRationale(getString(R.string.rationale_request_permissions))
                    .build()
            )
        }

    }

    private fun hasAllNeedPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *APP_ALL_NEED_PERMISSIONS)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls the granted or denied callback and,
        // when all are granted, the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Back from the app settings screen: check the permissions again
            if (hasAllNeedPermissions()) {
                next()
            } else {
                AppSettingsDialog.Builder(this)
                    .setTitle("提示")
                    .setRationale(getString(R.string.rationale_redirect_to_settings))
                    .build()
                    .show()
            }
        }
    }

    fun next() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // An empty or absent saved token sends the user to the login screen; any other
                // value goes to MainActivity.
                if (TextUtils.isEmpty(SPUtils.getStr("token", ""))) {
                    ActivityHelper.jumpActivity(this@SplashActivity, LoginActivity::class.java)
                } else {
                    ActivityHelper.jumpActivity(this@SplashActivity, MainActivity::class.java)
                }
            }
        }, 2000)


    }

    override fun onDestroy() {
        // Drops the pending two-second jump so it cannot start another screen from a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
