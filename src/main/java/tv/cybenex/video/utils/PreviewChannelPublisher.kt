/*
 * Publishes a list of VOD entries as one Android TV preview channel with one preview program per
 * entry, through the androidx TV provider helpers. upsertChannel is the entry point: it looks for
 * the channel it published earlier by a fixed internal provider id, updates it or publishes a new
 * one, asks for browsability when needed, then writes a program for each entry. queryPrograms
 * reads programs back from the provider and serves both to log existing programs and to match
 * entries to programs by internal provider id. toResourceUri turns the app icon into the URI used
 * as the channel logo.
 */
package tv.cybenex.video.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import java.io.IOException
import tv.cybenex.video.R
import tv.cybenex.video.model.data.entity.VodEntity

/**
 *  將 vod 資料發佈為 TVProvider 預覽頻道與節目
 */
@SuppressLint("RestrictedApi")
class PreviewChannelPublisher {

    companion object{
        /**
         * Builds an android.resource URI from the package, type and entry names of resId, so the
         * resource is addressed by name rather than by its numeric id.
         */
        fun toResourceUri(resources: Resources, resId: Int): Uri {
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build()
        }
        /**
         * A null channelId returns every program the query sees; a non-null id keeps only programs
         * whose channelId equals it. On IllegalArgumentException the error is logged and whatever
         * was collected so far is returned, so callers get a possibly empty list rather than an
         * exception.
         */
        fun queryPrograms(context: Context, channelId:Long?): List<PreviewProgram> {
            val programs = ArrayList<PreviewProgram>()
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver()
                    .query(
                        TvContractCompat.PreviewPrograms.CONTENT_URI,
                        PreviewProgram.PROJECTION,
                        null, //  An empty selection to return all the rows.
                        null, //  An empty selection arguments.
                        null //  An empty sort order to return in default order.
                    )
                // moveToFirst is false for an empty result, so an empty table yields an empty
                // list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val program = PreviewProgram.fromCursor(cursor)
                        // Only care programs in the same channel.
                        if (channelId != null &&
                            channelId != program.channelId) {
                            // continue in a do-while jumps to the while condition, so moveToNext
                            // still runs and the same row is not read again.
                            continue
                        }
                        programs.add(program)
                    } while (cursor.moveToNext())
                }
                cursor?.close()
            } catch (e: IllegalArgumentException) {
                AppLog.error("etangel","Error retrieving preview programs" + e.message)
            }
            return programs
        }


        /** Insert or update the channel to the database.Returns the corresponding the channel id.  */
        @Throws(IOException::class)
        @Synchronized
        fun upsertChannel(context: Context, vodDataList: List<VodEntity>): Long? {
            // get all channels
            val Allchannels = try {
                // A failure reading channels becomes an empty list, which then looks like a first
                // run: a new channel is published and browsability is requested.
                PreviewChannelHelper(context).allChannels

            }catch (e: Exception){
                listOf<PreviewChannel>()
            }
            val resources = context.resources
            val _resources = resources
            val logoUri =
                toResourceUri(_resources, R.mipmap.icon)
            // The channel's app-link URI is a fixed channel path on the host named by the
            // host_name resource.
            val hostName = context.getString(R.string.host_name)
            val devicesUrl ="https://"+ hostName +"/channel/cybenexChannelID"
            val channelUri=Uri.parse(devicesUrl)
            AppLog.verbose("etangel","upsertChannel allChannels:"+Allchannels.size)
            var channelBuilder: PreviewChannel.Builder? =null

            // Matched against the same string set with setInternalProviderId() on the builder below, so this finds the
            // channel published on an earlier run; only the first match is used.
            var currentchannels = Allchannels.filter  {
                it.internalProviderId == "cybenexChannelID"
            }
            val currentchannel = if (currentchannels.isEmpty()) null
            else currentchannels[0]

            // Starting from the existing channel keeps its provider fields; the setters below then
            // overwrite provider id, logo, link, name and description.
            channelBuilder = if(currentchannel==null) PreviewChannel.Builder()
            else PreviewChannel.Builder(currentchannel)

                channelBuilder.setInternalProviderId("cybenexChannelID").setLogo(logoUri).setAppLinkIntentUri(channelUri).let {
                    // Display name and description are fixed strings, not taken from vodDataList.
                    it.setDisplayName("\u6a19\u984c" as CharSequence).setDescription("\u63cf\u8ff0" as CharSequence)

                }

            val channelId :Long

             // A new channel is published and its row id kept; if publishing throws, the method
             // returns null and no programs are written.
             if(currentchannel==null) {

                    var currentchannelId : Long?=  null
                    try {
                        currentchannelId = PreviewChannelHelper(context).publishChannel(channelBuilder.build())
                        AppLog.verbose("etangel", "published channel :" + currentchannelId)
                    } catch (e: java.lang.Exception) {
                        AppLog.verbose("etangel", "Unable to publish channel:" + e.message)
                        return null
                    }

                     channelId = currentchannelId!!
            }
            else {
                if (currentchannel != null) {
                    var currentcprograms =
                        queryPrograms(context, null)
                    for (eprogram in currentcprograms) {
                        AppLog.verbose(
                            "etangel", "existchannel:" + eprogram.channelId + "~~" + eprogram
                        )
                    }
                    // Deletes all of this channel's programs before the update, so the loop below
                    // rebuilds the channel's programs from vodDataList and entries no longer in
                    // the list are dropped.
                    val programUri = TvContractCompat.buildPreviewProgramsUriForChannel(currentchannel.id)
                    context.contentResolver.delete(programUri, null, null)
                }
                var channelId1 = currentchannel.id
                // Updates the existing row in place, so its id stays the same and is what this
                // method returns.
                PreviewChannelHelper(context).updatePreviewChannel(channelId1, channelBuilder.build())

                    AppLog.verbose("etangel","update channel: "+ channelId1)
                    channelId=channelId1
            }

            // none is true for an empty list too, so the first publish always requests browsable.
            val allHide = Allchannels.none { it.isBrowsable }

            // Asks the system to show the channel only when no channel read at the start was
            // browsable.
            if(allHide){
                TvContractCompat.requestChannelBrowsable(context, channelId)
            }

            // Fetched once before the loop, so programs inserted by the loop are not in this list;
            // two entries with the same fsVodNo therefore both take the insert path.
            val programs = queryPrograms(context, channelId)
            AppLog.verbose("etangel","exitprogram size:"+programs.size)
            for(vodData in vodDataList){
                val programBuilder :PreviewProgram.Builder
                // Matches an existing program by internalProviderId against fsVodNo, the value set
                // below; a match is updated by its id, otherwise the program is inserted.
                val findfrom = programs.filter {
                    it.internalProviderId == vodData.fsVodNo
                }
                val existProgram = if (findfrom.isEmpty()) null
                else  findfrom[0]


                // prepare program constructure
                programBuilder = if(existProgram==null) PreviewProgram.Builder()
                else PreviewProgram.Builder(existProgram)

                // Every field is set again on each run, so an updated program takes its title,
                // poster and link from the current vodData; the other fields are fixed values
                // shared by all programs.
                programBuilder.also {
                    it.setInternalProviderId(vodData.fsVodNo)
                    it.setType(3)
                    it.setTitle(vodData.fsTitle)
                    it.setReleaseDate("2019")
                    it.setDescription("description")
                    it.setEpisodeTitle("episode title")
                    it.setLastPlaybackPositionMillis(0)
                    // A null episode leaves the episode number unset.
                    vodData.fnEpisode?.let { episode -> it.setEpisodeNumber("custom episode number",episode.toInt()) }
                    it.setDurationMillis(this.CHANGE_INTERVAL_MILLIS)
                    it.setStartingPrice("60")
                    it.setReviewRatingStyle(2)
                    it.setReviewRating("95.4")
                    it.setAvailability(2)
                    it.setAuthor("作者")
                    it.setLogoContentDescription("logo content description")
                    it.setLongDescription("long description")
                    // Uri.parse does not validate its input, so a malformed fsFrame is stored as
                    // it is rather than failing here.
                    it.setPosterArtUri(Uri.parse(vodData.fsFrame))
                    it.setPosterArtAspectRatio(5)
                    // The deep link carries fsVodNo as the last path segment and fsChannelType as
                    // the type query parameter, both inserted as they are.
                    val devicesUrl ="https://"+ hostName+ "/program/" +vodData.fsVodNo+"?type="+vodData.fsChannelType
                    it.setIntentUri(Uri.parse(devicesUrl))
                }

                channelId?.let { programBuilder.setChannelId(it) }

                val program = programBuilder.build()

                // Only IllegalArgumentException is caught per entry, so one rejected entry is
                // logged and skipped while the rest are still written; any other exception leaves
                // the loop and the method.
                try {
                    if(existProgram == null) {
                        // If the program doesn't exist, inserts the program.
                        PreviewChannelHelper(context).publishPreviewProgram(program)
                        AppLog.debug("etangel","Inserted program into channel: $program")
                    }else{
                        // If the program already exists, updates the program.
                        PreviewChannelHelper(context).updatePreviewProgram(existProgram.id, program)
                        AppLog.debug("etangel","Updated program in channel: $program")
                    }
                } catch (e: IllegalArgumentException) {
                    AppLog.error("etangel","Unable to add program: $program"+e.message)
                }

            }

            // The provider row id of the channel, whether it was newly published or updated.
            return channelId
        }



        /**
         * Used as the duration of every published program.
         */
        private val CHANGE_INTERVAL_MILLIS = 3600000 // 1 hour
    }



}
