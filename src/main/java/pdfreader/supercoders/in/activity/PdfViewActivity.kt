/*
 * Opens a document from an incoming intent and renders it in a PDFView, with toolbar buttons for
 * zoom, page orientation and a table of contents, plus interstitial ads. A "url" extra goes
 * straight to OpenBooks; otherwise the intent's data Uri goes through openfile, which turns it
 * into a file path and passes PDF paths to OpenBooks. OpenBooks wraps the path in a content or
 * file Uri and calls display, whose builder wires in the listener fields declared further down.
 * displayedUri keeps the last loaded Uri so the error listener can reload it with a password, and
 * taps on the page toggle the toolbar.
 */
package pdfreader.supercoders.`in`.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnDrawListener
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.github.barteksc.pdfviewer.listener.OnRenderListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.net.URISyntaxException

import pdfreader.supercoders.`in`.BuildConfig
import pdfreader.supercoders.`in`.R
import pdfreader.supercoders.`in`.adapter.TableofAdapter
import pdfreader.supercoders.`in`.utils.ExtraPathUtil
import pdfreader.supercoders.`in`.utils.PathUtil
import pdfreader.supercoders.`in`.utils.StaticUtils

class PdfViewActivity : AppCompatActivity() {
    /**
     * Loading indicator; it is hidden when loading completes or fails.
     */
    var progressDialog: LinearLayout? = null
    private var pdfView: PDFView? = null
    private var tools: CardView? = null
    private var horizontal: ImageView? = null
    private var vertical: ImageView? = null
    private var zoomingminus: ImageView? = null
    private var zoomingplus: ImageView? = null
    private var toc: ImageView? = null
    /**
     * True while the toolbar is hidden; the tap listener flips it on each tap.
     */
    var hideSupport = false
    /**
     * Stays null until a load callback delivers an ad, and is set back to null after showing or
     * after a failed load.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set by display and displayWithPassword; the password dialog reloads this Uri.
     */
    private var displayedUri: Uri? = null
    /**
     * The Uri last handed to openfile, which OpenBooks falls back to when it cannot build its own
     * Uri.
     */
    private var globalUri: Uri? = null


    /**
     * Shows an ad only if one is already loaded. Otherwise it only starts a load, so a page change
     * that arrives before loading finishes shows nothing.
     */
    fun ShowInterestialAds() {
        if (mInterstitialAd != null) {
            try {
                mInterstitialAd!!.show(this)
                // An interstitial shows once, so the next one is loaded in its place.
                mInterstitialAd = null
                LoadInterestialAds()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            LoadInterestialAds()
        }
    }

    /**
     * Zoom level for the next plus press, used before it is raised. Presses go 1.0, 1.5, 2.0 and
     * so on, and the minus button resets it to 1.0.
     */
    private var zooms = 1.0
    /**
     * Works out a filesystem path from the Uri's own path text. Above Android N it does this
     * without a content resolver; on older versions it relies on PathUtil.
     */
    private fun openfile(uri: Uri) {
        globalUri = uri

        val path: String?

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {

            if (uri.scheme.toString().compareTo("content") == 0) {
                // Joins the public Downloads folder with the Uri path after removing every
                // "/downloads". For example, a Uri path "/downloads/a.pdf" becomes the Downloads
                // folder plus "/a.pdf".
                if (uri.toString().contains("com.android.chrome")) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + uri.path!!.replace("/downloads", "")
                } else {
                    val file = File(uri.path)
                    val defaultPathName = file.path
                    // Splits on colons and keeps only the second part when there is one. For
                    // example, "/document/primary:Download/a.pdf" yields "Download/a.pdf", and
                    // "x:y:z" yields "y". With no colon, the whole path is kept.
                    val strings = defaultPathName.split(":").toTypedArray()
                    path = if (strings.size >= 2) {
                        strings[1]
                    } else {
                        file.path
                    }
                }
            } else if (uri.scheme.toString().compareTo("file") == 0) {
                val file = File(uri.path)
                val defaultPathName = file.path
                val strings = defaultPathName.split(":").toTypedArray()
                path = if (strings.size >= 2) {
                    strings[1]
                } else {
                    file.path
                }
            } else {
                // Schemes other than content and file leave path null, which leads to the "Invalid
                // File!" toast below.
                path = null
            }
        } else {
            // A URISyntaxException shows a toast and leaves path null, so the null branch below
            // runs as well.
            path = try {
                PathUtil.getPath(applicationContext, uri)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                Toast.makeText(this@PdfViewActivity, "Invalid File!", Toast.LENGTH_SHORT).show()
                null
            }
        }

        if (path != null) {
            Toast.makeText(this@PdfViewActivity, "File is " + path, Toast.LENGTH_SHORT).show()
            val f = File(path)
            val ext = getFileExtension(f)
            // The extension check ignores case, so "A.PDF" opens. Other extensions only show the
            // ExtraPathUtil result in a toast, and nothing is rendered.
            if (ext.equals("pdf", ignoreCase = true)) {
                OpenBooks(f.path)
            } else {
                val s = ExtraPathUtil.getRealPathFromURI(this, uri)
                Toast.makeText(this@PdfViewActivity, "Path : " + s, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this@PdfViewActivity, "Invalid File!", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Loads asynchronously, using the ad unit ID from a string resource. The result reaches
     * mInterstitialAd only through the callback, so ShowInterestialAds may still see null right
     * after this call.
     */
    private fun LoadInterestialAds() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.inter2),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i("ADS_PDF", loadAdError.message)
                    mInterstitialAd = null
                }
            })
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the +1 makes it
     * 0, so the whole name comes back; for example, "report" returns "report".
     */
    private fun getFileExtension(file: File): String {
        val fileName = file.name
        return try {
            fileName.substring(fileName.lastIndexOf(".") + 1)
        } catch (e: Exception) {
            ""
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        // Initialises the ads SDK before any interstitial is requested. The completion callback is
        // ignored.
        MobileAds.initialize(this) { }

        progressDialog = findViewById(R.id.progress)
        pdfView = findViewById(R.id.pdfView)
        tools = findViewById(R.id.tools)
        horizontal = findViewById(R.id.horizontal)
        vertical = findViewById(R.id.vertical)
        zoomingminus = findViewById(R.id.zoomingminus)
        zoomingplus = findViewById(R.id.zoomingplus)
        toc = findViewById(R.id.toc)
        zooms = 1.0


        toc!!.setOnClickListener {
            showToc()
        }
        zoomingplus!!.setOnClickListener {
            try {
                // Zooms to the current level first, then raises it by 0.5 for the next press.
                pdfView!!.zoomWithAnimation(zooms.toFloat())
                zooms+=0.5
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        zoomingminus!!.setOnClickListener {
            zooms=1.0
            try {
                pdfView!!.resetZoomWithAnimation()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        horizontal!!.setOnClickListener {
            // Passes 1 to StaticUtils.setLayout, then relaunches with the same intent and
            // finishes. The document therefore loads again, and display reads
            // StaticUtils.getLayout for swipeHorizontal.
            StaticUtils.setLayout(1, this)
            startActivity(intent)
            finish()
        }
        vertical!!.setOnClickListener {
            // Same as the horizontal button, but with 0.
            StaticUtils.setLayout(0, this)
            startActivity(intent)
            finish()
        }

        if (hideSupport) {
            showTool(false)
        } else {
            showTool(true)
        }
        showTool(true)
        // The "url" extra takes priority over intent data. With neither present, nothing loads and
        // the progress view stays visible.
        if (intent.getStringExtra("url") != null) {
            OpenBooks(intent.getStringExtra("url"))
        } else if (intent.data != null) {
            openfile(intent.data!!)
        }
    }
    /**
     * Turns a path into a Uri and renders it. From Android N on, it uses FileProvider with the
     * authority of the application ID plus ".provider"; earlier versions use a file Uri.
     */
    fun OpenBooks(fi: String?) {
        val file = File(fi)
        val mime = MimeTypeMap.getSingleton()
        val ext = MimeTypeMap.getFileExtensionFromUrl(file.name)
        var filetype = ""
        var uri2: Uri? = null
        fi?.let {
            if (it.lastIndexOf(".") != -1) {
                filetype = it.substring(it.lastIndexOf(".") + 1)
                mime.getMimeTypeFromExtension(filetype)
            }
        }
        try {
            val intent2 = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent2.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // FileProvider throws IllegalArgumentException for a file outside its configured
                // paths. The generic catch below then falls back to globalUri.
                uri2 = FileProvider.getUriForFile(
                    applicationContext,
                    BuildConfig.APPLICATION_ID + ".provider",
                    file
                )
                intent2.setDataAndType(uri2, "*/*")
            } else {
                intent2.setDataAndType(Uri.fromFile(file), "*/*")
                uri2 = Uri.fromFile(file)
            }
            display(uri2)


        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            Toast.makeText(
                applicationContext,
                "No activity found",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            // Falls back to the Uri openfile received. If that is null too, or display throws, a
            // "Failed To Open File!" toast is shown.
            try {
                if (globalUri != null) {
                    display(globalUri)
                } else {
                    Toast.makeText(this@PdfViewActivity, "Failed To Open File!", Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (ex: Exception) {
                Toast.makeText(this@PdfViewActivity, "Failed To Open File!", Toast.LENGTH_SHORT)
                    .show()
                ex.printStackTrace()
            }
        }
    }

    /**
     * Records the Uri for a password retry, then builds and loads the view from page 0. The swipe
     * direction comes from StaticUtils.getLayout, and the load, page, error and tap events go to
     * the listener fields below.
     */
    fun display(uri: Uri?) {
        displayedUri = uri
        pdfView!!.fromUri(uri)
            .enableSwipe(true)  // allows to block changing pages using swipe
            .swipeHorizontal(StaticUtils.getLayout(this))
            .enableDoubletap(true)
            .defaultPage(0)
            .onDraw(onDrawListener)
            .onDrawAll(onDrawListener)
            .onLoad(onLoadCompleteListener)
            .onPageChange(onPageChangeListener)
            .onPageScroll(onPageScrollListener)
            .onError(onErrorListener)
            .onPageError(onPageErrorListener)
            .onTap(onTapListener)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(DefaultScrollHandle(this))
            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
            .spacing(10) // in dp
            .load()
    }

    /**
     * Same configuration as display, but it reads a File and leaves displayedUri unchanged, so a
     * password prompt after this call reloads the previous Uri.
     */
    fun displayFile(path:String) {
        pdfView!!.fromFile(File(path))
            .enableSwipe(true)  // allows to block changing pages using swipe
            .swipeHorizontal(StaticUtils.getLayout(this))
            .enableDoubletap(true)
            .defaultPage(0)
            .onDraw(onDrawListener)
            .onDrawAll(onDrawListener)
            .onLoad(onLoadCompleteListener)
            .onPageChange(onPageChangeListener)
            .onPageScroll(onPageScrollListener)
            .onError(onErrorListener)
            .onPageError(onPageErrorListener)
            .onTap(onTapListener)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(DefaultScrollHandle(this))
            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
            .spacing(10) // in dp
            .load()
    }

    /**
     * Same configuration as display; the final password(pass) call supplies the entered password
     * for the reload.
     */
    fun displayWithPassword(uri: Uri?, pass: String?) {
        displayedUri = uri
        pdfView!!.fromUri(uri)
            .enableSwipe(true)  // allows to block changing pages using swipe
            .swipeHorizontal(StaticUtils.getLayout(this))
            .enableDoubletap(true)
            .defaultPage(0)
            .onDraw(onDrawListener)
            .onDrawAll(onDrawListener)
            .onLoad(onLoadCompleteListener)
            .onPageChange(onPageChangeListener)
            .onPageScroll(onPageScrollListener)
            .onError(onErrorListener)
            .onPageError(onPageErrorListener)
            .onTap(onTapListener)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(DefaultScrollHandle(this))
            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
            .spacing(10) // in dp
            .password(pass)
            .load()
    }

    private val onDrawListener =
        OnDrawListener { _, _, _, _ ->
            Log.d("PDFVIEW", "On Draw")
        }

    /**
     * Hides the loading indicator once the document has loaded.
     */
    private val onLoadCompleteListener =
        OnLoadCompleteListener {
            if (progressDialog!= null) {
                if (progressDialog!!.visibility == View.VISIBLE) {
                    progressDialog!!.visibility = View.GONE
                }
            }
        }

    /**
     * Shows an ad whenever the new page index is divisible by ten, such as 0, 10 or 20. Returning
     * to one of those pages triggers another ad attempt.
     */
    private val onPageChangeListener =
        OnPageChangeListener { _, i ->
            if (i % 10 == 0) {
                ShowInterestialAds()
            }
        }

    private val onPageScrollListener =
        OnPageScrollListener { i, v -> }

    /**
     * Hides the loading indicator on any load error. A null message stops there. A message
     * containing the password text opens a dialog, and any other message shows a toast.
     */
    private val onErrorListener =
        OnErrorListener { throwable ->
            progressDialog!!.visibility = View.GONE
            if (throwable.message != null) {
                val t = throwable.message
                if (t!!.contains("Password required or incorrect password")) {
                    val builder = AlertDialog.Builder(this)
                    val v = layoutInflater.inflate(R.layout.pass, null)
                    val unlock = v.findViewById<Button>(R.id.unlock)
                    val passw = v.findViewById<EditText>(R.id.password)
                    builder.setView(v)
                    val alert = builder.show()
                    unlock.setOnClickListener {
                        // An empty password keeps the dialog open with a toast. A wrong password
                        // fails the reload with the same error, so a new dialog appears.
                        if (passw.text.toString().length == 0) {
                            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            alert.dismiss()
                            displayWithPassword(displayedUri, passw.text.toString())
                        }
                    }
                } else {
                    Toast.makeText(this, "Failed To Open File!", Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Page render errors are ignored, so the rest of the document stays usable.
     */
    private val onPageErrorListener: OnPageErrorListener = object : OnPageErrorListener {
        override fun onPageError(page: Int, t: Throwable) {
        } // bypass
    }

    /**
     * Alternates the toolbar between shown and hidden on each tap. It returns false, so the tap is
     * not reported as handled.
     */
    private val onTapListener: OnTapListener = object : OnTapListener {
        override fun onTap(e: MotionEvent): Boolean {
            if (hideSupport) {
                hideSupport = false
                showTool(true)
            } else {
                hideSupport = true
                showTool(false)
            }
            return false
        }
    }

    private val onRenderListener: OnRenderListener = object : OnRenderListener {
        override fun onInitiallyRendered(nbPages: Int) {
            pdfView!!.fitToWidth(nbPages)
        }
    }

    /**
     * Lists the document's top-level bookmarks in a bottom sheet. An empty list shows the noItem
     * text instead. Tapping an entry jumps to that bookmark's page index and closes the sheet.
     */
    private fun showToc() {
        val pdfTableOfContent = pdfView!!.tableOfContents
        val tocAdapter = TableofAdapter(this, pdfTableOfContent)
        val bottomSheetDialog = BottomSheetDialog(this)
        val sheetView =
            layoutInflater.inflate(R.layout.toc, null)
        val listView = sheetView.findViewById<ListView>(R.id.list_item)
        val noItem = sheetView.findViewById<TextView>(R.id.noItem)
        if (pdfTableOfContent.size > 0) {
            listView.visibility = View.VISIBLE
            noItem.visibility = View.GONE
        } else {
            listView.visibility = View.GONE
            noItem.visibility = View.VISIBLE
        }
        listView.adapter = tocAdapter
        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.onAttachedToWindow()
        bottomSheetDialog.show()
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                pdfView!!.jumpTo(pdfTableOfContent[i].pageIdx.toInt())
                bottomSheetDialog.dismiss()
            }
    }

    /**
     * Shows the toolbar when b is true and removes it from the layout with GONE when false.
     */
    private fun showTool(b: Boolean) {
        if (b) {
            tools!!.visibility = View.VISIBLE
        } else {
            tools!!.visibility = View.GONE
        }
    }
}
