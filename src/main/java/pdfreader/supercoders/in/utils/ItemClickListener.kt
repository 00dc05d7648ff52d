/*
 * Callback through which a list item reports its selected path, possibly null.
 */
package pdfreader.supercoders.`in`.utils

interface ItemClickListener {
    fun onClick(path: String?)
}
