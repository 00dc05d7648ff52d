/*
 * Tells whether the app may read shared storage, and asks for it. The API level decides the route:
 * from Android 11 it is the all-files app op, which the user turns on in system settings, and
 * below that it is the runtime READ_EXTERNAL_STORAGE grant. Both methods pick the same branch on a
 * given device.
 */
package pdfreader.supercoders.`in`

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Storage access for reading every PDF on shared storage: all-files access from Android 11 on,
 * READ_EXTERNAL_STORAGE below that. MainActivity checks again in onResume after a request.
 */
object PermissionUtils {
    /**
     * Only the pre-Android 11 runtime request uses this; the settings route never reads it.
     */
    private const val REQUEST_CODE = 1

    fun checkStoragePermission(activity: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestStoragePermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            // Returns at once with no result, so a grant only shows on a later
            // checkStoragePermission call.
            activity.startActivity(intent)
        } else {
            // The prompt is asynchronous; the answer reaches the activity's permission callback
            // tagged with REQUEST_CODE.
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE
            )
        }
    }
}
