/*
 * Shows a splash layout, then after 1.5 seconds on the main thread starts MainActivity and
 * finishes itself; onDestroy clears the pending callback so leaving early does not launch
 * MainActivity afterwards.
 */
package pdfreader.supercoders.`in`.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import pdfreader.supercoders.`in`.R

class CustomScreen : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_screen)

        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 1500)

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
