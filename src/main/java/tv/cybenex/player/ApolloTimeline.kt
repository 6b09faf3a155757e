/*
 * Draws a read-only playback bar on top of the ApolloTimeBar state: an unplayed track, a buffered
 * segment, a played segment and ad-group markers. The bar height comes from the layout's
 * DefaultTimeBar bar_height attribute or defaults to 2 dp. Every touch is consumed, so the bar
 * cannot be scrubbed.
 */
package tv.cybenex.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.util.Util

class ApolloTimeline(context: Context, attrs: AttributeSet?) : ApolloTimeBar(context, attrs) {

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in textual
     * order; placed below it, the value would still read 0 when init uses it.
     */
    val DEFAULT_BAR_HEIGHT_DP = 2

    init {
        val res = context.resources
        val metrics = res.displayMetrics
        val defaultBarHeightPx = ApolloTimeBar.dpToPx(metrics, DEFAULT_BAR_HEIGHT_DP)

        if (attrs != null) {
            // The styled attributes are recycled in finally, so they are released even if reading
            // the dimension throws.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DefaultTimeBar, 0, 0)
            try {
                setBarHeight(a.getDimensionPixelOffset(R.styleable.DefaultTimeBar_bar_height, defaultBarHeightPx))
            } finally {
                a.recycle()
            }
        } else {
            setBarHeight(defaultBarHeightPx)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawBars(canvas)

        canvas.restore()
    }

    /**
     * Returning true swallows every touch without scrubbing, so touches never reach views
     * underneath.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    private fun drawBars(canvas: Canvas) {
        val barH = progressBar.height()
        val barTop = progressBar.centerY() - barH / 2
        val barBottom = barTop + barH
        // With an unknown or zero duration, only the full unplayed track is drawn, which also
        // keeps the marker loop below from dividing by zero.
        if (duration <= 0) {
            canvas.drawRect(progressBar.left.toFloat(), barTop.toFloat(), progressBar.right.toFloat(), barBottom.toFloat(), unplayedPaint)
            return
        }
        var bufferedLeft = bufferedBar.left
        val bufferedRight = bufferedBar.right
        // The unplayed part starts after whichever ends further right, the buffered or the played
        // segment, so the painted areas do not overlap.
        val progressLeft = Math.max(Math.max(progressBar.left, bufferedRight), scrubberBar.right)
        if (progressLeft < progressBar.right) {
            canvas.drawRect(progressLeft.toFloat(), barTop.toFloat(), progressBar.right.toFloat(), barBottom.toFloat(), unplayedPaint)
        }
        bufferedLeft = Math.max(bufferedLeft, scrubberBar.right)
        val barTopFloat = barTop.toFloat()
        val barBottomFloat = barBottom.toFloat()
        // The start and end colours are the same, so the shader fills the played segment with one
        // flat colour.
        val playedGradient = LinearGradient(scrubberBar.left.toFloat(), barTopFloat,
                scrubberBar.right.toFloat(), barBottomFloat,
                0xF2DC3733.toInt(), 0xF2DC3733.toInt(), Shader.TileMode.CLAMP)
        playedPaint.setShader(playedGradient)
        if (bufferedRight > bufferedLeft) {
            canvas.drawRect(bufferedLeft.toFloat(), barTopFloat, bufferedRight.toFloat(), barBottomFloat, bufferedPaint)
        }
        if (scrubberBar.width() > 0) {
            canvas.drawRect(scrubberBar.left.toFloat(), barTopFloat, scrubberBar.right.toFloat(), barBottomFloat, playedPaint)
        }
        val adMarkerOffset = adMarkerWidth / 2
        val adGroupCount = adGroupCount
        for (i in 0 until adGroupCount) {
            val adGroupTimeMs = Util.constrainValue(adGroupTimesMs[i], 0L, duration)
            // Scales the ad time to pixels and centres the marker on it. For example, with width
            // 1000, duration 60000, ad time 30000 and marker width 4, this gives 500 − 2 = 498,
            // and the next line clamps it into 0..996.
            val markerOffset = (progressBar.width() * adGroupTimeMs / duration).toInt() - adMarkerOffset
            val markerLeft = progressBar.left + Math.min(progressBar.width() - adMarkerWidth, Math.max(0, markerOffset))
            val markerPaint = if (playedAdGroups[i]) playedAdMarkerPaint else adMarkerPaint
            canvas.drawRect(markerLeft.toFloat(), barTopFloat, (markerLeft + adMarkerWidth).toFloat(), barBottomFloat, markerPaint)
        }
    }
}
