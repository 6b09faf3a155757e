/*
 * A View subclass, built through JvmOverloads constructors, that caches the application's display
 * metrics and fixed border-width and duration values, and overrides nothing.
 */
package tv.cybenex.video.view.custom

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View

class FlyBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val displayMetrics: DisplayMetrics = context.applicationContext.resources.displayMetrics
    private val borderWidth = 2f
    private val duration = 200L
}
