/*
 * Builds a quality menu for renderer 0 of an ExoPlayer DefaultTrackSelector and turns a menu
 * choice into a selection override. buildTrackOptions or attachTrackSelector must run first,
 * because they set trackGroup, which selectQuality reads and which throws while still unset.
 * selectQuality records the chosen position, builds an override and passes it to applySelection,
 * which writes it into the selector's parameters.
 */
package tv.cybenex.player

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride

class TrackSelectionHelper {
    private var rendererIndex = 0
    private lateinit var trackGroup: TrackGroupArray
    private var trackSelector: DefaultTrackSelector? = null
    private var selectionOverride: SelectionOverride? = null

    //  Index of the selected option, 0 being the automatic one
    private var selectedIndex = 0
    private var options = ArrayList<BitrateData>()

    fun buildTrackOptions(
        selector: DefaultTrackSelector?,
        tracks: List<String>? = null
    ): ArrayList<BitrateData> {
        // Starts a fresh list on each call, so the result is empty when the selector or its mapped
        // track info is not yet available.
        options = ArrayList()
        trackSelector = selector
        val trackInfo = trackSelector?.currentMappedTrackInfo
        if (trackSelector != null && trackInfo != null) {
            trackGroup = trackInfo.getTrackGroups(rendererIndex)
            val trackSelectionParameters = trackSelector!!.parameters
            selectionOverride =
                trackSelectionParameters.getSelectionOverride(rendererIndex, trackGroup)
            for (groupIndex in 0 until trackGroup.length) {
                val group = trackGroup[groupIndex]
                // Each group adds its own automatic entry with group and track set to -1. With
                // more than one group, option positions therefore stop matching track indices,
                // which selectQuality relies on.
                options.add(BitrateData("自動", -1, -1, true, selectedIndex == 0))
                // The entry count is the larger of the caller's list size and the group's track
                // count. With 3 tracks and 5 names passed, the options are automatic, 360p, 480p,
                // 720p, and two 1080p entries with track indices 3 and 4 marked unsupported.
                var trackSize = if (tracks != null) tracks.size else group.length
                if (trackSize < group.length) {
                    trackSize = group.length
                }
                for (trackIndex in 0 until trackSize) {
                    val isSupport = trackIndex < group.length
                    options.add(
                        BitrateData(
                            qualityLabel(trackIndex),
                            groupIndex,
                            trackIndex,
                            isSupport,
                            selectedIndex == trackIndex + 1
                        )
                    )
                }
            }
        }
        return options
    }

    fun selectQuality(index: Int) {
        selectedIndex = index
        //自動情況
        if (index == 0) {
            // Automatic mode overrides group 0 with all of its track indices, leaving the choice
            // among them to the selector.
            val groupCount = trackGroup[0].length
            val rate = IntArray(groupCount)
            for (i in 0 until groupCount) {
                rate[i] = i
            }
            selectionOverride = SelectionOverride(0, *rate)
        } else {
            val groupCount = trackGroup[0].length
            //超出實際的bitrate數量
            if (index > groupCount) {
                selectionOverride =
                    SelectionOverride(rendererIndex, options[groupCount].trackIndex)
                selectedIndex = groupCount
            } else {
                selectionOverride =
                    SelectionOverride(rendererIndex, options[index].trackIndex)
            }
        }
        applySelection()
    }

    private fun applySelection() {
        trackSelector?.apply {
            // Builds on the current parameters so other settings are kept. It re-enables the
            // renderer and either sets or clears its override, and setParameters makes the
            // selector pick tracks again.
            val parametersBuilder = buildUponParameters()
            parametersBuilder.setRendererDisabled(rendererIndex, false)
            if (selectionOverride != null) {
                parametersBuilder.setSelectionOverride(
                    rendererIndex, trackGroup, selectionOverride!!
                )
            } else {
                parametersBuilder.clearSelectionOverrides(rendererIndex)
            }

            setParameters(parametersBuilder)
        }
    }

    private fun qualityLabel(index: Int): String {
        return when (index) {
            0 -> "360p"
            1 -> "480p"
            2 -> "720p"
            else -> "1080p"
        }
    }

    fun attachTrackSelector(trackSelect: DefaultTrackSelector) {
        trackSelector = trackSelect
        val trackInfo = trackSelector?.currentMappedTrackInfo
        // Without mapped track info only the selector is stored. Otherwise the automatic override
        // over group 0 is applied at once, and selectedIndex is left unchanged.
        if (trackInfo != null) {
            trackGroup = trackInfo.getTrackGroups(rendererIndex)
            val group = trackGroup[0]
            val rate = IntArray(group.length)
            for (i in 0 until group.length) {
                rate[i] = i
            }
            selectionOverride = SelectionOverride(0, *rate)
            applySelection()
        }
    }
}
