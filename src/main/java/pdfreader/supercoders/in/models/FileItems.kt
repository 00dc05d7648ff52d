package pdfreader.supercoders.`in`.models

class FileItems {
    var id: Long = 0
    var paths: String? = null
    var types: String? = null
    var names: String? = null
    var dates: String? = null
    var sizes: String? = null

    override fun toString(): String {
        return paths.toString()
    }
}
