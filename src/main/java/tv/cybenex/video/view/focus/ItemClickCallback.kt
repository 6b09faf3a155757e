/*
 * Lets list adapters pass a clicked item view to their owner.
 */
package tv.cybenex.video.view.focus

import android.view.View

interface ItemClickCallback {
    fun OnItemClick(view: View?)
}
