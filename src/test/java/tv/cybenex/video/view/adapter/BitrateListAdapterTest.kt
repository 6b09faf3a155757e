/*
 * Checks BitrateListAdapter on its own: three BitrateData rows are laid out in a plain
 * RecyclerView, each row's text colour is compared in list order with grey, white and red, and a
 * click on the middle row must give the callback a view tagged with that item and its position 1.
 */
package tv.cybenex.video.view.adapter

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.cybenex.player.BitrateData
import tv.cybenex.video.R
import tv.cybenex.video.view.focus.ItemClickCallback

/**
 * The plain Application keeps the app's own Application class from starting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitrateListAdapterTest {

    @Test
    fun rowsShowTheirStateAndClicksCarryTheItem() {
        val context = RuntimeEnvironment.getApplication()
        val recyclerView = RecyclerView(context)
        var clicked: View? = null
        val adapter = BitrateListAdapter(context, recyclerView, object : ItemClickCallback {
            override fun OnItemClick(view: View?) { clicked = view }
        })
        val locked = BitrateData("1080p", 0, 0, false, false)
        val selected = BitrateData("720p", 0, 1, true, true)
        val other = BitrateData("480p", 0, 2, true, false)
        adapter.submitList(listOf(locked, selected, other))
        // A RecyclerView creates its rows only when measured and laid out; 1920 by 400 pixels fits
        // all three.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1920, 400)

        val texts = (0..2).map { (recyclerView.getChildAt(it) as ViewGroup).getChildAt(0) as TextView }
        val colors = listOf(R.color.color_BFBFBF, R.color.white, R.color.background_red).map { context.getColor(it) }
        assertEquals(colors, texts.map { it.currentTextColor })

        texts[1].performClick()
        assertSame(selected, clicked!!.getTag(R.id.data))
        assertEquals(1, clicked!!.getTag(R.id.position))
    }
}
