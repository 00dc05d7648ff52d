/*
 * Checks start-up: the launcher intent must resolve to the CustomScreen splash. Under a paused
 * main looper, the splash starts MainActivity after a delay and finishes. The started activity
 * then opens on its main page with the picker hidden.
 */
package pdfreader.supercoders.`in`

import android.content.Intent
import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pdfreader.supercoders.`in`.activity.CustomScreen
import pdfreader.supercoders.`in`.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsSplashThenMainScreen() {
        sharedStorage()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(CustomScreen::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(CustomScreen::class.java, launch).setup().get()
        // No start after 1400 ms but one by 1500 ms, so the splash delay lies in (1400, 1500] ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // The intent the splash started is reused, so MainActivity sees the same extras it would
        // on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_page).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.filepicker).visibility)
    }
}
