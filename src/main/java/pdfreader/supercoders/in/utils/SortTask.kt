package pdfreader.supercoders.`in`.utils

import pdfreader.supercoders.`in`.models.FileItems

object SortTask {
    /**
     * Sorts list in place by date (sortType 0), name (1) or size (2): descending when descending
     * is true, ascending when false. dates and sizes hold numbers as text and compare as numbers.
     */
    fun sortTasks(list: MutableList<FileItems>, sortType: Int, descending: Boolean) {
        val comparator: Comparator<FileItems> = when (sortType) {
            0 -> compareBy { it.dates?.toLongOrNull() }
            1 -> compareBy { it.names?.lowercase() }
            else -> compareBy { it.sizes?.toLongOrNull() }
        }
        list.sortWith(if (descending) comparator.reversed() else comparator)
    }
}
