package pdfreader.supercoders.`in`.utils

import pdfreader.supercoders.`in`.models.FileItems

object SortTask {
    /**
     * Sorts list in place by date (s = 0), name (s = 1) or size (s = 2): descending when ds is
     * true, ascending when false. dates and sizes hold numbers as text and compare as numbers.
     */
    fun sortTasks(list: MutableList<FileItems>, s: Int, ds: Boolean) {
        val comparator: Comparator<FileItems> = when (s) {
            0 -> compareBy { it.dates?.toLongOrNull() }
            1 -> compareBy { it.names?.lowercase() }
            else -> compareBy { it.sizes?.toLongOrNull() }
        }
        list.sortWith(if (ds) comparator.reversed() else comparator)
    }
}
