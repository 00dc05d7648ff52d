/*
 * Tests PdfViewActivity against the PDFView class under stubs, which reads the file with PDFBox
 * and posts its load to the main looper. Every open therefore idles the looper before checking. A
 * fresh storage root per test holds PDFs written by the pdf helper, with pages, an outline or a
 * password. The tests cover app and external URIs, zoom, the saved swipe layout, the contents
 * sheet, passwords, tap-to-hide tools and the page-based interstitial call.
 */
package pdfreader.supercoders.`in`

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pdfreader.supercoders.`in`.activity.PdfViewActivity
import pdfreader.supercoders.`in`.utils.StaticUtils

@RunWith(RobolectricTestRunner::class)
class ViewerTest {
    private val root = sharedStorage()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): PdfViewActivity =
        Robolectric.buildActivity(PdfViewActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    /** As MainActivity opens a book. */
    private fun fromApp(file: File) = open(Intent(app, PdfViewActivity::class.java).putExtra("url", file.absolutePath))

    private val PdfViewActivity.pdf get() = findViewById<PDFView>(R.id.pdfView)
    /**
     * Both parts are needed, so a failed load that leaves the progress view up, or one with no
     * pages, counts as not loaded.
     */
    private val PdfViewActivity.loaded get() = pdf.pageCount > 0 && findViewById<View>(R.id.progress).visibility == View.GONE

    private fun PdfViewActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun opensAPdfFromTheApp() {
        val viewer = fromApp(root.pdf("Books/book.pdf", pages = 3))
        assertTrue(viewer.loaded)
        assertEquals(3, viewer.pdf.pageCount)
    }

    @Test
    fun opensAFileOrContentUriFromAnotherApp() {
        val book = root.pdf("Download/book.pdf")
        // A file URI and a content URI from the app's own provider authority must both open.
        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.fromFile(book))).loaded)
        val content = FileProvider.getUriForFile(app, "pdfreader.supercoders.in.provider", book)
        assertTrue(open(Intent(Intent.ACTION_VIEW, content)).loaded)

        val notes = root.file("notes.txt")
        // A text file fails to parse, and the toast names its path.
        assertFalse(open(Intent(Intent.ACTION_VIEW, Uri.fromFile(notes))).loaded)
        assertEquals("Path : " + notes.absolutePath, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun zoomsInAndResets() {
        val viewer = fromApp(root.pdf("book.pdf"))
        viewer.click(R.id.zoomingplus)
        viewer.click(R.id.zoomingplus)
        // Two plus taps must reach 1.5, and one minus tap returns to 1.
        assertEquals(1.5f, viewer.pdf.zoom, 0f)
        viewer.click(R.id.zoomingminus)
        assertEquals(1f, viewer.pdf.zoom, 0f)
    }

    @Test
    fun layoutIsSavedAndTheViewerReopensInIt() {
        val viewer = fromApp(root.pdf("book.pdf"))
        assertFalse(viewer.pdf.isSwipeHorizontal)
        viewer.click(R.id.horizontal)
        // Choosing horizontal stores the layout and restarts the viewer, which then reads the
        // stored value.
        assertTrue(StaticUtils.getLayout(app))
        assertTrue(viewer.isFinishing)
        val horizontal = open(shadowOf(viewer).nextStartedActivity)
        assertTrue(horizontal.loaded)
        assertTrue(horizontal.pdf.isSwipeHorizontal)

        horizontal.click(R.id.vertical)
        assertFalse(open(shadowOf(horizontal).nextStartedActivity).pdf.isSwipeHorizontal)
    }

    @Test
    fun contentsListTheOutlineAndJumpToItsPage() {
        // Outline items point at pages 0 and 2 of 3.
        val viewer = fromApp(root.pdf("book.pdf", pages = 3, outline = listOf("Intro" to 0, "Chapter" to 2)))
        viewer.click(R.id.toc)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<ListView>(R.id.list_item)
        // Casting the row to TextView works only while row_item's root view is the title view.
        val titles = (0 until list.adapter.count).map { (list.adapter.getView(it, null, list) as TextView).text.toString() }
        assertEquals(listOf("Intro", "Chapter"), titles)
        // Tapping "Chapter" (index 1) must jump to page 2 and close the sheet.
        list.performItemClick(null, 1, 1)
        assertEquals(2, viewer.pdf.currentPage)
        assertFalse(sheet.isShowing)

        fromApp(root.pdf("plain.pdf")).click(R.id.toc)
        val empty = ShadowDialog.getLatestDialog()
        // With no outline the sheet shows its no-items view instead of the list.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.noItem).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.list_item).visibility)
    }

    @Test
    fun protectedPdfOpensWithItsPassword() {
        val viewer = fromApp(root.pdf("secret.pdf", password = "s3cret"))
        assertFalse(viewer.loaded)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.unlock).performClick()
        // An empty password is refused with a toast, and the dialog stays up.
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.password).setText("s3cret")
        dialog.findViewById<Button>(R.id.unlock).performClick()
        // The reload with the password is posted, so the looper is idled before checking.
        ShadowLooper.idleMainLooper()
        assertTrue(viewer.loaded)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wrongPasswordAsksAgain() {
        val viewer = fromApp(root.pdf("secret.pdf", password = "s3cret"))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.password).setText("wrong")
        dialog.findViewById<Button>(R.id.unlock).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(viewer.loaded)
        // A wrong password shows a new dialog, not the old one, and the book stays unloaded.
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tapOnThePageHidesAndShowsTheTools() {
        val viewer = fromApp(root.pdf("book.pdf"))
        val tools = viewer.findViewById<View>(R.id.tools)
        // An ACTION_UP reaches the tap listener; each tap toggles the tool bar.
        fun tap() = viewer.pdf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.VISIBLE, tools.visibility)
        tap()
        assertEquals(View.GONE, tools.visibility)
        tap()
        assertEquals(View.VISIBLE, tools.visibility)
    }

    @Test
    fun everyTenthPageCallsForAnInterstitial() {
        val viewer = fromApp(root.pdf("long.pdf", pages = 12))
        fun adLoads(): Int {
            ShadowLooper.idleMainLooper()
            return ShadowLog.getLogsForTag("ADS_PDF").size
        }
        // Ad calls are counted as ADS_PDF log lines. With 12 pages, page 5 adds none and page 10
        // adds one.
        val before = adLoads()
        viewer.pdf.jumpTo(5)
        assertEquals(before, adLoads())
        viewer.pdf.jumpTo(10)
        assertEquals(before + 1, adLoads())
    }
}
