/*
 * Lists the PDF files found on shared external storage, lets the user search, sort and open them,
 * and offers a simple directory browser for picking any file. When the activity resumes with
 * storage permission, processReadBooks walks the storage tree synchronously through getFilesNew
 * and starts a second walk on a background thread through loadBgData, which stores the PDF paths
 * it finds as JSON in shared preferences. The stored list is merged into fileItems, the list that
 * LocalBookAdapter, search filtering and sorting all share. Taps from the adapter arrive in
 * onClick, picker taps arrive in open, and both send PDFs to PdfViewActivity and other files to an
 * external viewer. Interstitial ads are loaded at creation and shown, or reloaded, before a book
 * opens and on back.
 */
package pdfreader.supercoders.`in`.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.system.exitProcess

import pdfreader.supercoders.`in`.PermissionUtils
import pdfreader.supercoders.`in`.R
import pdfreader.supercoders.`in`.adapter.FileMangerAdapter
import pdfreader.supercoders.`in`.adapter.LocalBookAdapter
import pdfreader.supercoders.`in`.models.FileItems
import pdfreader.supercoders.`in`.utils.ItemClickListener
import pdfreader.supercoders.`in`.utils.SortTask
import pdfreader.supercoders.`in`.utils.StaticUtils
import pdfreader.supercoders.`in`.utils.getFilesList
import pdfreader.supercoders.`in`.utils.openFile

/**
 * Implements ItemClickListener so that LocalBookAdapter can report the tapped file's path back
 * through onClick.
 */
class MainActivity : AppCompatActivity(),ItemClickListener {
    /**
     * Each of these three flags flips on every tap of its sort button, so repeated taps alternate
     * the direction flag passed to SortTask.
     */
    var sortByDateDescending = false
    var sortByNameDescending = false
    var sortBySizeDescending = false
    private val PERMISSION_REQUEST_CODE = 1
    private var pickerAdapter: FileMangerAdapter? =null
    /**
     * Set only when the picker navigates into a directory.
     */
    private lateinit var currentDirectory: File
    private var filepicker: RelativeLayout? = null
    private var  bookAdapter: LocalBookAdapter?=null
    private val FILE_PICKER_REQUEST_CODE=1
    private var bookListView:RecyclerView?=null
    /**
     * Backing list handed to LocalBookAdapter. sortBy reorders it in place and then tells the
     * adapter to redraw.
     */
    private val fileItems = ArrayList<FileItems>()
    /**
     * Stays null until the load callback delivers an ad, and goes back to null after a failed
     * load.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var hasPermission = false
    private var main_page:RelativeLayout? = null
    /**
     * True while the picker panel is showing. onBackPressed uses it to go back to the main panel
     * instead of offering to exit.
     */
    private var isFileOpen=false
    private var progressIndicator: LinearProgressIndicator? = null
    private var progressScreen:LinearLayout? = null
    /**
     * Filled from the background thread with absolute paths ending in ".pdf", then saved as a JSON
     * array.
     */
    var bgFileList: ArrayList<String> = ArrayList()
    private var progressText: TextView? = null
    /**
     * Created in setupUi, which onCreate runs before any onResume, so processReadBooks can clear
     * it safely.
     */
    private lateinit var filesList: ArrayList<File>

    /**
     * The ad load starts first so that an interstitial may be ready by the time the user opens a
     * book. setupUi must run before onResume uses filesList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this) {}
        LoadInterestialAds()
        InitApp()
        setupUi()

    }

    private fun InitApp() {
        bookListView = findViewById(R.id.list_book)
        val adView: FrameLayout = findViewById(R.id.adview)
         filepicker = findViewById(R.id.filepicker)
         main_page = findViewById(R.id.main_page)
         progressIndicator = findViewById(R.id.loading_progress)
        progressScreen= findViewById(R.id.loader)
        progressText = findViewById(R.id.loading_text)
        main_page!!.visibility=View.VISIBLE
        filepicker!!.visibility= View.GONE
        StaticUtils.showBannerAds(this,adView,this);
        // Firebase and the topic subscription are set up only when permission is already granted,
        // otherwise the user is asked first.
        if (PermissionUtils.checkStoragePermission(this)) {
            FirebaseApp.initializeApp(this)
            FirebaseMessaging.getInstance().subscribeToTopic("allDevices")
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }else{
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        MaterialAlertDialogBuilder(this)
            .setMessage("Please Allow to Read Documents!")
            .setPositiveButton(
                "Yes"
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // After the system permission flow returns, onResume checks permission again and
                // starts the scan.
                PermissionUtils.requestStoragePermission(this)
            }
            .setNegativeButton(
                "No"
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Refusing permission sends the task to the background and ends the process,
                // because the screen has nothing to show without storage access.
                moveTaskToBack(true)
                exitProcess(-1)
            }
            .show()

    }


    override fun onResume() {
        super.onResume()
        Log.d("RESUME", "RESUMe")
        // Checked on every resume, so the scan starts right after the user grants permission in
        // the system screen.
        if (PermissionUtils.checkStoragePermission(this)) {
            processReadBooks()
        }

    }

    /**
     * Guards processReadBooks so the scan and adapter setup run once per activity instance.
     * RefreshItems starts a new instance to scan again.
     */
    private var isProcessed = false;
    /**
     * Builds fileItems from two sources: the walk in newFileList and the JSON path list a
     * background scan stored in preferences. The walk runs on a worker thread and the rest back on
     * the main thread when it ends. The result goes to LocalBookAdapter, or the no-books card
     * appears when nothing is found. isProcessed is set as the walk starts, so a resume during the
     * walk starts no second one. If an exception is thrown before the end, isProcessed is false
     * again and the next onResume tries again.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun processReadBooks() {
        try {
            if(!isProcessed){
                // The old count is taken before clearing so the range-removed notice covers every
                // row that was shown.
                val oldSize = fileItems.size
                fileItems.clear()
                filesList.clear()
                bookListView?.removeAllViewsInLayout()
                if (bookAdapter!=null){
                    bookAdapter!!.notifyDataSetChanged()
                    bookAdapter!!.notifyItemRangeRemoved(0, oldSize)
                }
                val path = Environment.getExternalStorageDirectory()
                val handler = Handler(Looper.getMainLooper())
                val walkExecutor = Executors.newSingleThreadExecutor()
                isProcessed=true

                // Recursive and blocking, so it runs on a worker thread. It fills newFileList with
                // every non-directory file it reaches, apart from the entries skipped by
                // getFilesNew.
                walkExecutor.execute {
                    getFilesNew(path)
                    handler.post {
                        try {
                            // Only starts the background scan and does not wait for it. The preferences read
                            // below therefore sees the list saved by an earlier scan that has already
                            // finished, or nothing on the first run.
                            loadBgData()
                            for (file in newFileList) {

                                // The suffix match is case-sensitive, so "Book.PDF" is left out here. dates
                                // holds epoch milliseconds and sizes holds bytes, both as text.
                                if (file.name.endsWith(".pdf")) {
                                    val fb = FileItems()
                                    fb.names = file.name
                                    fb.types = "pdf"
                                    fb.dates = file.lastModified().toString()
                                    fb.paths = file.absolutePath
                                    fb.sizes = file.length().toString()
                                    fileItems.add(fb)
                                }
                            }

                            val gson = Gson()
                            // Null until a background scan has finished and called apply at least once.
                            val output =  this.getSharedPreferences("PDFREADER", MODE_PRIVATE).getString("filelist", null)
                            if (output!=null) {
                                // The stored value is the JSON array written by loadBgData, for example
                                // ["/storage/x/a.pdf"], which becomes one String per element.
                                val array =gson.fromJson(output, Array<String>::class.java)
                                Log.d("FILES", array.toString())
                                for (ph in array) {
                                    val file = File(ph)
                                    if (file.name.endsWith(".pdf")) {
                                        val fb = FileItems()
                                        fb.names = file.name
                                        fb.types = "pdf"
                                        fb.dates = file.lastModified().toString()
                                        fb.paths = file.absolutePath
                                        fb.sizes = file.length().toString()
                                        fileItems.add(fb)
                                    }
                                }
                                // Duplicates are dropped only as far as FileItems equality treats two entries
                                // as equal. Going through a HashSet also discards the original order.
                                val uniqueItems: List<FileItems> =  fileItems.toHashSet().toMutableList()
                                fileItems.clear()
                                fileItems.addAll(uniqueItems)
                            }

                            // The layout manager, animator, divider and adapter are attached only here, and
                            // isProcessed keeps this from happening twice on one instance.
                            if (fileItems.size > 0) {
                                bookAdapter=LocalBookAdapter(this,fileItems,this)
                                bookAdapter!!.notifyDataSetChanged()
                                bookListView!!.setHasFixedSize(true)
                                bookListView!!.layoutManager = LinearLayoutManager(this)
                                bookListView!!.itemAnimator = DefaultItemAnimator()
                                bookListView!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                                bookListView!!.adapter = bookAdapter


                            } else {
                                // With no PDFs, the list is hidden and the no-books card is shown instead.
                                hideAll()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            isProcessed=false
                        }
                    }
                }
                walkExecutor.shutdown()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs getFilesBg on a new single-thread executor while the loader overlay is visible, and
     * shuts the executor down once the work is queued. When the walk ends it saves bgFileList as
     * JSON under "filelist" and hides the overlay on the main thread. bgFileList is never cleared,
     * so each call appends to what earlier calls collected.
     */
    private fun loadBgData() {
        val bgExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        // Shown on the calling main thread before the work is queued. It is hidden only from the
        // posted block at the end.
        progressScreen!!.visibility=View.VISIBLE
        try {

            bgExecutor.execute {
                //Background work here

                val path = Environment.getExternalStorageDirectory()
                // Runs entirely on the worker thread, and every view update from inside it goes
                // through the handler.
                getFilesBg(path, handler)
                val gson = Gson()
                val json:String = gson.toJson(bgFileList)
                val sp = this.getSharedPreferences("PDFREADER", MODE_PRIVATE).edit()
                sp.putString("filelist", json)
                Log.d("GSON", json)
                // apply writes asynchronously, so the list becomes readable through preferences
                // once the commit happens.
                sp.apply()

                // Views may only be touched on the main thread, so hiding the overlay is posted to
                // the main looper.
                handler.post { //UI Thread work her
                    try {
                        progressScreen!!.visibility=View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
            bgExecutor.shutdown()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Recursively gathers PDF paths under dir into bgFileList on the worker thread and posts
     * progress text to the main thread.
     */
    private fun getFilesBg(dir: File, handler: Handler) {
        try {
            val listFile: List<File> = dir.getFilesList()
            // the index only advances when the first entry is skipped
            var i = 0
            // Below the storage root the first entry is the parent folder, which is skipped, so i
            // holds 1 for the rest of that listing. The root's entries are all scanned.
            for (f in listFile){
                if (i==0 && dir != Environment.getExternalStorageDirectory()){
                    i++
                    continue
                }


                if (f.isDirectory) getFilesBg(f, handler) else {

                    // The match is on the full path and is case-sensitive.
                    if (f.absolutePath.endsWith(".pdf")) {
                        bgFileList.add(f.absolutePath)
                    }

                }
                // This is true only while i is still 0, meaning for the root's entries.
                // The update is posted after any recursion into that entry has returned.
                if (i % 10 == 0) {
                    //Update your UI...
                    handler.post { //UI Thread work her
                        try {
                            progressText!!.text="Scanning... %s".format(f.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps the empty list for the no-books card, whose click opens a store page through
     * StaticUtils.openWeb.
     */
    private fun hideAll() {
        bookListView!!.visibility =View.GONE
        val nodata = findViewById<CardView>(R.id.no_book)
        nodata.visibility = View.VISIBLE
        nodata.setOnClickListener {
            StaticUtils.openWeb(
                this,
                "https://play.google.com/store/apps/details?id=com.example.bookdownloads"
            )
        }
    }

    /**
     * Collects every non-directory file reached by getFilesNew. processReadBooks filters it for
     * PDFs afterwards.
     */
    var newFileList: MutableList<File> = mutableListOf<File>()

    /**
     * Recursively adds files under dir to newFileList on the calling thread, leaving out the
     * parent entry that getFilesList puts first below the storage root. An exception in one
     * directory is printed and ends only that listing.
     */
    private fun getFilesNew(dir: File) {
        try {

            val listFile: List<File> = dir.getFilesList()
            // the index only advances when the first entry is skipped
            var i = 0
            for (f in listFile){
                // Below the storage root a listing [parent, b, c] skips the parent with i
                // becoming 1, then b and c are handled normally. The root has no parent entry.
                if (i==0 && dir != Environment.getExternalStorageDirectory()){
                    i++
                    continue
                }


                // Recursion goes depth-first, so nested files are appended before the remaining
                // siblings.
                if (f.isDirectory) getFilesNew(f) else {
                    newFileList.add(f)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Connects the menu's SearchView to the activity's searchable configuration and filters
     * LocalBookAdapter as the query changes.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu2, menu)
        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search)
            .actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded search field take the full toolbar width instead of its default cap.
        searchView.maxWidth = Int.MAX_VALUE

// listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Before any PDFs are loaded the adapter is null and the query is ignored. Returning
            // false keeps the SearchView's default submit handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                // filter recycler view when query submitted
                if (bookAdapter != null && query != null) {
                    bookAdapter!!.filter.filter(query)
                }
                return false
            }

            // Filters on every keystroke as well, so the list already matches the query before it
            // is submitted.
            override fun onQueryTextChange(query: String?): Boolean {
                // filter recycler view when text is changed
                if (bookAdapter != null && query != null) {
                    bookAdapter!!.filter.filter(query)
                }
                return false
            }
        })


        return true
    }

    /**
     * The checks are independent ifs, and every item still reaches super's handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.refresh == item.itemId){
            RefreshItems()
        }

        if (R.id.share == item.itemId){
            StaticUtils.shareText(this)
        }
        if (R.id.rate == item.itemId){
            StaticUtils.RateApp(this)
        }
        if (R.id.sorts == item.itemId){
            sortItems()
        }
        if (R.id.opeen == item.itemId){
            openFilePicker()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens a bottom sheet with three sort buttons. Each one flips its own direction flag, closes
     * the sheet, and calls sortBy with code 0 for date, 1 for name or 2 for size.
     */
    private fun sortItems() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.sorts, null)
        val bydatebtn = view.findViewById<Button>(R.id.bydate)
        val bynamebtn = view.findViewById<Button>(R.id.byname)
        val bysizebtn = view.findViewById<Button>(R.id.byysize)
        bydatebtn.setOnClickListener {
            // The first tap passes true and a second tap of the same button passes false.
            sortByDateDescending = !sortByDateDescending
            dialog.dismiss()
            sortBy(0,sortByDateDescending)

        }
        bynamebtn.setOnClickListener {
            sortByNameDescending = !sortByNameDescending
            dialog.dismiss()
            sortBy(1,sortByNameDescending)

        }
        bysizebtn.setOnClickListener {
            sortBySizeDescending = !sortBySizeDescending
            dialog.dismiss()
            sortBy(2,sortBySizeDescending)

        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Sorts fileItems in place, then redraws everything because every row may have moved.
     */
    private fun sortBy(sortType: Int, descending: Boolean) {
        SortTask.sortTasks(fileItems,sortType,descending)
        bookAdapter?.notifyDataSetChanged()
    }

    /**
     * Starts a fresh MainActivity and closes this one. The new instance has isProcessed false, so
     * it scans storage again.
     */
    private fun RefreshItems() {
        StaticUtils.ChangeActivity(this, MainActivity::class.java, null)
        finish()
    }




    /**
     * Hides the main panel, shows the picker panel and lists the storage root. isFileOpen makes
     * back return to the main panel.
     */
    private fun openFilePicker() {
        isFileOpen=true
        setTitle("SELECT PDF FILE")
        main_page!!.visibility =View.GONE
        filepicker!!.visibility = View.VISIBLE
        val path = Environment.getExternalStorageDirectory()
        open(path)



    }






    /**
     * Builds the picker list. Clicks read filesList by position, and open replaces filesList with
     * each new directory listing, so positions refer to the entries last added to the adapter.
     */
    private fun setupUi() {
        filesList = ArrayList()
        val treeView =  findViewById<ListView>(R.id.filesTreeView)

        val path = Environment.getExternalStorageDirectory()
        pickerAdapter =FileMangerAdapter(filesList, this,path)
         treeView.adapter = pickerAdapter
        treeView.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = filesList[position]
            open(selectedItem)
        }
    }

    /**
     * A file closes the picker and opens it, sending PDFs to the in-app viewer and anything else
     * to openFile. A directory replaces the picker's contents with its listing.
     */
    private fun open(selectedItem: File) {
        if (selectedItem.isFile) {
            isFileOpen=false
            main_page!!.visibility =View.VISIBLE
            filepicker!!.visibility = View.GONE
            setTitle("PDF READER")
            if (selectedItem != null) {
                val filePath =selectedItem.absolutePath
                // Matched by the bare suffix "pdf" with case counted, so "x.pdf" goes to the
                // in-app viewer and "x.PDF" goes to openFile.
                if (filePath.endsWith("pdf")) {
                    OpenInViewer(filePath)
                } else{
                    openFile(selectedItem)
                }
            }
        } else {
            currentDirectory = selectedItem
            // filesList is reassigned so that the item click handler's positions follow the new
            // directory.
            filesList = selectedItem.getFilesList() as ArrayList<File>
            pickerAdapter!!.clear()
            pickerAdapter!!.addAll(filesList)
            pickerAdapter!!.notifyDataSetChanged()
        }
    }










    /**
     * Called by LocalBookAdapter with a row's path. A null path does nothing, and a path whose
     * file no longer exists gives a toast.
     */
    override fun onClick(path: String?) {
        path?.let {
            val file = File(path)
            if (file.exists()) {
                // The interstitial is shown, or a load is started, just before the book opens.
                ShowInterestialAds()
                StaticUtils.ShowToast(this, file.path)
                // This check ignores case, unlike the suffix checks in the scan and the picker.
                if (path.endsWith("pdf",true)) {
                    OpenInViewer(path)
                } else {
                    OpenBooks(path)
                }
            } else {
                StaticUtils.ShowToast(this, "File Not Found!")
            }
        }
    }

    /**
     * Opens a file in an external app through ACTION_VIEW. It requests storage permission and
     * returns first if permission is missing on Android 6 and later.
     */
    private fun OpenBooks(filePath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.checkStoragePermission(this)) {
                PermissionUtils.requestStoragePermission(this)
                StaticUtils.ShowToast(this, "Please Reopen Book After Giving Permission")
                return
            }
        }
        val file = File(filePath)
        val myMime = MimeTypeMap.getSingleton()
        val mimeType = myMime.getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(file.name)
        )
        val type = myMime.getMimeTypeFromExtension(filePath)
        var newMimType = mimeType
        if (newMimType == null) {
            newMimType = type
        }
        if (newMimType == null) {
            newMimType = "*/*"
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7 on, file URIs can't be shared with other apps, so a content URI
                // is built. The authority string must match the FileProvider declared for the app.
                val data: Uri = FileProvider.getUriForFile(
                    this,
                    "pdfreader.supercoders.in.provider",
                    file
                )
                // Lets the receiving app read the content URI for the duration of the launched
                // activity.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(
                    data,
                    newMimType
                )
            } else {
                // Older versions accept a plain file URI.
                intent.setDataAndType(Uri.fromFile(file), newMimType)
            }
            startActivity(intent) // Now open the book
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles this MIME type. The toast informs the user and
            // the error is also reported through SendErrorEvent.
            StaticUtils.ShowToast(this, "No Activity Found to Launch Book")
            StaticUtils.SendErrorEvent(
                this, "catch_error", javaClass.simpleName, e.localizedMessage, "526"
            )
        }
    }

    /**
     * Checks that the file still exists before handing its absolute path to the in-app viewer,
     * which reads it from the "url" extra.
     */
    private fun OpenInViewer(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            StaticUtils.ShowToast(this, "File Mayb Deleted Externally")
            return
        }
        showHorizontalVeticalReading(file.absolutePath)
    }

    private fun showHorizontalVeticalReading(data: String) {
        openPdfViewer(data)
    }

    /**
     * The viewer is started from the application context with only the path extra.
     */
    private fun openPdfViewer(data: String) {
        val intent = Intent(applicationContext, PdfViewActivity::class.java)
        intent.putExtra("url", data)
        startActivity(intent)
    }

    /**
     * Shows a loaded ad. When none is loaded yet, it starts a load so a later call can show one.
     */
    private fun ShowInterestialAds() {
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
     * The ad unit id comes from a string resource. The callback fills or clears mInterstitialAd
     * asynchronously.
     */
    private fun LoadInterestialAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(R.string.inter1), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error
                    Log.i("ADS_PDF", loadAdError.message)
                    mInterstitialAd = null
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With the picker open, back restores the main panel and title instead of offering to
        // exit.
        if(isFileOpen){
            isFileOpen=false
            main_page!!.visibility =View.VISIBLE
            filepicker!!.visibility = View.GONE
            setTitle("PDF READER")
        }else{
            // An ad is shown, or loaded, before the exit dialog appears.
            ShowInterestialAds()
            val exitDialog = AlertDialog.Builder(
                this
            )
            exitDialog.setTitle("Exit") //Set Exit dialog title
            exitDialog.setMessage("Are You Sure want to Exit?") //Set Exit dialog message
            exitDialog.setPositiveButton(
                "Exit"
            ) { dialog, which ->
                dialog.dismiss()
                // Exit sends the user to the home screen instead of finishing the activity.
                val home = Intent(Intent.ACTION_MAIN)
                home.addCategory(Intent.CATEGORY_HOME)
                home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(home)
            }
            exitDialog.setNegativeButton(
                "Rating"
            ) { dialog, _ ->
                dialog.dismiss()
                // Opens this app's store listing through a market URI.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("market://details?id=pdfreader.supercoders.in")
                startActivity(intent)
            }
            exitDialog.show() //Show Exit Dialog
        }
    }
}
