/*
 * Keeps activities full screen by hiding the navigation bar each time they come to the foreground.
 */
package tv.cybenex.video.basic

import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseFullScreenActivity : AppCompatActivity(){
    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, after super, so returning to the activity hides the bars
        // again.
        hideSystemUi()
    }

    fun hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Immersive sticky mode exists only from KitKat on.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }
}
