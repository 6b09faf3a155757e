/*
 * Shows a plain transition layout and moves straight on: on each resume it navigates to the
 * illustration screen while AppPreferences.isVodIllustration is false, and to VOD browse
 * otherwise.
 */
package tv.cybenex.video.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import tv.cybenex.video.R
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class TransitionFragment : Fragment() {
    private var viewCache: HashMap<Any, Any>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLog.logger.log("devuser", "TransitionFragment onCreateView")
        return inflater.inflate(R.layout.fragment_transition, container, false)
    }

    override fun onResume() {
        super.onResume()
        AppLog.logger.log("devuser", "TransitionFragment onResume")
        // Because this runs on every resume, coming back to this fragment by a back press
        // navigates forward again.
        if (!AppPreferences.isVodIllustration)
            findNavController().navigate(R.id.action_transitionFragment_to_illustrationFragment)
        else
            findNavController().navigate(R.id.action_transitionFragment_to_vodBrowseFragment)
    }
}
