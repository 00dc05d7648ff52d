package pdfreader.supercoders.`in`

import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Registers shared storage as a device has it, with all-files access given or not; returns its root. */
fun sharedStorage(granted: Boolean = true): File {
    ShadowEnvironment.addExternalDir("emulated")
    grantAllFilesAccess(granted)
    return Environment.getExternalStorageDirectory()
}

fun grantAllFilesAccess(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )
}

/** Writes a file of the given size, creating its folders, with the given age. */
fun File.file(path: String, size: Int = 10, modified: Long = System.currentTimeMillis()): File {
    val file = File(this, path)
    file.parentFile!!.mkdirs()
    file.writeBytes(ByteArray(size))
    file.setLastModified(modified)
    return file
}

/** Runs the main looper until the condition holds, for work that other threads post to it. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
        Thread.sleep(20)
    }
}
