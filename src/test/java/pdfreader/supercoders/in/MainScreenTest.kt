/*
 * Drives MainActivity under Robolectric over a fresh shared-storage root built by sharedStorage.
 * The storage walk runs off the main thread, so tests wait with eventually before reading rows.
 * Rows are read by laying the RecyclerView out by hand. The tests cover the storage prompt, the
 * scan and its saved list, the no-books card, search, the sort sheet, the menu actions, row
 * clicks, the exit dialog and the ad slot.
 */
package pdfreader.supercoders.`in`

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pdfreader.supercoders.`in`.activity.MainActivity
import pdfreader.supercoders.`in`.activity.PdfViewActivity

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The Play Store link that both the rate item and the exit dialog's negative button are
     * expected to open.
     */
    private val market = "market://details?id=pdfreader.supercoders.in"

    /** Starts the screen and waits for its storage walk to show the list or the no-books card. */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { controller ->
            eventually { list(controller.get()).adapter != null || controller.get().findViewById<View>(R.id.no_book).isShown }
        }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.list_book)

    /** The rows as the list shows them, laid out on a tall screen. */
    private fun rows(activity: Activity): List<View> {
        val list = list(activity)
        // RecyclerView creates its child rows only during layout, so without this measure and
        // layout childCount stays 0. The 10000 px height lets every row of these small lists
        // become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Names come back in display order; tests sort them when only membership matters and keep the
     * order when checking the sort sheet.
     */
    private fun names(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.f_name).text.toString() }

    private fun started(activity: Activity): Intent {
        // Start requests made by click handlers may be posted to the main looper, so it is idled
        // first. nextStartedActivity removes the intent it returns, so each call sees the next
        // one.
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withoutStorageAccessAsksAndScansOnceGranted() {
        // granted = false sets the all-files app op to errored, so the activity starts without
        // storage access and shows its prompt.
        sharedStorage(granted = false).file("Download/book.pdf")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Please Allow to Read Documents!",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val request = started(controller.get())
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.action)
        // The intent points the settings screen at this package, as PermissionUtils builds it with
        // "package:" plus the package name.
        assertEquals("package:pdfreader.supercoders.in", request.dataString)
        // Either no adapter yet or an empty one counts as nothing listed before access is given.
        assertEquals(0, list(controller.get()).adapter?.itemCount ?: 0)

        grantAllFilesAccess(true)
        // Granting alone changes nothing on screen; the pause and resume makes the activity check
        // again and start the walk.
        controller.pause().resume()
        eventually { names(controller.get()) == listOf("book.pdf") }
    }

    @Test
    @Config(shadows = [GatedEnvironment::class])
    fun storageWalkLeavesTheScreenRunning() {
        sharedStorage().file("Download/book.pdf")
        // With the latch at 1, every non-main thread that asks GatedEnvironment for the storage
        // root blocks. If setup still returns with no adapter, the walk did not run on the main
        // thread.
        GatedEnvironment.gate = CountDownLatch(1)
        val activity = try {
            Robolectric.buildActivity(MainActivity::class.java).setup().get().also { assertNull(list(it).adapter) }
        } finally {
            // The gate opens in finally, so a failed assertion cannot leave the walking thread
            // blocked for the later steps.
            GatedEnvironment.gate.countDown()
        }
        eventually { names(activity) == listOf("book.pdf") }
    }

    @Test
    fun scanListsEveryPdfOnceAndMergesTheSavedList() {
        val root = sharedStorage()
        // 2048 bytes show as "2.00 KB" (2048 / 1024 = 2.00). notes.txt must be left out, and
        // nested.pdf must be found two folders down.
        root.file("top.pdf", size = 2048)
        root.file("Documents/notes.txt")
        root.file("Documents/Books/nested.pdf")
        val first = start().get()
        assertEquals(listOf("nested.pdf", "top.pdf"), names(first).sorted())
        val row = rows(first).first { it.findViewById<TextView>(R.id.f_name).text == "top.pdf" }
        assertEquals(File(root, "top.pdf").absolutePath, row.findViewById<TextView>(R.id.f_pth).text)
        assertEquals("pdf", row.findViewById<TextView>(R.id.f_type).text)
        assertTrue(row.findViewById<TextView>(R.id.f_size).text.startsWith("2.00 KB,"))

        val prefs = first.getSharedPreferences("PDFREADER", Activity.MODE_PRIVATE)
        eventually { prefs.getString("filelist", null) != null }
        // The saved list lives in the PDFREADER preferences under filelist as comma-separated
        // entries. Two PDFs give two parts.
        assertEquals(2, prefs.getString("filelist", null)!!.split(",").size)
        eventually { first.findViewById<View>(R.id.loader).visibility == View.GONE }

        // A second start reads the saved list and scans again, yet each PDF still appears once, so
        // the merge drops duplicates.
        val second = start().get()
        assertEquals(listOf("nested.pdf", "top.pdf"), names(second).sorted())
    }

    @Test
    fun withoutPdfsTheNoBooksCardOpensTheStore() {
        sharedStorage().file("readme.txt")
        val activity = start().get()
        // Only a text file exists, so the list is hidden and the card shown.
        assertEquals(View.GONE, list(activity).visibility)
        val card = activity.findViewById<View>(R.id.no_book)
        assertEquals(View.VISIBLE, card.visibility)
        card.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bookdownloads", started(activity).dataString)
    }

    @Test
    fun searchFiltersRowsByNameIgnoringCase() {
        val root = sharedStorage()
        listOf("Alpha.pdf", "beta.pdf", "alphabet.pdf").forEach { root.file(it) }
        val activity = start().get()
        val menu = MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        val search = menu.findItem(R.id.action_search).actionView as SearchView
        // setQuery with submit false filters on the text alone. "ALPHA" matches Alpha.pdf and
        // alphabet.pdf, not beta.pdf. Clearing the query brings back all 3 rows.
        search.setQuery("ALPHA", false)
        eventually { list(activity).adapter!!.itemCount == 2 }
        assertEquals(listOf("Alpha.pdf", "alphabet.pdf"), names(activity).sorted())
        search.setQuery("", false)
        eventually { list(activity).adapter!!.itemCount == 3 }
    }

    @Test
    fun sortSheetOrdersByDateNameAndSizeAndReversesOnSecondTap() {
        val root = sharedStorage()
        // Dates run a (1.3e12) > c (1.2e12) > b (1.0e12); sizes run b (1000) > c (900) > a (10).
        // Each first tap below expects the order from largest to smallest, and each second tap the
        // reverse.
        root.file("b.pdf", size = 1000, modified = 1_000_000_000_000)
        root.file("a.pdf", size = 10, modified = 1_300_000_000_000)
        root.file("c.pdf", size = 900, modified = 1_200_000_000_000)
        val activity = start().get()
        fun sortBy(button: Int): List<String> {
            // Each call reopens the sort sheet from the menu and taps the button in the newest
            // dialog. Names are read unsorted, so the order shown is what is checked.
            shadowOf(activity).clickMenuItem(R.id.sorts)
            ShadowDialog.getLatestDialog().findViewById<Button>(button).performClick()
            return names(activity)
        }
        assertEquals(listOf("a.pdf", "c.pdf", "b.pdf"), sortBy(R.id.bydate))
        assertEquals(listOf("b.pdf", "c.pdf", "a.pdf"), sortBy(R.id.bydate))
        assertEquals(listOf("c.pdf", "b.pdf", "a.pdf"), sortBy(R.id.byname))
        assertEquals(listOf("a.pdf", "b.pdf", "c.pdf"), sortBy(R.id.byname))
        assertEquals(listOf("b.pdf", "c.pdf", "a.pdf"), sortBy(R.id.byysize))
        assertEquals(listOf("a.pdf", "c.pdf", "b.pdf"), sortBy(R.id.byysize))
    }

    @Test
    fun refreshShareAndRate() {
        sharedStorage()
        val activity = start().get()
        shadowOf(activity).clickMenuItem(R.id.refresh)
        // Refresh starts MainActivity anew and finishes the current one.
        assertEquals(MainActivity::class.java.name, started(activity).component!!.className)
        assertTrue(activity.isFinishing)

        shadowOf(activity).clickMenuItem(R.id.share)
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share chooser wraps an ACTION_SEND whose text carries the app's store id.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=pdfreader.supercoders.in"))

        shadowOf(activity).clickMenuItem(R.id.rate)
        assertEquals(market, started(activity).dataString)
    }

    @Test
    fun rowOpensItsPdfInTheViewerOrToastsWhenGone() {
        val book = sharedStorage().file("book.pdf")
        val activity = start().get()
        rows(activity)[0].findViewById<View>(R.id.card_row).performClick()
        val open = started(activity)
        assertEquals(PdfViewActivity::class.java.name, open.component!!.className)
        assertEquals(book.absolutePath, open.getStringExtra("url"))

        // The row stays after the file is deleted because nothing rescans. The tap then gives a
        // toast instead of opening the viewer.
        book.delete()
        rows(activity)[0].findViewById<View>(R.id.card_row).performClick()
        assertEquals("File Not Found!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksBeforeExitAndKeepsTheScreen() {
        sharedStorage()
        val activity = start().get()
        activity.onBackPressed()
        // Back only opens the dialog; the activity keeps running.
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Are You Sure want to Exit?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button leaves through a home-category intent, not by finishing.
        assertTrue(started(activity).hasCategory(Intent.CATEGORY_HOME))

        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(market, started(activity).dataString)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun adsGoThroughTheStandInAndNoAdLoads() {
        sharedStorage()
        val activity = start().get()
        // The ad slot holds an AdView as its first child. A log line under ADS_PDF beginning "No
        // ad service" shows that no ad was loaded.
        assertTrue(activity.findViewById<FrameLayout>(R.id.adview).getChildAt(0) is AdView)
        assertTrue(ShadowLog.getLogsForTag("ADS_PDF").any { it.msg.startsWith("No ad service") })
    }
}
