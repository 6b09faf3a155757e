/*
 * Stand-in for androidx.tvprovider's PreviewChannel: androidx.tvprovider is not served by any registry this build
 * can reach. Only the members the app calls; a channel is the row of the platform TV provider's channels table
 * (android.media.tv.TvContract.Channels) of type TYPE_PREVIEW, and its logo is a URI that PreviewChannelHelper copies
 * into the provider's channel logo.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract.Channels;
import android.net.Uri;

public class PreviewChannel {
    static final String[] PROJECTION = {
            Channels._ID,
            Channels.COLUMN_TYPE,
            Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DESCRIPTION,
            Channels.COLUMN_APP_LINK_INTENT_URI,
            Channels.COLUMN_INTERNAL_PROVIDER_ID,
            Channels.COLUMN_BROWSABLE
    };

    private final ContentValues mValues;
    private final Uri mLogoUri;

    private PreviewChannel(Builder builder) {
        mValues = builder.mValues;
        mLogoUri = builder.mLogoUri;
    }

    static PreviewChannel fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        DatabaseUtils.cursorRowToContentValues(cursor, builder.mValues);
        return builder.build();
    }

    public long getId() {
        Long id = mValues.getAsLong(Channels._ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return mValues.getAsString(Channels.COLUMN_INTERNAL_PROVIDER_ID);
    }

    public boolean isBrowsable() {
        Integer browsable = mValues.getAsInteger(Channels.COLUMN_BROWSABLE);
        return browsable != null && browsable == 1;
    }

    /** The logo set on the builder since the channel was read, or null. */
    Uri getLogoUri() {
        return mLogoUri;
    }

    /** The values an app may write: the id is the row's and browsable is the system's. */
    ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(Channels._ID);
        values.remove(Channels.COLUMN_BROWSABLE);
        return values;
    }

    public static final class Builder {
        private final ContentValues mValues;
        private Uri mLogoUri;

        public Builder() {
            mValues = new ContentValues();
            mValues.put(Channels.COLUMN_TYPE, Channels.TYPE_PREVIEW);
        }

        public Builder(PreviewChannel other) {
            mValues = new ContentValues(other.mValues);
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mValues.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Builder setLogo(Uri logoUri) {
            mLogoUri = logoUri;
            return this;
        }

        public Builder setAppLinkIntentUri(Uri appLinkIntentUri) {
            mValues.put(Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri == null ? null : appLinkIntentUri.toString());
            return this;
        }

        public Builder setDisplayName(CharSequence displayName) {
            mValues.put(Channels.COLUMN_DISPLAY_NAME, displayName == null ? null : displayName.toString());
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mValues.put(Channels.COLUMN_DESCRIPTION, description == null ? null : description.toString());
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(this);
        }
    }
}
