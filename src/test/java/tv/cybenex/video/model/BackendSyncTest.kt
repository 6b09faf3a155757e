/*
 * Runs the app's repositories, view model and broadcast receiver against the BackendStandIn
 * server. It checks what they leave in Room, the preferences, ApiConfig and the alarm manager.
 * Each test clears the database and stored sync state, then starts one job and polls with await
 * until a value appears. await idles the main looper between reads, and each read runs on another
 * thread.
 */
package tv.cybenex.video.model

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.cybenex.video.basic.MyBroadcastReceiver
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.repository.AppConfigRepository
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.viewmodel.AppSettingsViewModel
import java.util.concurrent.Executors

/** The app's sync jobs and sign-in against the backend stand-in, over HTTPS on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class BackendSyncTest {
    /**
     * Starts the shared server once and removes Conscrypt for the test, so the JVM's trust store
     * applies to the HTTPS calls.
     */
    @get:Rule val backend = BackendStandIn()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = ChannelDatabase.getInstance(app)

    /**
     * Returns the first non-null value, so a LiveData that stays null times out.
     */
    private fun <T> LiveData<T>.await(): T = await { value }

    /** Each test starts from an empty database and no stored sync times or sign-in. */
    @Before
    fun clean() {
        // Room refuses the main thread; get waits until the tables are empty.
        Executors.newSingleThreadExecutor().submit { db.clearAllTables() }.get()
        AppPreferences.channelUpdate = 0
        AppPreferences.vodUpdate = 0
        AppPreferences.programUpdate = 0
        AppPreferences.token = ""
        AppPreferences.user = ""
    }

    @Test
    fun appConfigComesFromTheServerAndItsHeaderKeyIsDecrypted() {
        ApiConfig.getInstance().header_key = null // the config outlives a test
        ApiConfig.getInstance().vod_free_episode = 0
        val repository = AppConfigRepository(app)
        repository.loadAppConfig()
        repository.configStatus.observeForever { }
        assertEquals("app_config", repository.configStatus.await())
        assertEquals("loopback-header-key", ApiConfig.getInstance().header_key)
        assertEquals(2, ApiConfig.getInstance().vod_free_episode)
    }

    @Test
    fun updateContentFillsChannelsVodsCategoriesAndTheVodIndex() {
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain // as saveAppConfig sets it
        MyBroadcastReceiver().onReceive(app, Intent("UpdateContent"))
        // The job counts as done once the stored channel update time equals the server's value and
        // the VOD index count reads 0.
        await { if (AppPreferences.channelUpdate == 1700000000L && db.vodDao.vodIndexCount() == 0) true else null }
        assertEquals(6, await { db.channelDao.getCount() }) // one row per (channel, set)
        assertEquals(16, await { db.vodDao.getAll().size })
        // Only D001 and D002 match both type code 01 and category Drama, in that order.
        assertEquals(listOf("D001", "D002"), await { db.vodDao.getTopTenVodByTwoType("01", "Drama") }.map { it.fsVodNo })
    }

    @Test
    fun updateProgramFillsTodaysProgrammesAndSetsTheNextAlarm() {
        MyBroadcastReceiver().onReceive(app, Intent("UpdateProgram"))
        val programmes = await { db.programDao.getAll().takeIf { it.isNotEmpty() } }
        assertEquals(13, programmes.size)
        assertTrue(programmes.all { it.fdStartTime!!.before(it.fdEndTime) })
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The next scheduled alarm's PendingIntent must carry the NextUpdate action.
        assertEquals("NextUpdate", alarms.nextScheduledAlarm!!.operation.let { shadowOf(it).savedIntent.action })
    }

    @Test
    fun startUpSyncFillsChannelSetsSoTheChannelListJoinReturnsChannels() {
        val viewModel = AppSettingsViewModel(app) // what LogoFragment drives
        // Answers the two statuses that lead to the binding check and to fetching channel sets.
        viewModel.syncStatus.observeForever {
            when (it) {
                "vod_default_complete" -> viewModel.checkBindingAndContent()
                "new" -> viewModel.fetchChannelSets()
            }
        }
        viewModel.startSync()
        // An empty synced user matches the blank user stored in clean.
        assertEquals("", viewModel.syncedUser.await())
        assertEquals(3, await { db.channelSetDao.getCount() }) // the local favourites set and the server's two
        // The channel list returns rows only after their sets are stored, giving channel numbers
        // 1, 2, 3, 4 and 53.
        assertEquals(listOf(1, 2, 3, 4, 53), await { db.channelDao.getNewAllChannelList() }.map { it.fnNo })
    }

    @Test
    fun theLastStartUpStepCompletesWithNoChannelStored() {
        val store = LocalDataSource(app) // "VodIsNew" on a server that lists no channel
        store.initMaxChannelNum()
        assertEquals("ChannelComplete", store.statusLiveData.await())
    }

    @Test
    fun signInWithTheRightPasswordGetsATokenAndAWrongOneIsRefused() {
        val wrong = LoginRepository(app)
        wrong.login("0912000001", "not-the-password")
        wrong.loginResult.observeForever { }
        // A separate repository is used for the right password, so the first result cannot satisfy
        // the second await.
        assertEquals("failure", wrong.loginResult.await())

        val right = LoginRepository(app)
        right.login("0912000001", "alpha-pass")
        right.loginResult.observeForever { }
        assertEquals("success", right.loginResult.await())
        // takeIf turns a token of any length other than 32, including an empty one, into null and
        // fails.
        assertNotNull(AppPreferences.token?.takeIf { it.length == 32 })
    }
}
