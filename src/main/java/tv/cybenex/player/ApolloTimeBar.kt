/*
 * Draws a playback progress bar as three stacked rectangles and lets the user seek on it by touch
 * or D-pad. The player supplies position, buffered position and duration through the TimeBar
 * setters. Each setter stores its value and calls updateBars, which rebuilds the rectangles and
 * invalidates so that onDraw paints them. A scrub starts on a press inside the bar or on a
 * left/right key, moves with drags or further presses, and ends on lift, cancel, centre/Enter or
 * an unset duration. OnScrubListeners are told at each step.
 */
package tv.cybenex.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Time bar that subclasses can draw themselves (ApolloTimeline): it lays out the progress, buffered
 * and played bars from the position, buffered position and duration, scrubs on touch and on the
 * D-pad, and tells its OnScrubListeners.
 */
open class ApolloTimeBar(context: Context, attrs: AttributeSet?) : View(context, attrs), TimeBar {

    companion object {
        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 3 dp at
         * density 1.5 gives 4.5 + 0.5 = 5 px.
         */
        fun dpToPx(displayMetrics: DisplayMetrics, dps: Int): Int {
            return (dps * displayMetrics.density + 0.5f).toInt()
        }
    }

    protected val progressBar = Rect()
    protected val bufferedBar = Rect()
    protected val scrubberBar = Rect()
    protected val unplayedPaint = Paint().apply { color = 0x33FFFFFF }
    protected val playedPaint = Paint().apply { color = 0xFFFFFFFF.toInt() }
    protected val bufferedPaint = Paint().apply { color = 0xCCFFFFFF.toInt() }
    protected val adMarkerPaint = Paint().apply { color = 0xB2FFFF00.toInt() }
    protected val playedAdMarkerPaint = Paint().apply { color = 0x33FFFF00 }
    /**
     * Starts as C.TIME_UNSET, which is negative, so the duration <= 0 checks treat a bar without a
     * duration as having nothing to fill or scrub.
     */
    protected var duration = C.TIME_UNSET
        private set
    protected var adMarkerWidth = dpToPx(context.resources.displayMetrics, 4)
    protected var adGroupCount = 0
    protected var adGroupTimesMs = LongArray(0)
    protected var playedAdGroups = BooleanArray(0)

    /** Number of scrub gestures the user has started on this bar. */
    var touchCount = 0
        private set

    /**
     * Being a set, it notifies a listener added twice only once, and iteration runs over a
     * snapshot, so a listener may remove itself inside a callback.
     */
    private val listeners = CopyOnWriteArraySet<TimeBar.OnScrubListener>()
    private var barHeight = dpToPx(context.resources.displayMetrics, 4)
    private var position = 0L
    private var bufferedPosition = 0L
    private var scrubbing = false
    private var scrubPosition = 0L
    /**
     * Only one of these two is in force at a time: each setter clears the other, and onKeyDown
     * uses the time step when it is set, otherwise duration divided by the count.
     */
    private var keyTimeIncrement = C.TIME_UNSET
    private var keyCountIncrement = 20

    init {
        isFocusable = true
    }

    fun setBarHeight(height: Int) {
        barHeight = height
        updateBars()
    }

    override fun addListener(listener: TimeBar.OnScrubListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {
        listeners.remove(listener)
    }

    override fun setKeyTimeIncrement(time: Long) {
        keyTimeIncrement = time
        keyCountIncrement = C.INDEX_UNSET
    }

    override fun setKeyCountIncrement(count: Int) {
        keyCountIncrement = count
        keyTimeIncrement = C.TIME_UNSET
    }

    override fun setPosition(position: Long) {
        this.position = position
        updateBars()
    }

    override fun setBufferedPosition(bufferedPosition: Long) {
        this.bufferedPosition = bufferedPosition
        updateBars()
    }

    override fun setDuration(duration: Long) {
        this.duration = duration
        // An unknown duration ends a live scrub as canceled, so listeners get onScrubStop instead
        // of the scrub staying open on a bar with no length.
        if (scrubbing && duration == C.TIME_UNSET) stopScrubbing(true)
        updateBars()
    }

    override fun getPreferredUpdateDelay(): Long {
        // Returns how much of the duration one dp of bar covers, since redrawing more often would
        // not move the played part; for example, 600000 over a 300 dp bar gives 2000. A zero
        // width, or a zero or unknown duration, gives Long.MAX_VALUE.
        val widthDp = (progressBar.width() / resources.displayMetrics.density).toLong()
        return if (widthDp == 0L || duration == 0L || duration == C.TIME_UNSET) Long.MAX_VALUE else duration / widthDp
    }

    override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
        this.adGroupCount = adGroupCount
        this.adGroupTimesMs = adGroupTimesMs ?: LongArray(0)
        this.playedAdGroups = playedAdGroups ?: BooleanArray(0)
        updateBars()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateBars()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(progressBar, unplayedPaint)
        canvas.drawRect(bufferedBar, bufferedPaint)
        canvas.drawRect(scrubberBar, playedPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // duration <= 0 also covers C.TIME_UNSET, and returning false leaves the touch to other
        // views.
        if (!isEnabled || duration <= 0) return false
        val x = event.x.toInt()
        when (event.action) {
            // Only x is hit-tested, because the bar's own centre y is passed, so a press above or
            // below the bar but within its horizontal span still starts a scrub.
            MotionEvent.ACTION_DOWN -> if (progressBar.contains(x, progressBar.centerY())) {
                startScrubbing(positionAt(x))
                return true
            }
            MotionEvent.ACTION_MOVE -> if (scrubbing) {
                moveScrubbing(positionAt(x))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrubbing) {
                stopScrubbing(event.action == MotionEvent.ACTION_CANCEL)
                return true
            }
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isEnabled && duration > 0) {
            // With the default count of 20, a duration of 600000 gives a step of 30000 per press.
            val increment = if (keyTimeIncrement != C.TIME_UNSET) keyTimeIncrement else duration / keyCountIncrement
            val delta = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> -increment
                KeyEvent.KEYCODE_DPAD_RIGHT -> increment
                else -> 0L
            }
            if (delta != 0L) {
                // The first arrow press starts from the played position. Later presses step from
                // scrubPosition and are clamped to 0..duration.
                if (!scrubbing) startScrubbing(position)
                moveScrubbing(Util.constrainValue(scrubPosition + delta, 0L, duration))
                return true
            }
            if (scrubbing && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                stopScrubbing(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun positionAt(x: Int): Long {
        if (progressBar.width() <= 0) return 0L
        // Clamping x means drags past either end give 0 or duration; for example, left 10, width
        // 200 and x 110 with duration 600000 give 100 * 600000 / 200 = 300000.
        val offset = Util.constrainValue(x, progressBar.left, progressBar.right) - progressBar.left
        return offset * duration / progressBar.width()
    }

    private fun startScrubbing(at: Long) {
        scrubbing = true
        touchCount++
        scrubPosition = at
        // Asks ancestors not to intercept the following moves, so a scrolling parent cannot take
        // over the drag. stopScrubbing releases this.
        parent?.requestDisallowInterceptTouchEvent(true)
        for (listener in listeners) listener.onScrubStart(this, at)
        updateBars()
    }

    private fun moveScrubbing(at: Long) {
        scrubPosition = at
        for (listener in listeners) listener.onScrubMove(this, at)
        updateBars()
    }

    private fun stopScrubbing(canceled: Boolean) {
        scrubbing = false
        parent?.requestDisallowInterceptTouchEvent(false)
        for (listener in listeners) listener.onScrubStop(this, scrubPosition, canceled)
        updateBars()
    }

    /** Lays the bar out centred in the view and sizes the buffered and played parts. */
    private fun updateBars() {
        // Centres the bar vertically in the padded area; for example, height 48, no padding and
        // barHeight 4 give top 22.
        val top = paddingTop + (height - paddingTop - paddingBottom - barHeight) / 2
        progressBar.set(paddingLeft, top, width - paddingRight, top + barHeight)
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)
        if (duration > 0) {
            // While scrubbing, the played part follows the scrub position rather than the player's
            // position, so it shows where the seek will land.
            val shown = if (scrubbing) scrubPosition else position
            // Clamping before scaling keeps the fills within the bar; for example, width 200,
            // duration 600000 and buffered 150000 give 50 px.
            bufferedBar.right = progressBar.left + (progressBar.width() * Util.constrainValue(bufferedPosition, 0L, duration) / duration).toInt()
            scrubberBar.right = progressBar.left + (progressBar.width() * Util.constrainValue(shown, 0L, duration) / duration).toInt()
        } else {
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        invalidate()
    }
}
