package pdfreader.supercoders.`in`.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

object ExtraPathUtil {
    /** The file path behind a file URI, or a content URI's _data column; null when there is none. */
    fun getRealPathFromURI(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return try {
            context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex("_data")
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
