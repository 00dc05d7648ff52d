/*
 * Exercises the in-app file picker and the getFilesList extension on File. Each test gets a new
 * class instance, so its fields create a fresh storage root first and then a new MainActivity on
 * it. The picker's ListView is queried anew on each use. Its adapter items are read as File
 * objects, and taps click them by position.
 */
package pdfreader.supercoders.`in`

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdfreader.supercoders.`in`.activity.MainActivity
import pdfreader.supercoders.`in`.activity.PdfViewActivity
import pdfreader.supercoders.`in`.utils.getFilesList

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    private val root = sharedStorage()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Looked up on each use instead of being kept.
     */
    private val tree get() = activity.findViewById<ListView>(R.id.filesTreeView)

    private fun listed() = (0 until tree.adapter.count).map { tree.adapter.getItem(it) as File }

    /**
     * indexOf gives -1 for a file that is not listed, so a tap on an unlisted file clicks no real
     * row.
     */
    private fun tap(file: File) = tree.performItemClick(null, listed().indexOf(file), 0)

    @Test
    fun listingPutsTheParentFirstBelowTheRootAndLeavesHiddenFilesOut() {
        val docs = File(root, "Docs")
        val book = docs.file("book.pdf")
        docs.file(".hidden.pdf")
        val empty = File(docs, "empty").apply { mkdirs() }
        // At the root no parent entry is added, and hidden names are skipped.
        assertEquals(listOf(docs), root.getFilesList())
        // Below the root the parent folder comes first, so the user can step up.
        assertEquals(root, docs.getFilesList()[0])
        assertEquals(setOf(book, empty), docs.getFilesList().drop(1).toSet())
        // An empty folder lists only its parent. The cast also checks that the result is an
        // ArrayList.
        assertEquals(listOf(docs), empty.getFilesList() as ArrayList<File>)
    }

    @Test
    fun browseFoldersUpAndBackToTheMainScreen() {
        val docs = File(root, "Docs")
        val book = docs.file("book.pdf")
        val notes = docs.file("notes.txt")
        root.file(".hidden")
        // The opeen item swaps the main page for the picker and changes the title. The root
        // listing leaves out the hidden file.
        shadowOf(activity).clickMenuItem(R.id.opeen)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_page).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filepicker).visibility)
        assertEquals("SELECT PDF FILE", activity.title)
        assertEquals(listOf(docs), listed())

        tap(docs)
        assertEquals(listOf(root), listed().take(1))
        assertEquals(setOf(book, notes), listed().drop(1).toSet())
        // A PDF row shows the PDF icon and hides the generic file icon.
        val row = tree.adapter.getView(listed().indexOf(book), null, tree)
        assertEquals("book.pdf", row.findViewById<TextView>(R.id.filetext).text)
        assertEquals(View.VISIBLE, row.findViewById<ImageView>(R.id.pdf_img).visibility)
        assertEquals(View.GONE, row.findViewById<ImageView>(R.id.file_img).visibility)

        tap(root)
        assertEquals(listOf(docs), listed())
        // Back from the picker returns to the main page and restores the title; it does not finish
        // the activity.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_page).visibility)
        assertEquals("PDF READER", activity.title)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pickedPdfOpensInTheViewerAndOtherFilesInAnotherApp() {
        val book = root.file("book.pdf")
        val notes = root.file("notes.txt")
        shadowOf(activity).clickMenuItem(R.id.opeen)
        tap(book)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewActivity::class.java.name, open.component!!.className)
        assertEquals(book.absolutePath, open.getStringExtra("url"))
        // Picking a PDF opens the viewer with its path and closes the picker.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filepicker).visibility)

        shadowOf(activity).clickMenuItem(R.id.opeen)
        tap(notes)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Other files go to another app through a FileProvider content URI. That URI carries the
        // MIME type for the file and a read grant, because the receiving app cannot read the path
        // itself.
        assertEquals("content", view.data!!.scheme)
        assertEquals("pdfreader.supercoders.in.provider", view.data!!.authority)
        assertEquals("text/plain", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
