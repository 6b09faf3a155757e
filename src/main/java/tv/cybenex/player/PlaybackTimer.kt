/*
 * Keeps a SimpleExoPlayer's position and duration mirrored on an optional time bar and text views.
 * start registers the timer as a player and scrub listener and refreshes the views. Each refresh
 * reposts run on the time bar one second later, so the refresh keeps repeating until stop removes
 * both listeners and the pending post. Scrubbing shows the dragged time live and seeks in the
 * current window on release. Without a time bar nothing is posted, so the views update only on
 * player events.
 */
package tv.cybenex.player

import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.TimeBar

class PlaybackTimer(private val player: SimpleExoPlayer,
                    private val timeBar: ApolloTimeBar?,
                    private val totalTimeView: TextView?,
                    private val positionView: TextView?,
                    private val durationView: TextView?,
                    private val eventListener: ApolloEventListener?) : Player.EventListener, TimeBar.OnScrubListener, Runnable {

    interface PositionListener {
        fun onPosition(position: Long)
    }

    private var running: Boolean = false

    private var positionListener: PositionListener? = null

    private var scrubbing: Boolean = false

    private val updateIntervalMs = 1_000L

    /**
     * Returns early if already running, so a repeated start does not register the listeners twice.
     */
    fun start() {
        Logger.info("Alex", "ApolloTimer Start")
        if (running) {
            return
        }
        running = true
        player.addListener(this)
        timeBar?.addListener(this)
        updateViews()
    }

    fun stop() {
        Logger.info("Alex", "ApolloTimer Stop")
        if (!running) {
            return
        }
        running = false
        player.removeListener(this)
        timeBar?.removeListener(this)
        // Removing the pending post ends the one-second refresh loop that updateViews keeps
        // rescheduling.
        timeBar?.removeCallbacks(this)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // No-op.
    }

    override fun onSeekProcessed() {
        updateViews()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // No-op.
    }

    override fun onPositionDiscontinuity(reason: Int) {
        updateViews()
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        // No-op.
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        updateViews()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // No-op.
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // No-op.
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // No-op.
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // No-op.
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        scrubbing = true
        eventListener?.onApolloEvent("PLAYER_TOUCH_BAR_START")
    }

    /**
     * A cancelled scrub only ends the touch and does not seek.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        scrubbing = false
        eventListener?.onApolloEvent("PLAYER_TOUCH_BAR_END")
        if (!canceled) {
            seekTo(position)
        }
    }

    /**
     * While dragging, only positionView follows the finger; totalTimeView keeps the player's
     * position until the next refresh.
     */
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        positionView?.text = formatTime(position)
    }

    private fun seekTo(position: Long) {
        val windowIndex = player.currentWindowIndex
        player.seekTo(windowIndex, position)
    }

    /**
     * Called from the time bar's post queue; updateViews reposts this object, so each run
     * schedules the next one.
     */
    override fun run() {
        updateViews()
        positionListener?.onPosition(player.currentPosition)
    }

    private fun updateViews() {
        val position = player.currentPosition
        val duration = player.duration

        timeBar?.setPosition(position)
        timeBar?.setDuration(duration)
        timeBar?.bringToFront()

        totalTimeView?.text = "${formatTime(position)} / ${formatTime(duration)}"
        positionView?.text = formatTime(position)
        durationView?.text = formatTime(duration)

        // Reschedule the next refresh
        timeBar?.removeCallbacks(this)
        // Because pending posts are cleared first, refreshes triggered by player events never
        // stack a second timer chain on the one-second loop.
        timeBar?.postDelayed(this, updateIntervalMs)
    }

    companion object {
        private fun formatTime(ms: Long): String {
            // Adding 500 before dividing rounds to the nearest second and turns C.TIME_UNSET into
            // "00:00". For example, 3725400 ms gives 3725 s, shown as "1:02:05", and 59600 ms
            // rounds to 60 s, shown as "01:00".
            val totalSeconds = ((if (ms == C.TIME_UNSET) 0L else ms) + 500) / 1000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            return if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
}
