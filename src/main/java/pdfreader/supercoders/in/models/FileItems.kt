package pdfreader.supercoders.`in`.models

class FileItems {
    var id: Long = 0
    var paths: String? = null
    var types: String? = null
    var names: String? = null
    var dates: String? = null
    var sizes: String? = null

    // Two items with the same path are the same file.
    override fun equals(other: Any?): Boolean = other is FileItems && other.paths == paths

    override fun hashCode(): Int = paths.hashCode()

    override fun toString(): String {
        return paths.toString()
    }
}
