/*
 * Exercises the app's launcher-facing parts against a Room database refilled before each test. The
 * parts are the preview channel published to the TV provider on the initialize broadcast, the
 * search suggestion provider, and voice channel switching. Database calls go through one executor
 * thread, while the tests pump the main looper themselves and poll until background work posts its
 * result. TvProvider keeps the TV provider's tables in memory so the test can read what the worker
 * wrote.
 */
package tv.cybenex.video.launcher

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import tv.cybenex.video.basic.VoiceBrocastReceiver
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.data.entity.ChannelEntity
import tv.cybenex.video.model.data.entity.ChannelSetEntity
import tv.cybenex.video.view.PlayerActivity
import tv.cybenex.video.viewmodel.PlayerViewModel
import tv.cybenex.video.model.data.entity.VodEntity
import tv.cybenex.video.workers.TvMediaSynchronizer

/** A plain Application: MyApplication's start-up requests would outlive these tests and reset the JVM's TLS defaults under later ones. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One shared thread for all Room calls in a test. off blocks until the block finishes, and
     * Future.get rethrows a failure wrapped in ExecutionException.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, as on a device. */
    private fun <T> off(block: () -> T): T = io.submit<T>(block).get()

    @Before
    fun fillVods() = off {
        val vodDao = ChannelDatabase.getInstance(context).vodDao
        // Clearing first makes the content independent of whatever was stored before this test.
        vodDao.deleteAll()
        // Twelve type-01 VODs with new-order 1 to 12, plus one type-02 VOD. The preview expects
        // only the first ten type-01 titles, so the last two and the type-02 row must be left out.
        vodDao.insertAll((1..12).map { vod("V$it", "Drama $it", "01", it) } + vod("M1", "Moonlight Film", "02", 1))
    }

    private fun vod(no: String, title: String, type: String, order: Int) = VodEntity().apply {
        fsVodNo = no; fsTitle = title; fsChannelType = type; fnNewOrder = order; fnEpisode = 1; fsFrame = "https://img/$no.jpg"
    }

    @Test
    fun launcherBroadcastPublishesPreviewChannelOfNewestVods() {
        // The in-memory provider is registered under the platform's TV authority, so the worker's
        // inserts land in it.
        val tv = Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
        var logo = ByteArrayOutputStream() // the channel logo file the TV provider keeps
        // Opening channel 1's logo URI yields a fresh stream kept in logo; 1 is the id TvProvider
        // gives its first inserted row.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(TvContract.buildChannelLogoUri(1)) {
            ByteArrayOutputStream().also { logo = it }
        }
        // initialize throws once WorkManager is already set up in the process, hence runCatching.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) } // as MyApplication configures it
        fun works() = WorkManager.getInstance(context).getWorkInfosByTag(TvMediaSynchronizer::class.java.name).get()
        repeat(2) { // the second broadcast updates the channel instead of adding one
            // The count taken before each broadcast lets the loop tell the new run from the one
            // that finished in the first pass.
            val before = works().size
            context.sendBroadcast(Intent("android.media.tv.action.INITIALIZE_PROGRAMS"))
            for (i in 0..500) { // the worker starts on the main thread and runs on the executor
                shadowOf(Looper.getMainLooper()).idle()
                if (works().run { size > before && all { it.state.isFinished } }) break
                Thread.sleep(20)
            }
            assertTrue(works().all { it.state == WorkInfo.State.SUCCEEDED })

            // single() fails if the second pass added a channel instead of updating the first.
            val channel = tv.rows("channel").single()
            assertEquals("cybenexChannelID", channel.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID))
            assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE))
            val programs = tv.rows("preview_program")
            // After both passes exactly the titles Drama 1 to Drama 10 remain, in new-order, so
            // programmes are not appended again.
            assertEquals((1..10).map { "Drama $it" }, programs.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })
            programs.forEach { assertEquals(channel.getAsLong("_id"), it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID)) }
            assertEquals("https://cybenex.tv/program/V1?type=01", programs[0].getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))
            assertTrue(logo.size() > 0)
        }
    }

    @Test
    fun searchSuggestionsMatchTitleWords() {
        val uri = Uri.parse("content://tv.cybenex.video.tvmedia/search/search_suggest_query")
        fun suggest(word: String) = off {
            // A single placeholder carries the word. "light" must match "Moonlight Film", so a
            // substring inside a title word counts.
            context.contentResolver.query(uri, null, " ?", arrayOf(word), null)!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("suggest_text_1")) else null }.toList()
            }
        }
        assertEquals(listOf("Moonlight Film"), suggest("light"))
        assertEquals(emptyList<String>(), suggest("zebra"))
    }

    @Test
    fun voiceChannelNumberSwitchesLiveChannel() {
        off {
            val db = ChannelDatabase.getInstance(context)
            // Row id 7, channel number 42: the voice extra gives the number, not the id.
            db.channelSetDao.insertAll(listOf(ChannelSetEntity().apply { fnID = 1; fsName = "All" }))
            db.channelDao.insertAll(listOf(ChannelEntity().apply { fnID = 7; fnSetID = 1; fsName = "News"; fnNo = 42 }))
        }
        val playerViewModel = PlayerViewModel(context)
        VoiceBrocastReceiver(playerViewModel).onReceive(context,
            Intent(PlayerActivity.channelNumberAction()).putExtra("command_4g_num", "42"))
        for (i in 0..250) { // the lookup runs on an IO coroutine and posts to the main thread
            shadowOf(Looper.getMainLooper()).idle()
            if (playerViewModel.changeChannel.value != null) break
            Thread.sleep(20)
        }
        // The view model reports the channel number 42, not the row id 7.
        assertEquals(42, playerViewModel.changeChannel.value)
    }

    /** The platform TV provider as the launcher holds it, its rows in memory. */
    class TvProvider : ContentProvider() {
        /**
         * Rows are keyed by the URI's first path segment, such as channel or preview_program.
         */
        private val tables = mutableMapOf<String, MutableList<ContentValues>>()
        /**
         * One counter for all tables, so ids are unique across channel and programme rows within
         * one provider instance.
         */
        private var nextId = 1L
        fun rows(table: String): List<ContentValues> = tables[table].orEmpty()

        private fun select(uri: Uri): List<ContentValues> {
            // A second path segment, as in channel/5, selects by _id, and a channel query
            // parameter filters by channel_id. With neither, every row of the table matches.
            val id = uri.pathSegments.getOrNull(1)
            val channel = uri.getQueryParameter("channel")
            return rows(uri.pathSegments[0]).filter {
                (id == null || it.getAsString("_id") == id) && (channel == null || it.getAsString("channel_id") == channel)
            }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(projection).apply { select(uri).forEach { v -> addRow(projection!!.map { v.get(it) }) } }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values).apply { put("_id", nextId) }
            // New channel rows are stored with browsable 0, whatever the caller passed.
            if (uri.pathSegments[0] == "channel") row.put(TvContract.Channels.COLUMN_BROWSABLE, 0)
            tables.getOrPut(uri.pathSegments[0]) { mutableListOf() } += row
            return ContentUris.withAppendedId(uri, nextId++)
        }

        /**
         * Changes the matched rows in place and returns how many matched.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) =
            select(uri).onEach { it.putAll(values) }.size

        override fun delete(uri: Uri, s: String?, a: Array<out String>?): Int {
            val gone = select(uri)
            // Removes rows by identity, because ContentValues equality compares contents and an
            // equal row that was not selected would go too.
            tables[uri.pathSegments[0]]?.removeAll { row -> gone.any { it === row } }
            return gone.size
        }
    }
}
