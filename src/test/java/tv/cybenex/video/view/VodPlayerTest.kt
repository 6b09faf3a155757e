/*
 * Exercises VOD playback under Robolectric against the server of the BackendStandIn rule, through
 * the app's own repositories. setUp loads the app config and signs in; open() fetches the episode
 * list with EpisodeRepository and starts VodPlayerActivity with it; playing() waits until the
 * content player is ready and no ad is showing. Each test then drives the activity with keys or
 * lifecycle calls and checks the player's media item and position, the activities it starts, or
 * the requests the server logged. Every wait goes through await, which moves the main looper on
 * between reads, so asynchronous answers and playback time advance together. setUp signs in again
 * before each test, which restores the token the signed-out test clears.
 */
package tv.cybenex.video.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.addH264Decoder
import tv.cybenex.video.R
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.repository.AppConfigRepository
import tv.cybenex.video.model.repository.EpisodeRepository
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.model.repository.VodPlayerRepository
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import java.time.Duration
import java.util.concurrent.Executors

/** VOD playback from VodPlayerActivity against the backend stand-in (vod D001: 3 episodes, 2 free; an unpaid account). */
@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {
    /**
     * Declared as a JUnit rule so its hooks run around every test; the tests reach its server
     * through BackendStandIn.server.
     */
    @get:Rule val backend = BackendStandIn()

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Polls with the main looper (and the clock the player runs on) moving on 100 ms a turn. */
    private fun <T> await(read: () -> T?): T {
        // 400 turns of 100 ms give 40 s of looper time, and at least 8 s of wall time from the
        // sleeps, before the wait fails.
        repeat(400) {
            // idleFor runs every main-looper task that falls due within the 100 ms, including
            // posted LiveData values and player messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Only a non-null read ends the wait, returning from await itself, so callers turn
            // false or unwanted values into null with takeIf.
            read()?.let { return it }
            // The looper clock does not move background threads, so a short real sleep gives
            // network and worker threads time to answer.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The empty observer keeps the LiveData active so it can receive a value. await then takes the
     * first non-null value without checking it, so a failed load or login does not stop setUp.
     */
    private fun <T> LiveData<T>.await(): T = also { it.observeForever { } }.let { await { it.value } }

    /** The app config (free episodes, ad interval) and the account signed in, as the welcome screens leave them. */
    @Before
    fun setUp() {
        // a TV has an ANDROID_ID (the ad tags' [DEVICEID]) and decodes H.264 (the stand-in's streams); Robolectric's has neither
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        addH264Decoder()
        AppConfigRepository(app).run { loadAppConfig(); configStatus.await() }
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain // as saveAppConfig sets it
        LoginRepository(app).run { login("0912000002", "beta-pass"); loginResult.await() }
    }

    /** Opens the player as the detail page does: its episode list (which it stores in Room) and the resume time. */
    private fun open(index: Int, time: Int, limited: Boolean = false) = Robolectric.buildActivity(VodPlayerActivity::class.java,
        Intent(app, VodPlayerActivity::class.java)
            .putExtra(VodPlayerActivity.dataKey, EpisodeRepository(app).run { loadEpisodes("Drama", "D001"); episodeList.await() })
            .putExtra(VodPlayerActivity.episodeKey, index)
            .putExtra(VodPlayerActivity.categoryKey, "Drama")
            .putExtra(VodPlayerActivity.titleKey, "D001")
            .putExtra(VodPlayerActivity.timeKey, time)
            .putExtra(VodPlayerActivity.vodLimitedKey, limited)).setup()

    /** The content player once it plays and the activity has handled PLAYER_READY (its seek included). */
    private fun playing(activity: VodPlayerActivity): SimpleExoPlayer = await {
        (activity.binding.playerView.player as SimpleExoPlayer?)?.takeIf {
            // The player alone being ready is not enough: a ready player while an ad is up, or
            // before the progress bar has a max, keeps the poll going.
            it.playbackState == Player.STATE_READY && it.playWhenReady && activity.binding.playerProgress.max > 0 &&
                activity.adState == VodPlayerActivity.AdState.CLOSE_AD
        }
    }

    /** The watch record the detail page reads (GetClientVar); null when there is none yet. */
    private fun history(): VodClientVar? {
        // This flag tells "answered with no record" (null) apart from "no answer yet", which would
        // otherwise both read as null.
        var answered = false
        var record: VodClientVar? = null
        EpisodeRepository(app).run { clientVar.observeForever { answered = true; record = it }; loadClientVar("D001") }
        await { answered.takeIf { it } }
        return record
    }

    /**
     * Episodes are numbered from 1 while indices start at 0, so index 0 plays stream("1"), which
     * is apiDomain + "media/D001-1/index.m3u8".
     */
    private fun stream(episode: String) = SystemProperties.apiDomain + "media/D001-$episode/index.m3u8"

    @Test
    fun pausingStoresThePositionAndReopeningTheEpisodeResumesThereOnTheStandInsUrl() {
        val first = open(0, 0)
        playing(first.get())
        first.get().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null) // +10 s
        // Tearing the activity down is what stores the watch position; the write is asynchronous,
        // hence the poll below.
        first.pause().stop().destroy()
        // An earlier record can answer first, so the read is repeated until the stored time is the
        // 10 s just reached.
        val stored = await { history()?.takeIf { it.fnTime == 10 } }
        // fnSeq 1 is the episode opened at index 0.
        assertEquals(1, stored.fnSeq)

        val player = playing(open(0, stored.fnTime!!).get())
        assertEquals(stream("1"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // Resuming at 10 s and playing less than a second before this check puts the position in
        // [10000, 11000) ms.
        assertTrue("${player.currentPosition}", player.currentPosition in 10000L until 11000L)
    }

    @Test
    fun theAdConfigIsFetchedAndWhenNoAdCanShowTheContentStarts() {
        val activity = open(0, 0).get()
        val player = playing(activity)
        assertEquals(stream("1"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(View.VISIBLE, activity.binding.playerView.visibility)
        // The ad's log lines arrive asynchronously, so the test waits for the first one with
        // AD_ID=pre-1 before checking its event.
        val logs = await { BackendStandIn.server.logs().filter { it.contains("AD_ID=pre-1") }.takeIf { it.isNotEmpty() } }
        assertTrue(logs.toString(), logs.any { it.contains("Event=request") })
        assertTrue(BackendStandIn.server.logs().any { it.contains("Asset_ID=D001-1") && it.contains("Seq=0") })
    }

    @Test
    fun theTitlesMidrollIsRequestedWhenPlaybackReachesItsTimeCode() {
        fun midrolls() = BackendStandIn.server.logs().count { it.contains("Display_Type=midroll&Asset_ID=D001-1&") && it.contains("Seq=0") }
        // The server's log can hold requests from earlier tests, so the test counts new midroll
        // requests against this baseline.
        val before = midrolls()
        // Starting at 15 s leaves 5 s of playback before the time code.
        val player = playing(open(0, 15).get()) // D001's time code in the stand-in's data: 20 s
        // At ready the position is still before 20 s and no new midroll request has been made.
        assertTrue("${player.currentPosition}", player.currentPosition < 20000 && midrolls() == before)
        await { (midrolls() > before).takeIf { it } }
        // The request must have come only once playback reached 20000 ms.
        assertTrue("${player.currentPosition}", player.currentPosition >= 20000)
    }

    @Test
    fun theQualityChosenInTheSettingsIsTheRenditionThePlayerPlays() {
        // Adapter positions 3 and 1 of the settings list, expected to give 720-pixel and 360-pixel
        // video heights.
        for ((position, height) in listOf(3 to 720, 1 to 360)) { // 720p, then 360p, in the VOD menu's settings page
            val settings = Robolectric.buildActivity(VodMemberActivity::class.java, Intent(app, VodMemberActivity::class.java)
                .putExtra(VodMemberActivity.getViewTypeKey(), app.getString(R.string.function_setting))).setup()
            val list = settings.get().findViewById<RecyclerView>(R.id.bitrate_recyclerView)!!
            // The click goes to the row's first child, the view that takes clicks, as in
            // BitrateListAdapterTest.
            await { list.findViewHolderForAdapterPosition(position) }.itemView.let { (it as ViewGroup).getChildAt(0).performClick() }
            // The settings screen is torn down before the player opens, so only the saved choice
            // links the two.
            settings.pause().stop().destroy()
            val activity = open(0, 0)
            val player = playing(activity.get())
            // The player can report another rendition's format first, so the height is polled
            // until it matches; a timeout means the chosen rendition never played.
            assertEquals(height, await { player.videoFormat?.height?.takeIf { it == height } })
            // Destroyed so that the next pass's activity is the only player.
            activity.pause().stop().destroy()
        }
    }

    @Test
    fun whenTheOnlyStreamUrlFailsItsCheckTheErrorScreenShowsAndTheCentreKeyRetries() {
        BackendStandIn.server.takeDown("media") // the stand-in's one URL answers 503
        // The finally block brings the media path back even when the wait fails, so later tests
        // get their streams.
        val activity = try {
            // A non-empty errorLayout is the error screen being shown; the explicit Int type lets
            // await infer its result.
            open(0, 0).get().also { a -> await<Int> { a.binding.errorLayout.childCount.takeIf { it > 0 } } }
        } finally {
            BackendStandIn.server.takeDown(null)
        }
        // With the media path back up, the centre key must start the same episode again.
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, null)
        assertEquals(stream("1"), playing(activity).currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    /** What the detail page passes as vodLimited: no purchased service (or none signed in). */
    private fun limited() = Executors.newSingleThreadExecutor().submit<Int> { VodPlayerRepository(app).getStatusCode() }.get() == 0

    @Test
    fun aLockedNextEpisodeLeadsAnUnpaidUserToTheUpgradePathAndDoesNotPlay() {
        // Index 1 is the second of the two free episodes, so the next one, index 2, is locked.
        val activity = open(1, 0, limited()).get()
        playing(activity)
        // DPAD_DOWN asks for the next episode.
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodMemberActivity::class.java.name, started.component!!.className)
        assertEquals(activity.getString(R.string.vod_watch_limited), started.getStringExtra(VodMemberActivity.getViewTypeKey()))
        // A second of looper time gives any episode switch time to happen before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, activity.episodeIndex)
        // The second episode's stream is still loaded.
        assertEquals(stream("2"), (activity.binding.playerView.player as SimpleExoPlayer).currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun signedOutALockedEpisodeAsksForLoginAndAfterItAnUnpaidAccountIsOfferedTheUpgrade() {
        // Signed out for this test only: the next test's setUp signs in again.
        AppPreferences.token = ""
        val activity = open(1, 0, limited()).get()
        playing(activity)
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, null)
        val login = shadowOf(activity).nextStartedActivity
        // Without a token the locked episode leads to the login view of VodMemberActivity.
        assertEquals(activity.getString(R.string.login_to_system), login.getStringExtra(VodMemberActivity.getViewTypeKey()))
        LoginRepository(app).run { login("0912000002", "beta-pass"); loginResult.await() }
        // The login intent is handed back as the result data, with the member result code
        // VodMemberActivity returns.
        shadowOf(activity).receiveResult(login, VodMemberActivity.getMemberResultCode(), login) // as VodMemberActivity returns
        // With a token but no purchase, the activity goes on to the upgrade view, while the
        // episode index stays at 1.
        val upgrade = await { shadowOf(activity).nextStartedActivity }
        assertEquals(activity.getString(R.string.vod_watch_limited), upgrade.getStringExtra(VodMemberActivity.getViewTypeKey()))
        assertEquals(1, activity.episodeIndex)
    }
}
