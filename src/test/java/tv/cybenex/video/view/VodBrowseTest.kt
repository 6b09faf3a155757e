/*
 * Drives the VOD screens in a Robolectric sandbox on a TV-sized screen by building an activity,
 * waiting on its navigation host for the expected fragment, and then reading texts, adapters or
 * the intents it started. Before each test, configAndSync clears the stored token and update
 * stamps, loads the app config, wipes the database and runs the content sync until 16 VOD rows are
 * stored, so the titles and counts the tests expect rest on that synced data. Tests that need an
 * account call signInUnpaid first, and some also report a playback position so that a later screen
 * can read it back. The private helpers walk view trees depth first: texts gathers every
 * TextView's text, findText returns the first match in child order, and rows casts each adapter
 * item to a ListRow.
 */
package tv.cybenex.video.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.await
import tv.cybenex.video.R
import tv.cybenex.video.basic.MyBroadcastReceiver
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.repository.AppConfigRepository
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.repository.VodPlayerRepository
import tv.cybenex.video.model.repository.VodRepository
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.ui.IllustrationFragment
import tv.cybenex.video.view.ui.VodBrowseFragment
import tv.cybenex.video.view.ui.VodCategoryFragment
import tv.cybenex.video.view.ui.VodRecordGridFragment
import tv.cybenex.video.view.ui.VodVerticalGridFragment
import tv.cybenex.video.view.ui.VodDetailFragment
import tv.cybenex.video.view.ui.VodSearchFragment
import tv.cybenex.video.view.ui.VodSettingMainFragment
import java.util.concurrent.Executors

/** The VOD screens from their activities, on the stand-in's config and a database synced from it; a TV's screen. */
@Config(qualifiers = "w960dp-h540dp-land-television")
@RunWith(RobolectricTestRunner::class)
class VodBrowseTest {
    @get:Rule val backend = BackendStandIn()

    /**
     * The sandbox's application, used as the context for the repositories, the database, the
     * intents and the colour lookup.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gathers the text of every TextView under the view, depth first in child order, with no
     * visibility check, so hidden or scrolled-off texts count too; any other leaf view adds
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The block reads the navigation host afresh on each pass and gives null while the top child
     * fragment is anything else, such as the tutorial or nothing yet.
     */
    private fun browse(activity: VodBrowseActivity): VodBrowseFragment = await {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.childFragmentManager.fragments.lastOrNull() as? VodBrowseFragment
    }

    /**
     * Not awaited: it gives null when the host has no child yet or the top child is not the detail
     * fragment, and the deep-link test without a type asserts on that null.
     */
    private fun detail(activity: VodDetailActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.fragments.lastOrNull() as? VodDetailFragment

    /** An account with no purchased service. */
    private fun signInUnpaid() {
        val login = LoginRepository(app)
        // Signs in with a fixed number and password; the outcome arrives later through
        // loginResult.
        login.login("0912000001", "alpha-pass")
        // The empty observer keeps loginResult observed while its value is awaited; it ignores
        // each change.
        login.loginResult.observeForever { }
        // The value stays null until the login answers, so the wait ends on the first answer, and
        // anything but success fails the test.
        assertEquals("success", await { login.loginResult.value })
    }

    /**
     * Every item is cast to ListRow, so an adapter holding any other kind of item throws here.
     */
    private fun rows(adapter: ArrayObjectAdapter) = (0 until adapter.size()).map { adapter.get(it) as ListRow }

    /** The app config and the content sync, as the start-up screens run them. */
    @Before
    fun configAndSync() {
        // Each test starts signed out, with both update stamps at zero, before the config and the
        // sync run.
        AppPreferences.token = ""
        AppPreferences.vodUpdate = 0
        AppPreferences.channelUpdate = 0
        val config = AppConfigRepository(app)
        config.loadAppConfig()
        config.configStatus.observeForever { }
        // Only the status app_config ends the wait; any other status keeps the block null.
        await { config.configStatus.value?.takeIf { it == "app_config" } }
        val db = ChannelDatabase.getInstance(app)
        // Room refuses clearAllTables on the main thread, so it runs on a separate executor
        // thread, and get() blocks until the tables are empty.
        Executors.newSingleThreadExecutor().submit { db.clearAllTables() }.get() // other tests' rows
        // The sync is started by handing the receiver an UpdateContent intent directly, as a
        // broadcast would.
        MyBroadcastReceiver().onReceive(app, Intent("UpdateContent"))
        // The block is null until exactly 16 VOD rows are stored; any other count keeps the wait
        // going.
        await { db.vodDao.getAll().takeIf { it.size == 16 } }
    }

    @Test
    fun aMenuPageShowsItsCategoriesWithTheirTitles() {
        AppPreferences.isVodIllustration = true // the tutorial was seen: the browse screen, not the tutorial
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        // The page counts as ready at four rows; while the adapter is null, the size reads as
        // zero.
        val page = await { (browse.mainFragment as? VodCategoryFragment)?.takeIf { (it.adapter?.size() ?: 0) == 4 } }
        val rows = rows(page.adapter as ArrayObjectAdapter)
        // The new_update header comes first, followed by the three category headers in this order.
        assertEquals(listOf(activity.getString(R.string.new_update), "戲劇", "家庭", "愛情"), rows.map { it.headerItem.name })
        // The third row, 家庭, holds one card, and its item is cast to VodData to read the title.
        assertEquals(listOf("山城故事"), rows[2].adapter.let { a -> (0 until a.size()).map { (a.get(it) as tv.cybenex.video.model.data.VodData).fsTitle } })
        // Idling the main looper lets the rows bind and lay out before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("戲劇", "山城故事", "海港戀曲"))) // the rows on screen

        // Climbs from the title's text to the VodView card that holds it; a title outside any card
        // would fail the cast at the root.
        var card = findText(page.requireView(), "山城故事")!!
        while (card !is VodView) card = card.parent as View
        card.performClick()
        // The click starts the detail activity, so the test checks the intent the shadow recorded
        // rather than a new screen.
        val opened = shadowOf(activity).nextStartedActivity
        // The card's extras carry its vod number, D001, and its category, Drama.
        assertEquals(listOf("D001", "Drama"), listOf(opened.getStringExtra(VodDetailActivity.vodNoKey), opened.getStringExtra(VodDetailActivity.categoryKey)))
    }

    @Test
    fun theFirstVisitShowsTheTutorialFirst() {
        AppPreferences.isVodIllustration = false
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Passes as soon as the tutorial is the top child fragment; nothing more is asserted.
        await { host.childFragmentManager.fragments.lastOrNull() as? IllustrationFragment }
    }

    @Test
    fun backOnTheBrowseScreenAsksBeforeLeavingAndYesLeaves() {
        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        // Waits for the browse fragment before pressing back; the returned fragment itself is not
        // used.
        browse(activity)
        activity.onBackPressed()
        val dialog = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        // The exist_title dialog is showing, and the activity has not started finishing yet.
        assertEquals(listOf(activity.getString(R.string.exist_title), false), listOf(dialog.titleView.text.toString(), activity.isFinishing))
        // Only this positive click makes the activity finish.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCategoryGridShowsThatCategorysTitlesOfItsTypeOnly() {
        // Opens the 家庭 grid for category Drama, type code 01 and code Family.
        val extras = Intent(app, VodGridActivity::class.java).putExtra(VodGridActivity.categoryNameKey, "家庭")
            .putExtra(VodGridActivity.categoryKey, "Drama").putExtra(VodGridActivity.typeCodeKey, "01").putExtra(VodGridActivity.codeKey, "Family")
        val activity = Robolectric.buildActivity(VodGridActivity::class.java, extras).setup().get()
        val grid = activity.supportFragmentManager.findFragmentById(R.id.grid_fragment) as VodVerticalGridFragment
        // Waits until 山城故事 is among the grid's texts, then checks the other two titles.
        val shown = await { texts(grid.requireView()).takeIf { "山城故事" in it } }
        assertEquals(listOf(false, true), listOf("小熊探險" in shown, "家庭總覽" in shown)) // Family of type 07 is left out
    }

    @Test
    fun recentlyWatchedShowsTheTitlesWhosePositionTheStandInStored() {
        signInUnpaid()
        // Stores 120 for episode seq 1 of D002 in Drama once signed in.
        VodPlayerRepository(app).reportPlayback("Drama", 120, EpisodeDetailData().apply { vodNo = "D002"; seq = 1 })

        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        browse.setSelectedPosition(4) // the page after the menu's four
        // The block is null while the selected page is another fragment, has no view or lacks
        // 海港戀曲.
        await { (browse.mainFragment as? VodRecordGridFragment)?.view?.let { texts(it) }?.takeIf { "海港戀曲" in it } }
    }

    @Test
    fun theSettingsPageOpensTheMemberScreenByCardAndShowsCustomerServiceOnceSignedIn() {
        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        // Position 5 is the page after the recently watched page at 4.
        browse.setSelectedPosition(5)
        val page = await { browse.mainFragment as? VodSettingMainFragment }
        var card = await { page.view?.let { findText(it, activity.getString(R.string.login_to_system)) } }
        // Climbs from the login text to the ImageCardView that holds it.
        while (card !is ImageCardView) card = card.parent as View
        card.performClick()
        // The card starts the member screen for a result, with the login_to_system string as its
        // view type.
        val member = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(activity.getString(R.string.login_to_system), member.getStringExtra(VodMemberActivity.getViewTypeKey()))
        signInUnpaid()
        // After signing in, the member result code is handed back by hand with no data, and the
        // page then shows customer_service.
        shadowOf(activity).receiveResult(member, VodMemberActivity.getMemberResultCode(), null)
        await { page.view?.let { findText(it, activity.getString(R.string.customer_service)) } }
    }

    @Test
    fun aDetailOpenedFromTheAppResumesTheEpisodeAndTimeTheStandInStored() {
        signInUnpaid()
        // Stores 300 seconds at episode seq 2 of D001.
        VodPlayerRepository(app).reportPlayback("Drama", 300, EpisodeDetailData().apply { vodNo = "D001"; seq = 2 })
        do { // until the stand-in holds it
            // Each pass builds a fresh repository, observes its clientVars and loads them; the
            // loop repeats while the awaited list is empty.
            val history = VodRepository(app).apply { clientVars.observeForever { }; loadClientVars() }
        } while (await { history.clientVars.value }.isEmpty())

        val extras = Intent(app, VodDetailActivity::class.java).putExtra(VodDetailActivity.vodNoKey, "D001").putExtra(VodDetailActivity.categoryKey, "Drama")
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, extras).setup().get()
        // The detail counts as ready once its view shows the 第2集 text.
        val detail = await { detail(activity)?.takeIf { d -> d.view?.let { findText(it, "第2集") } != null } }
        // The stored seq 2 comes back as episodeIndex 1, one below the seq, and the stored 300 as
        // watchedTime.
        assertEquals(listOf(1, 300), listOf(detail.episodeIndex, detail.watchedTime))
    }

    @Test
    fun searchListsTheTitlesThatShareAWordAndNothingForAWordNoTitleHas() {
        val activity = Robolectric.buildActivity(VodSearchActivity::class.java).setup().get()
        val search = activity.supportFragmentManager.findFragmentById(R.id.search_fragment) as VodSearchFragment
        // The true argument submits the query rather than only typing it.
        search.setSearchQuery("Galaxy", true)
        // Waits until the results hold exactly two rows, one per category with a match.
        val rows = await { rows(search.getResultsAdapter() as ArrayObjectAdapter).takeIf { it.size == 2 } }
        val titles = rows.flatMap { row -> (0 until row.adapter.size()).map { (row.adapter.get(it) as tv.cybenex.video.model.data.VodSearchResultData).fsTitle } }
        assertEquals(setOf("Galaxy 守護者", "Galaxy 小英雄"), titles.toSet())
        assertEquals(setOf("電影", "兒童"), rows.map { it.headerItem.name }.toSet())

        search.setSearchQuery("Nebula", true)
        // A query that no title contains gives the 無搜尋結果 toast and leaves the results adapter
        // empty.
        assertEquals("無搜尋結果", await { ShadowToast.getTextOfLatestToast() })
        assertEquals(0, search.getResultsAdapter()!!.size())
    }

    @Test
    fun aDeepLinkedDetailListsTheEpisodesWithThosePastTheFreeCountLockedForAnUnpaidAccount() {
        signInUnpaid()

        // A view link to the D001 program with type 01 in its query string.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/program/D001?type=01"))
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, link).setup().get()
        // Waits until the detail reports vodLimited for this unpaid account.
        val detail = await { detail(activity)?.takeIf { it.vodLimited } }
        assertEquals(listOf(1, 2, 3), detail.episodes!!.map { it.episode })

        // the episode-list action
        val choose = await { detail.view?.let { v -> findText(v, "選集") } }
        choose.performClick()
        val listIntent = shadowOf(activity).nextStartedActivityForResult.intent
        // The list activity is built from the intent the detail started, so both live in the
        // sandbox together.
        val list = Robolectric.buildActivity(EpoisdeListActivity::class.java, listIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each of the three view holders is awaited, because the recycler binds them only after
        // layout.
        val cells = (0 until 3).map { await { list.binding.recyclerView.findViewHolderForAdapterPosition(it) }.itemView }
        // Each cell's first TextView containing 集 is its episode label.
        val episodeTexts = cells.map { cell -> findText(cell, "集")!! as TextView }
        assertEquals(listOf("第 1 集", "第 2 集", "第 3 集"), episodeTexts.map { it.text.toString() })
        val locked = app.getColor(R.color.white_20) // dimmed: past the free count of 2
        // Episodes 1 and 2 keep their colour, and episode 3 takes the dimmed one.
        assertEquals(listOf(false, false, true), episodeTexts.map { it.currentTextColor == locked })

        episodeTexts[2].performClick() // a locked one: the member screen's watch-limit page opens, not the player
        // The list's result code and intent are handed back to the detail by hand, as the system
        // would when the list finishes.
        shadowOf(activity).receiveResult(listIntent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        // The next screen the detail starts is the member activity, with the vod_watch_limited
        // string as its view type.
        assertEquals(VodMemberActivity::class.java.name, next.component!!.className)
        assertEquals(activity.getString(R.string.vod_watch_limited), next.getStringExtra(VodMemberActivity.getViewTypeKey()))
    }

    @Test
    fun aDeepLinkWithoutATypeOpensNoDetailAndCrashesNothing() {
        val thrown = mutableListOf<Throwable>() // what would end the app's process on a TV
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions go into the list instead, and the finally block puts the earlier
        // handler back so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/program/D001"))
            val activity = Robolectric.buildActivity(VodDetailActivity::class.java, link).setup().get()
            repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } // the config request's answer and its navigation
            // Both must hold: no exception was caught, and no detail fragment is on top of the
            // host.
            assertEquals(listOf(emptyList<Throwable>(), null), listOf(thrown, detail(activity)))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun searchFromTheBrowseScreenFindsAChineseWordAndATwoWordQuery() {
        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        await { browse.mainFragment as? VodCategoryFragment } // a category page: its search orb is on
        // The search orb starts the search activity, which is then built from the intent it
        // started.
        browse.titleViewAdapter.searchAffordanceView.performClick()
        val search = Robolectric.buildActivity(VodSearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .supportFragmentManager.findFragmentById(R.id.search_fragment) as VodSearchFragment
        // Each call submits a query, waits for at least one result row and flattens the titles of
        // all rows into a set.
        fun titles(query: String): Set<String?> {
            search.setSearchQuery(query, true)
            return await { rows(search.getResultsAdapter() as ArrayObjectAdapter).takeIf { it.isNotEmpty() } }
                .flatMap { row -> (0 until row.adapter.size()).map { (row.adapter.get(it) as tv.cybenex.video.model.data.VodSearchResultData).fsTitle } }.toSet()
        }
        // 小 matches four titles across the rows, including one that also holds Latin text.
        assertEquals(setOf("小熊探險", "Galaxy 小英雄", "小兔快跑", "海底小隊長"), titles("小"))
        // The two-word query keeps only the title with both words, not Galaxy 小英雄, which shares
        // only the first.
        assertEquals(setOf("Galaxy 守護者"), titles("Galaxy 守護者"))
    }

    @Test
    fun aCardShowsItsTitlesPosterFromTheStandIn() {
        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        // Waits until the category page's view holds the 山城故事 text, then climbs to its card.
        var card = await { (browse.mainFragment as? VodCategoryFragment)?.view?.let { findText(it, "山城故事") } }
        while (card !is VodView) card = card.parent as View
        await { card.img_view.drawable as? android.graphics.drawable.BitmapDrawable } // Glide's bitmap; a failed load shows the placeholder
    }

    @Test
    fun aFullRowEndsWithMoreWhichOpensItsCategorysGrid() {
        AppPreferences.isVodIllustration = true
        val activity = Robolectric.buildActivity(VodBrowseActivity::class.java).setup().get()
        val browse = browse(activity)
        browse.setSelectedPosition(3) // 兒童: its Kids row holds ten and MORE
        // The page for type code 07 is ready once it holds three rows.
        val page = await { (browse.mainFragment as? VodCategoryFragment)?.takeIf { it.typeCode == "07" && (it.adapter?.size() ?: 0) == 3 } }
        shadowOf(Looper.getMainLooper()).idle()
        val kids = rows(page.adapter as ArrayObjectAdapter).indexOfFirst { it.headerItem.name == "兒童" }
        // The Kids row's horizontal grid, taken from that row's view holder by its index.
        val row = (page.getRowViewHolder(kids) as androidx.leanback.widget.ListRowPresenter.ViewHolder).gridView
        row.setSelectedPosition(10) // DPAD_RIGHT to the end
        // The MORE text is awaited after the selection moves to the row's end.
        var more = await { findText(row, "MORE") }
        while (more !is VodView) more = more.parent as View
        // Clicking MORE starts the grid activity, which is built here from that intent.
        more.performClick()
        val grid = Robolectric.buildActivity(VodGridActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .supportFragmentManager.findFragmentById(R.id.grid_fragment) as VodVerticalGridFragment
        await { grid.adapter?.takeIf { it.size() == 11 } } // all of Kids, past the row's ten
    }

    /**
     * Depth first, returns the first TextView whose text contains the part, in child order, or
     * null when none does.
     */
    private fun findText(view: View, part: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString().contains(part) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), part) }
        else -> null
    }
}
