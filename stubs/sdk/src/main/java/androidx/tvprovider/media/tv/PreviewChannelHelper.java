/*
 * Stand-in for androidx.tvprovider's PreviewChannelHelper: androidx.tvprovider is not served by any registry this
 * build can reach. Only the members the app calls; every call goes to the platform TV provider's content URIs
 * (android.media.tv.TvContract) through the ContentResolver. A channel logo is copied as is from its URI into the
 * provider's logo of the channel.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreviewChannelHelper {
    private static final String TAG = "PreviewChannelHelper";

    private final Context mContext;

    public PreviewChannelHelper(Context context) {
        mContext = context;
    }

    /** Every channel of this app that the TV provider holds. */
    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        try (Cursor cursor = resolver().query(TvContract.Channels.CONTENT_URI, PreviewChannel.PROJECTION, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    channels.add(PreviewChannel.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        return channels;
    }

    /** Inserts the channel and its logo; returns the new channel id, or -1 when the provider refuses the app. */
    public long publishChannel(PreviewChannel channel) throws IOException {
        try {
            Uri channelUri = resolver().insert(TvContract.Channels.CONTENT_URI, channel.toContentValues());
            if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
                throw new NullPointerException("Channel insertion failed");
            }
            long channelId = ContentUris.parseId(channelUri);
            if (!addChannelLogo(channelId, channel)) {
                resolver().delete(TvContract.buildChannelUri(channelId), null, null);
                throw new IOException("Failed to add logo, so channel (ID=" + channelId + ") was not created");
            }
            return channelId;
        } catch (SecurityException e) {
            Log.e(TAG, "Your app's ability to insert data into the TvProvider may have been revoked.", e);
        }
        return -1;
    }

    public void updatePreviewChannel(long channelId, PreviewChannel update) throws IOException {
        resolver().update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null);
        if (!addChannelLogo(channelId, update)) {
            throw new IOException("Fail to update channel (ID=" + channelId + ") logo.");
        }
    }

    public long publishPreviewProgram(PreviewProgram program) {
        Uri programUri = resolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return ContentUris.parseId(programUri);
    }

    public void updatePreviewProgram(long programId, PreviewProgram update) {
        resolver().update(TvContract.buildPreviewProgramUri(programId), update.toContentValues(), null, null);
    }

    private boolean addChannelLogo(long channelId, PreviewChannel channel) {
        Uri logo = channel.getLogoUri();
        if (logo == null) {
            return true;
        }
        try (InputStream in = resolver().openInputStream(logo);
             OutputStream out = resolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Failed to store the logo of channel " + channelId, e);
            return false;
        }
    }

    private ContentResolver resolver() {
        return mContext.getContentResolver();
    }
}
