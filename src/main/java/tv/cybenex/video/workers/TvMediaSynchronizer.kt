/*
 * Publishes recent video-on-demand entries to a preview channel. The worker reads the list that
 * getNewTenVodByType returns for type "01" from the local channel database. It passes that list to
 * PreviewChannelPublisher.upsertChannel and logs the returned channel ID. Any exception becomes
 * Result.failure.
 */
package tv.cybenex.video.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.PreviewChannelPublisher

class TvMediaSynchronizer(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * The constructor context is kept so that doWork can pass it to syncMedia, which needs it for
     * the database and the publisher.
     */
    private val appContext = context

    override fun doWork(): Result {
        return try {
            syncMedia(appContext)
            AppLog.logger.log("appsync", "doWork success")
            Result.success()
        } catch (e: Exception) {
            AppLog.logger.log("appsync", "doWork failure:" + e.message)
            Result.failure()
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun syncMedia(context: Context) {
        AppLog.logger.log("appsync", "start synchronize")
        // The query runs directly on the worker's background thread.
        val channels = ChannelDatabase.getInstance(context).vodDao.getNewTenVodByType("01")
        val channelID = PreviewChannelPublisher.upsertChannel(context, channels)
        AppLog.logger.log("appsync", "synchronize channelID:$channelID")
    }
}
