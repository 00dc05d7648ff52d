package pdfreader.supercoders.`in`.utils

import android.content.Context
import android.net.Uri

object PathUtil {
    /** The file path behind a file or content URI, null when there is none (Android 7 and below). */
    fun getPath(context: Context, uri: Uri): String? = ExtraPathUtil.getRealPathFromURI(context, uri)
}
