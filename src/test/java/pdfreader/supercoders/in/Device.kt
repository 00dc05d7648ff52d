package pdfreader.supercoders.`in`

import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import java.io.File
import java.nio.file.Files
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** One storage root for every test, as FileProvider keeps the root it first saw. */
private val storageRoot = Files.createTempDirectory("storage")

/** Registers empty shared storage as a device has it, with all-files access given or not; returns its root. */
fun sharedStorage(granted: Boolean = true): File {
    storageRoot.toFile().listFiles()!!.forEach { it.deleteRecursively() }
    ShadowEnvironment.setExternalStorageDirectory(storageRoot)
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

/** Writes a PDF of blank pages with PDFBox, with an outline of (title, page) items and a user password. */
fun File.pdf(path: String, pages: Int = 3, outline: List<Pair<String, Int>> = emptyList(), password: String? = null): File {
    val file = File(this, path)
    file.parentFile!!.mkdirs()
    PDDocument().use { document ->
        repeat(pages) { document.addPage(PDPage()) }
        if (outline.isNotEmpty()) {
            document.documentCatalog.documentOutline = PDDocumentOutline().apply {
                outline.forEach { (title, page) ->
                    addLast(PDOutlineItem().apply { this.title = title; setDestination(document.getPage(page)) })
                }
            }
        }
        if (password != null) {
            document.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
        }
        document.save(file)
    }
    return file
}
