/*
 * Groups app-wide helpers as companion functions: toasts, screen changes, rating and sharing
 * intents, Firebase logging, AdMob banner setup and ad gating, file size formatting, and layout
 * and night preferences in the "MyPref" store. Most user actions pass through
 * SendFirebaseEventEvent, which records the same event in both Analytics and the Crashlytics log.
 * The click counter and ad unit IDs live in the companion, so every caller shares them. An
 * instance only opens the preferences and an editor.
 */
package pdfreader.supercoders.`in`.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class StaticUtils(context: Context) {
    private val sharedPreferences: SharedPreferences
    var editor: SharedPreferences.Editor

    companion object {
        /**
         * RateApp starts the in-app review flow only when this is non-null; otherwise it opens the
         * store listing directly.
         */
        private val manager: ReviewManager? = null
        var app_id = "ca-app-pub-0000000000000000~0000000000"
        var banner1 = "ca-app-pub-0000000000000000/0000000000"
        var int_id1 = "ca-app-pub-0000000000000000/0000000001"
        var int_id2 = "ca-app-pub-0000000000000000/0000000002"
        /**
         * Shared counter read by getClickAds, which acts only when it equals exactly 3.
         */
        var clicks = 0
        fun ShowToast(context: Context, message: String) {
            try {
                // The cast throws for a non-Activity context; the catch below swallows that, so no
                // toast appears and no event is logged.
                if (!(context as Activity).isFinishing) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    val pageName = context.javaClass.simpleName
                    // The logged value joins the activity class name and the message, for example
                    // "MainActivity : Saved".
                    SendFirebaseEventEvent(
                        context,
                        "show_toast",
                        "page_name",
                        "$pageName : $message"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun SendFirebaseEventEvent(context: Context?, eventName: String, eventKey: String, eventValue: String) {
            try {
                val params = Bundle()
                params.putString(eventKey, eventValue)
                // A null context makes the !! throw, which the catch turns into a stack trace and
                // no event.
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
                mFirebaseAnalytics.logEvent(eventName, params)
                val crashlytics = FirebaseCrashlytics.getInstance()
                // The same text also goes into the Crashlytics log, where it appears with later
                // crash reports.
                crashlytics.log("Event : $eventName Key : $eventKey Value : $eventValue")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun ChangeActivity(
            activity: Activity,
            mainActivity: Class<*>,
            data: Map<String, String>?
        ) {
            // The event is logged before the intent is started, so it is recorded even if the
            // screen change then fails.
            SendFirebaseEventEvent(
                activity,
                "page_change",
                "page_name",
                mainActivity.simpleName
            )
            val intent = Intent(activity, mainActivity)
            if (data != null) {
                // Every entry becomes a String extra under its own key; a null map adds none.
                for ((key, value) in data.entries) {
                    intent.putExtra(key, value)
                }
            }
            activity.startActivity(intent)
        }

        fun OpenRateApp(activity: Activity) {
            SendFirebaseEventEvent(activity, "rate_app", "rating", "Open Rate App")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=pdfreader.supercoders.in")
            activity.startActivity(intent)
        }

        fun openWeb(activity: Activity, url: String?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }

        fun shareText(activity: Activity) {
            SendFirebaseEventEvent(activity, "share_app", "share_app", "App Share by User")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val shareSub = "PDF Reader"
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            val shareBody =
                "Try the Latest App PDF Reader For Reading PDF Files With Lots Of Features ! https://play.google.com/store/apps/details?id=pdfreader.supercoders.in"
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // The chooser makes the system show the app picker each time instead of going to a
            // default app.
            activity.startActivity(Intent.createChooser(intent, "Share"))
        }

        fun SendErrorEvent(
            activity: Activity?,
            eventName: String,
            activityName: String,
            message: String,
            lineno: String
        ) {
            try {
                // The eventName becomes the parameter key under a fixed "app_errors_events" event,
                // and the value reads like "MainActivity : load failed at Line : 42".
                SendFirebaseEventEvent(
                    activity, "app_errors_events", eventName,
                    "$activityName : $message at Line : $lineno"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val currentTime: String
            get() {
                val calendar = Calendar.getInstance()
                // hh is the 12-hour clock, so the a pattern supplies the AM/PM marker; month names
                // come from the default locale.
                val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a")
                return simpleDateFormat.format(calendar.time)
            }

        fun AppIntitalize(context: Context?) {
            if (context != null) {
                // The completion callback is empty: initialization finishes in the background and
                // nothing waits for it.
                MobileAds.initialize(context) { }
            }
        }

        fun showBannerAds(activity: Activity, adContainer2: FrameLayout, context: Context?) {
            val mAdView = AdView(activity)
            mAdView.adUnitId = banner1
            // Clearing the container first keeps repeated calls from stacking several banners.
            adContainer2.removeAllViews()
            adContainer2.addView(mAdView)
            val adSize = getAdSize(activity)
            // Set the adaptive ad size on the ad view.
            mAdView.adSize = adSize
            val adRequest = AdRequest.Builder().build()

// Start loading the ad in the background.
            mAdView.loadAd(adRequest)
        }

        /**
         * Converts the display width from pixels to dp, for example 1080 px at density 2.75 gives
         * 392 dp after truncation, the width the anchored adaptive banner API expects.
         */
        private fun getAdSize(activity: Activity): AdSize {
            // Determine the screen width (less decorations) to use for the ad width.

            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            val adWidthPixels = outMetrics.widthPixels.toFloat()

            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        fun showAds(context: Context?): Boolean {
            return if (context != null) getClickAds() else getClickAds()
        }

        // Returns true on every third click and restarts the count.
        private fun getClickAds(): Boolean {
            var showAds = false
            // Only an exact count of 3 triggers an ad; the count is then set to 1, not 0, and any
            // other value returns false and is left as it is.
            if (clicks == 3) {
                showAds = true
                clicks = 1
            }
            return showAds
        }

        fun getInterstitialId(no: Int): String {
            // 0 selects the first interstitial unit; every other number, negatives included,
            // selects the second.
            return if (no == 0) int_id1 else int_id2
        }

        fun getStringSizeLengthFile(size: Long): String {
            // Uses binary units with two decimals: 1536 bytes gives 1.50 KB and 5242880 gives 5.00
            // MB; anything under 1 MB, even 0, is shown in KB as 0.00 KB.
            val df = DecimalFormat("0.00")
            val sizeKb = 1024.0f
            val sizeMb = sizeKb * sizeKb
            val sizeGb = sizeMb * sizeKb
            val sizeTerra = sizeGb * sizeKb
            val bytes = size.toFloat()
            // Sizes of 1024 GB or more match no branch and produce an empty string.
            return if (bytes < sizeMb) df.format(bytes / sizeKb) + " KB" else if (bytes < sizeGb) df.format(
                bytes / sizeMb
            ) + " MB" else if (bytes < sizeTerra) df.format(bytes / sizeGb) + " GB" else ""
        }

        fun setModes(i: Int, context: Context) {
            val preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            // The mode is stored as text, so 1 becomes "1" and readers must parse it back.
            editor.putString("night", "" + i)
            editor.apply()
        }

        fun setLayout(i: Int, context: Context) {
            val preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString("layout", "" + i)
            editor.apply()
        }

        fun getLayout(context: Context): Boolean {
            var horizontal = false
            val preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            if (preferences.contains("layout")) {
                val s = preferences.getString("layout", null)
                if (s != null) {
                    // Only the stored text "1", in any case, means horizontal; a missing key, a
                    // null value or anything else gives false.
                    if (s.equals("1", ignoreCase = true)) horizontal = true
                }
            }
            return horizontal
        }

        fun RateApp(context: Activity) {
            if (manager != null) {
                try {
                    // requestReviewFlow completes asynchronously; on success the listener launches
                    // the in-app review with the returned ReviewInfo, and on failure it falls back
                    // to the store listing.
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val reviewInfo = task.result
                            val flow = manager.launchReviewFlow(context, reviewInfo)
                            flow.addOnCompleteListener { task -> Log.d("TASK REVIEW ", "" + task.result) }
                        } else {
                            if (task.exception != null) task.exception!!.printStackTrace()
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("market://details?id=pdfreader.supercoders.in")
                            context.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    // An exception thrown while requesting the flow gets the same analytics event
                    // and store fallback as a missing manager.
                    e.printStackTrace()
                    SendFirebaseEventEvent(context, "rate_app", "rating", "Open Rate App")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=pdfreader.supercoders.in")
                    context.startActivity(intent)
                }
            } else {
                SendFirebaseEventEvent(context, "rate_app", "rating", "Open Rate App")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=pdfreader.supercoders.in")
                context.startActivity(intent)
            }
        }
    }

    init {
        // This is the same "MyPref" file that setModes, setLayout and getLayout use; the editor is
        // created once here and kept for callers to write through.
        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }
}
