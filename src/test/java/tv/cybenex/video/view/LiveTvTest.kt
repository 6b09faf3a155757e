/*
 * Drives PlayerActivity under Robolectric against the BackendStandIn rule. It covers live
 * playback, the channel keys, the EPG and settings screens, paid and restricted channels, the
 * menu's pages and sign-in. Before each test, sync empties the shared database, resets the stored
 * preferences, runs the app-config and channel sync through AppSettingsViewModel and fires the
 * programme broadcast, so the tests start with five channels and the day's programmes. A test then
 * saves a last channel and builds the activity with start, sends keys through press and advances
 * the main looper's clock. It reads the screen on top through top, or the URL the player was
 * handed through playedUrl. Waits mix looper time with short real sleeps so that background work
 * can finish.
 */
package tv.cybenex.video.view

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.shadows.ShadowDialog
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.binding.AbstractQrcodeBinding
import tv.cybenex.video.binding.AbstractUserBinding
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.view.ui.MemberFragment
import tv.cybenex.video.view.ui.MemberLoginFragment
import tv.cybenex.video.view.ui.NewControlFragment
import tv.cybenex.video.view.ui.NewEpgFragment
import tv.cybenex.video.view.ui.NewMoreFragment
import tv.cybenex.video.view.ui.NewWebViewFragment
import tv.cybenex.video.view.ui.SettingFragment
import tv.cybenex.video.view.ui.ThirdPartyLoginFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import tv.cybenex.video.await
import tv.cybenex.video.R
import tv.cybenex.video.basic.MyBroadcastReceiver
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.view.dialog.ErrorDialog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.view.ui.NewLiveFragment
import tv.cybenex.video.viewmodel.AppSettingsViewModel
import java.time.Duration
import java.util.concurrent.Executors

/** Live TV from PlayerActivity, with a database synced from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    @get:Rule val backend = BackendStandIn()

    private val app = RuntimeEnvironment.getApplication()
    private val db = ChannelDatabase.getInstance(app)
    /**
     * A getter, so each use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Polls on the main thread, for what the screens show. */
    private fun <T> poll(read: () -> T?): T {
        // Runs up to 300 rounds of 20 ms of looper time plus 20 ms of real sleep, returning the
        // first non-null read; that is about 6 s of looper time before it gives up.
        repeat(300) {
            looper.idleFor(Duration.ofMillis(20))
            // Because repeat is inline, this return leaves poll itself, not just the current
            // round.
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The start-up sync (channel sets and channels) and today's programmes, as LogoFragment and the alarm run them. */
    @Before
    fun sync() {
        // Room rejects queries on the main thread, so the wipe runs on a worker and get waits for
        // it to finish.
        Executors.newSingleThreadExecutor().submit { db.clearAllTables() }.get()
        AppPreferences.channelUpdate = 0
        AppPreferences.programUpdate = 0
        AppPreferences.token = "" // signed out while syncing, as on a first start
        AppPreferences.user = ""
        AppPreferences.lastChannelSetId = -1 // every channel; the EPG keeps the set last chosen there
        // The empty observers keep the LiveData active without a lifecycle owner, so their status
        // strings can be read and acted on.
        val settings = AppSettingsViewModel(app)
        settings.configStatus.observeForever { }
        settings.loadAppConfig() // the app config, as WelcomeFragment asks for it
        await { settings.configStatus.value?.takeIf { it == "app_config" } }
        // Chains the sync steps the screens would take: a "new" status fetches the channel sets,
        // and "vod_default_complete" moves on to checkBindingAndContent.
        settings.syncStatus.observeForever { if (it == "new") settings.fetchChannelSets() else if (it == "vod_default_complete") settings.checkBindingAndContent() }
        settings.startSync()
        await { db.channelDao.getNewAllChannelList().takeIf { it.size == 5 } }
        // Calls the receiver directly with the action the alarm sends, so the programmes are
        // fetched without a scheduled alarm.
        MyBroadcastReceiver().onReceive(app, Intent("UpdateProgram"))
        await { db.programDao.getAll().takeIf { it.isNotEmpty() } }
        // Every device has one; the preroll's ad URL carries it (Robolectric has none).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    private fun start(lastChannel: Int): PlayerActivity {
        AppPreferences.setLastChannel(lastChannel)
        // setup takes the activity through create, start and resume, so the live fragment starts
        // on the channel saved just before.
        return Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
    }

    /** The URL the live view's player was given; the unpaid account gets a preroll, which never answers here, so its timeout lets the content load. */
    private fun playedUrl(activity: PlayerActivity, tries: Int = 100, expected: String? = null): String? {
        // single fails the test if there is no live fragment or more than one.
        val live = activity.supportFragmentManager.fragments.filterIsInstance<NewLiveFragment>().single()
        val view = live.requireView().findViewById<PlayerView>(R.id.player_view)!!
        var url: String? = null
        // Each round gives the looper 500 ms, so the default 100 rounds cover 50 s, enough for the
        // unanswered preroll to time out. With expected set, an older URL still in the player does
        // not end the wait. If nothing matches, the last URL seen is returned, which is null when
        // the player never got one.
        repeat(tries) {
            looper.idleFor(Duration.ofMillis(500))
            url = view.player?.currentMediaItem?.playbackProperties?.uri?.toString()
            if (url != null && (expected == null || url == expected)) return url
            Thread.sleep(50)
        }
        return url
    }

    /**
     * For example, asset live-news gives apiDomain + "media/live-news/index.m3u8".
     */
    private fun media(asset: String) = SystemProperties.apiDomain + "media/$asset/index.m3u8"

    private fun top(activity: PlayerActivity): Fragment {
        // Runs pending fragment transactions first, so that the last child of the nav host is the
        // screen now on top.
        looper.idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return host.childFragmentManager.fragments.last()
    }

    /**
     * Sends a down and an up for each key, then idles the looper so the handlers that key posted
     * run before the next key goes in.
     */
    private fun press(activity: PlayerActivity, vararg keys: Int) = keys.forEach {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        looper.idle()
    }

    /** MENU, then its first entry 會員服務 (the menu opens on 直播頻道). */
    private fun memberService(activity: PlayerActivity) {
        press(activity, KeyEvent.KEYCODE_MENU)
        // Focus must be on the first entry before DPAD_CENTER opens it.
        top(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(0)!!.itemView.requestFocus()
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /** The programme on now and the one after it, "HH:mm title" as the banner shows them, from the synced table. */
    private fun nowAndNext(asset: String): List<String> = Executors.newSingleThreadExecutor().submit<List<String>> {
        val fmt = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The DAO runs on the worker this block was submitted to; rows are narrowed to the
        // channel's asset id.
        val rows = db.programDao.getAll().filter { it.fsChannelID == asset }
        val now = rows.single { !it.fdStartTime!!.after(Date()) && it.fdEndTime!!.after(Date()) }
        // The next programme is the one that starts exactly when the current one ends; when there
        // is none, the second entry is "".
        val next = rows.singleOrNull { it.fdStartTime == now.fdEndTime }
        // For example, 10:00–11:00 "News" followed by 11:00 "Talk" gives ["10:00 News", "11:00
        // Talk"].
        listOf(fmt.format(now.fdStartTime!!) + " " + now.fsProgramName, next?.let { fmt.format(it.fdStartTime!!) + " " + it.fsProgramName } ?: "")
    }.get()

    @Test
    fun theLastChannelsUrlFromTheStandInIsHandedToThePlayer() {
        // Last channel 2 maps to the live-variety asset.
        assertEquals(media("live-variety"), playedUrl(start(2)))
    }

    @Test
    fun typingAChannelNumberSwitchesToItAndTheBannerShowsItsProgrammes() {
        val activity = start(2)
        assertEquals(media("live-variety"), playedUrl(activity))
        press(activity, KeyEvent.KEYCODE_1)
        val banner = top(activity).requireView()
        fun text(id: Int) = banner.findViewById<TextView>(id)!!.text.toString()
        looper.idleFor(Duration.ofMillis(1500)) // the number is taken after 1.5 s without another digit
        val expected = nowAndNext("live-news")
        // The banner fills in after the switch; this gives it 100 rounds of 10 ms of looper time
        // and 20 ms of real sleep before the texts are read.
        repeat(100) {
            if (text(R.id.now_text) == expected[0] && (expected[1].isEmpty() || text(R.id.next_text) == expected[1])) return@repeat
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(10))
        }
        // The channel number, two spaces, then the channel name.
        assertEquals("1  新聞台", text(R.id.channel_text))
        assertEquals(expected, listOf(text(R.id.now_text), text(R.id.next_text)))
        // expected keeps the wait going past channel 2's URL, which the player may still hold.
        assertEquals(media("live-news"), playedUrl(activity, expected = media("live-news")))
        // The switch also stores channel 1 as the last channel.
        assertEquals(1, AppPreferences.getLastChannel())
    }

    @Test
    fun channelDownStepsToThePreviousChannel() {
        val activity = start(2)
        assertEquals(media("live-variety"), playedUrl(activity))
        // From channel 2, CH- steps to channel 1.
        press(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        looper.idleFor(Duration.ofMillis(600)) // the switch waits 500 ms for another press
        assertEquals(media("live-news"), playedUrl(activity, expected = media("live-news")))
        assertEquals(1, AppPreferences.getLastChannel())
    }

    @Test
    fun afterFourHoursThePlayerPausesBehindTheIdleMask() {
        val activity = start(1)
        assertEquals(media("live-news"), playedUrl(activity))
        // One minute past four hours of looper time.
        looper.idleFor(Duration.ofMinutes(241))
        val live = activity.supportFragmentManager.fragments.filterIsInstance<NewLiveFragment>().single().requireView()
        // Walks the view tree and keeps each view whose background drawable was created from the
        // idle-mask resource.
        fun masks(v: View): List<View> = (if (v is ViewGroup) (0 until v.childCount).flatMap { masks(v.getChildAt(it)) } else emptyList()) +
                listOfNotNull(v.takeIf { it.background?.let { b -> shadowOf(b).createdFromResId } == R.drawable.player_idle_over_hours_mask })
        // Exactly one mask is shown, and the player beneath it no longer asks to play.
        assertEquals(1, masks(live).size)
        assertFalse(live.findViewById<PlayerView>(R.id.player_view)!!.player!!.playWhenReady)
    }

    @Test
    fun aNumberWithNoChannelIsNotPlayed() {
        val activity = start(2)
        assertEquals(media("live-variety"), playedUrl(activity))
        // No channel has number 9, so after the 1.5 s digit timeout the last channel stays 2 and
        // the player keeps the same URL.
        press(activity, KeyEvent.KEYCODE_9)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(2, AppPreferences.getLastChannel())
        assertEquals(media("live-variety"), playedUrl(activity))
    }

    @Test
    fun theEpgListsEachSetsChannels() {
        val activity = start(2)
        press(activity, KeyEvent.KEYCODE_MENU)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER) // the menu opens on 直播頻道
        val epg = top(activity) as NewEpgFragment
        // a set's channels load 500 ms after the set is shown
        fun listed(before: List<Int>) = poll { (epg.channelAdapter!!.currentList as List<ChannelData>).map { it.fnNo }.takeIf { it.isNotEmpty() && it != before } }
        val setText = epg.requireView().findViewById<TextView>(R.id.current_set_text)!!
        // Any non-empty list counts for the first set. The second read must differ from the first,
        // so the first set's list still in the adapter is not taken for the second set's.
        val first = listed(emptyList())
        // The first set holds channel numbers 1, 2 and 53.
        assertEquals("<基本頻道>" to listOf(1, 2, 53), setText.text.toString() to first)
        // DPAD_RIGHT moves to the next set, whose channels are 1, 3 and 4.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("<進階頻道>" to listOf(1, 3, 4), setText.text.toString() to listed(first))
    }

    @Test
    fun theFavouriteToggleInTheSettingsAddsTheChannelToTheFavouriteSet() {
        val activity = start(2)
        playedUrl(activity)
        press(activity, KeyEvent.KEYCODE_MENU)
        val menu = top(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        menu.findViewHolderForAdapterPosition(4)!!.itemView.requestFocus() // 功能設定
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // Reaching the settings screen may take several looper turns, so it is polled for.
        val settings = poll { top(activity) as? SettingFragment }
        // The favourite button acts on the channel playing, number 2, so the favourite list must
        // come back as [2].
        settings.requireView().findViewById<View>(R.id.favorite_btn)!!.performClick()
        assertEquals(listOf(2), await { db.channelDao.getFavoriteChannelList().map { it.fnNo }.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aQualityChosenInTheSettingsMovesThePlayerToThatRendition() {
        addH264Decoder()
        val activity = start(2)
        playedUrl(activity)
        val player = activity.supportFragmentManager.fragments.filterIsInstance<NewLiveFragment>().single()
                .requireView().findViewById<PlayerView>(R.id.player_view)!!.player as SimpleExoPlayer
        // The quality is switched only after the player has reached STATE_READY on its first
        // rendition.
        poll { player.takeIf { it.playbackState == Player.STATE_READY } }
        press(activity, KeyEvent.KEYCODE_MENU)
        top(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(4)!!.itemView.requestFocus() // 功能設定
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val list = poll { top(activity) as? SettingFragment }.requireView().findViewById<RecyclerView>(R.id.bitrate_recyclerView)!!
        fun item(position: Int) = poll { list.findViewHolderForAdapterPosition(position) }.itemView as ViewGroup
        // The list offers four entries: the first, then 360p, 480p and 720p.
        assertEquals(listOf("自動", "360p", "480p", "720p"), (0..3).map { (item(it).getChildAt(0) as TextView).text.toString() })
        // The test clicks 720p at position 3 first, then 360p at position 1, so each click asks
        // for a height other than the one playing. The poll waits until the decoded format reports
        // that height.
        for ((position, height) in listOf(3 to 720, 1 to 360)) {
            item(position).getChildAt(0).performClick()
            assertEquals(height, poll { player.videoFormat?.height?.takeIf { it == height } })
        }
    }

    @Test
    fun whenTheFirstUrlFailsItsProbeTheNextIsPlayed() {
        BackendStandIn.server.takeDown("media")
        try {
            assertEquals(SystemProperties.apiDomain + "edge/media/live-variety/index.m3u8", playedUrl(start(2)))
        } finally {
            // Brings the media path back for later tests, since the server is shared across the
            // run.
            BackendStandIn.server.takeDown(null)
        }
    }

    @Test
    fun theMenusVodItemOpensTheVodScreens() {
        val activity = start(2)
        press(activity, KeyEvent.KEYCODE_MENU)
        val menu = top(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        menu.findViewHolderForAdapterPosition(2)!!.itemView.requestFocus() // 隨選視訊
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The menu item starts VodBrowseActivity instead of opening a fragment; the shadow records
        // the intent it started.
        assertEquals(VodBrowseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidChannelPlaysOnlyItsPreviewForAnAccountWithoutTheService() {
        // Before the activity starts, this signs in an account that lacks the service for channel
        // 3.
        val login = LoginRepository(app)
        login.loginResult.observeForever { }
        login.login("0912000001", "alpha-pass")
        await { login.loginResult.value?.takeIf { it == "success" } }
        // Channel 3 is a paid channel; its preview plays live-movie.
        val activity = start(3)
        assertEquals(media("live-movie"), playedUrl(activity))
        looper.idleFor(Duration.ofSeconds(300)) // the stand-in's preview window
        // The cast fails the test if the latest dialog is not an ErrorDialog.
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        // Collects the text of each TextView in the dialog's view tree.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(dialog.isShowing && activity.getString(R.string.free_time_complete) in texts(dialog.window!!.decorView))
        val player = activity.supportFragmentManager.fragments.filterIsInstance<NewLiveFragment>().single()
                .requireView().findViewById<PlayerView>(R.id.player_view)!!.player!!
        // Once the preview time is up, the player stops asking to play.
        assertFalse(player.playWhenReady)
    }

    @Test
    fun aRestrictedChannelAsksFirstAndNoPlaysNothing() {
        val activity = start(4)
        // Channel 4 is restricted, so a confirmation dialog comes up before anything plays.
        val dialog = poll { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals(activity.getString(R.string.ristrict_title), dialog.titleView.text.toString())
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        // Five rounds give the player 2.5 s of looper time; null means no URL was ever handed to
        // it.
        assertEquals(null, playedUrl(activity, tries = 5))
    }

    @Test
    fun theMoreMenusAboutPageLoadsItsAddressWithItsQrCodeAndBackReturns() {
        val activity = start(2)
        press(activity, KeyEvent.KEYCODE_MENU)
        top(activity).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(3)!!.itemView.requestFocus() // 更多資訊
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val more = top(activity) as NewMoreFragment
        (more.getDataBinding() as AbstractUserBinding).recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.requestFocus() // 關於我們
        // The more page's entry at position 3 was focused just above; OK opens its web page.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val page = (top(activity) as NewWebViewFragment).getDataBinding() as AbstractQrcodeBinding
        // The shadow records the last URL loaded into the WebView.
        assertEquals("https://m.video.example/app/about.html", shadowOf(page.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.qrcodeGroup.visibility)
        assertEquals(activity.getString(R.string.about_us), page.titleText.text.toString())
        // BACK leaves the web page and returns to the more page.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(top(activity) is NewMoreFragment)
    }

    @Test
    fun aFirstStartWithNothingSavedPlaysChannel53AndLeftOnARebuiltBannerFallsBackToIt() {
        // nothing saved: AppPreferences keeps the preferences it opened first, in an earlier test
        (AppPreferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }.get(null) as SharedPreferences)
                .edit().remove("PREF_KEY_LAST_CHANNEL").commit()
        // This activity is built directly rather than through start, so no last channel is saved;
        // the player falls back to channel 53's live-public.
        val first = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        assertEquals(media("live-public"), playedUrl(first.get()))
        // The first activity is taken down before the second one starts on channel 2.
        first.pause().stop().destroy()
        val activity = start(2)
        assertEquals(media("live-variety"), playedUrl(activity))
        press(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK) // the rebuilt banner has no previous channel (-1)
        // LEFT on that banner, which has no previous channel, goes to channel 53.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(media("live-public"), playedUrl(activity, expected = media("live-public")))
    }

    @Test
    fun okWhileBrowsingLeavesTheBrowseToSwitchToTheBrowsedChannel() {
        val activity = start(1)
        assertEquals(media("live-news"), playedUrl(activity))
        // DOWN from channel 1 browses to channel 2, and OK within 500 ms switches to it.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // OK within the browse's 500 ms
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(media("live-variety"), playedUrl(activity, expected = media("live-variety")))
    }

    @Test
    fun afterTheSignInScreenChannelUpStillStepsToTheNextChannel() {
        val activity = start(1)
        assertEquals(media("live-news"), playedUrl(activity))
        memberService(activity)
        // Waiting for the sign-in screen makes sure it opened; the two BACK presses then leave it
        // and the menu.
        poll { top(activity) as? ThirdPartyLoginFragment }
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue(top(activity) is NewControlFragment)
        assertEquals(53, ApiUrls.defaultPage) // where CH+ wraps: 0 or 1 there would loop for ever
        // CH+ from channel 1 must reach channel 2.
        press(activity, KeyEvent.KEYCODE_CHANNEL_UP)
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(media("live-variety"), playedUrl(activity, expected = media("live-variety")))
    }

    @Test
    fun signingInFromTheMenuReturnsToTheBannerAndLoggingOutThereClearsTheToken() {
        val activity = start(2)
        memberService(activity)
        // This button leads to the form for account and password.
        poll { top(activity) as? ThirdPartyLoginFragment }.binding.moreLoginButton.performClick()
        val form = poll { top(activity) as? MemberLoginFragment }.requireView()
        form.findViewById<EditText>(R.id.account_edit)!!.setText("0912000001")
        form.findViewById<EditText>(R.id.password_edit)!!.setText("alpha-pass")
        form.findViewById<View>(R.id.login_btn)!!.performClick()
        // A successful sign-in returns to the banner and stores the user and a non-empty token.
        poll { top(activity) as? NewControlFragment }
        assertEquals("0912000001", AppPreferences.user)
        assertTrue(AppPreferences.token!!.isNotEmpty())

        // Now that the account is signed in, member service opens the member page instead of the
        // sign-in screen.
        memberService(activity)
        val page = poll { top(activity) as? MemberFragment<*> }
        // The logout row is found by its tag, which is the text of the logout string.
        val logout = poll { page.binding.recyclerView.findViewWithTag<View>(activity.getString(R.string.logout_account)) }
        logout.requestFocus()
        // 600 ms of looper time lets the member page's 500 ms focus delay pass before the click.
        looper.idleFor(Duration.ofMillis(600))
        logout.performClick()
        // Confirms the logout dialog.
        poll { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }.getActionButton(DialogAction.POSITIVE).performClick()
        poll { top(activity) as? NewControlFragment }
        assertEquals("" to "", AppPreferences.token to AppPreferences.user)
    }

    @Test
    fun threeDigitsCutShortByTheMenuLeaveTheNumberKeysWorking() {
        val activity = start(2)
        assertEquals(media("live-variety"), playedUrl(activity))
        // MENU comes within 100 ms of the third digit, which cuts the number entry short.
        press(activity, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_MENU) // within the third digit's 100 ms
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(top(activity) is NewControlFragment)
        // After returning to the banner, a single digit must still switch channels: 1.6 s passes
        // the 1.5 s digit timeout, and channel 1 plays.
        press(activity, KeyEvent.KEYCODE_1)
        looper.idleFor(Duration.ofMillis(1600))
        assertEquals(media("live-news"), playedUrl(activity, expected = media("live-news")))
    }
}
