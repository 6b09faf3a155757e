/*
 * Shows the fragment_transition layout as a placeholder screen, with no data or logic of its own;
 * onResume only calls through to super.
 */
package tv.cybenex.video.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tv.cybenex.video.R
import tv.cybenex.video.utils.AppLog

class VodDetailLoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLog.logger.verbose("devuser", "VodDetailLoadingFragment onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_transition,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()

    }
}
