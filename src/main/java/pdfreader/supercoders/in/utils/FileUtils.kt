/*
 * Helpers for a file browser: list a directory's visible children, label entries, and hand a file
 * to another app through a FileProvider content URI, with getMimeType choosing the MIME type from
 * its extension.
 */
package pdfreader.supercoders.`in`.utils

import android.content.Intent
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import pdfreader.supercoders.`in`.R

private const val AUTHORITY = "pdfreader.supercoders.in.provider"

/**
 * Looks up the URL's extension in the platform table, so "a.pdf" gives application/pdf; an
 * extension the table does not know falls back to text/plain.
 */
fun getMimeType(url: String): String {
    var type: String? = null
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    if (extension != null) {
        val mime = MimeTypeMap.getSingleton()
        type = mime.getMimeTypeFromExtension(extension)
    }
    if (type == null) type = "text/plain"
    return type
}

// Outside the storage root the parent directory comes first, as a "go up" entry.
fun File.getFilesList(): List<File> {
    // listFiles returns null for a non-directory or a read error, and orEmpty then yields an empty
    // list.
    val items = listFiles()?.filter { !it.isHidden }
    return ArrayList(if (this.equals(Environment.getExternalStorageDirectory())) {
        items?.toList().orEmpty()
    } else {
        listOfNotNull(parentFile) + items?.toList().orEmpty()
    })
}

fun AppCompatActivity.renderParentLink(): String {
    return getString(R.string.go_parent_label)
}

fun renderItem(activity: AppCompatActivity, file: File): String {
    return if (file.isDirectory) {
        file.name
    } else {
        file.name
    }
}

fun AppCompatActivity.openFile(selectedItem: File) {

    val uri =
        FileProvider.getUriForFile(applicationContext, AUTHORITY,
            selectedItem
        )
    val mime = getMimeType(uri.toString())

    val intent = Intent(Intent.ACTION_VIEW)
    // Without this grant the receiving app cannot read the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setDataAndType(uri, mime)
    startActivity(intent)


}
