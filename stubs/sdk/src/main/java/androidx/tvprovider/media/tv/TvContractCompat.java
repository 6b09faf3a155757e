/*
 * Stand-in for androidx.tvprovider's TvContractCompat: androidx.tvprovider is not served by any registry this build
 * can reach. Only the members the app calls; the URIs are the platform TV provider's (android.media.tv.TvContract).
 */
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    /** The URI of the preview programs of one channel. */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    /** Asks the system to make the channel browsable (shown on the home screen). */
    public static void requestChannelBrowsable(Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }
}
