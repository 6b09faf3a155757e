/*
 * Stand-in for androidx.tvprovider's PreviewProgram: androidx.tvprovider is not served by any registry this build
 * can reach. Only the members the app calls; a program is a row of the platform TV provider's preview programs table
 * (android.media.tv.TvContract.PreviewPrograms).
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

public final class PreviewProgram {
    /**
     * Six columns only, while the library's projection covers every preview-program column, so
     * programs read with it here carry just these values.
     */
    public static final String[] PROJECTION = {
            PreviewPrograms._ID,
            PreviewPrograms.COLUMN_CHANNEL_ID,
            PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            PreviewPrograms.COLUMN_TYPE,
            PreviewPrograms.COLUMN_TITLE,
            PreviewPrograms.COLUMN_INTENT_URI
    };

    private final ContentValues mValues;

    private PreviewProgram(Builder builder) {
        mValues = builder.mValues;
    }

    /**
     * DatabaseUtils.cursorRowToContentValues stores every column that is not a blob as a String,
     * unlike the library, which reads each known column with its type; the getters here convert
     * back through ContentValues.
     */
    public static PreviewProgram fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        DatabaseUtils.cursorRowToContentValues(cursor, builder.mValues);
        return builder.build();
    }

    public long getId() {
        Long id = mValues.getAsLong(PreviewPrograms._ID);
        return id == null ? -1 : id;
    }

    public long getChannelId() {
        Long id = mValues.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return mValues.getAsString(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID);
    }

    /** The values written to the provider; the id is the row's own. */
    ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(PreviewPrograms._ID);
        return values;
    }

    @Override
    public String toString() {
        return "PreviewProgram{" + mValues + "}";
    }

    public static final class Builder {
        private final ContentValues mValues;

        public Builder() {
            mValues = new ContentValues();
        }

        public Builder(PreviewProgram other) {
            mValues = new ContentValues(other.mValues);
        }

        private Builder put(String column, String value) {
            mValues.put(column, value);
            return this;
        }

        private Builder put(String column, int value) {
            mValues.put(column, value);
            return this;
        }

        public Builder setInternalProviderId(String id) {
            return put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
        }

        public Builder setType(int type) {
            return put(PreviewPrograms.COLUMN_TYPE, type);
        }

        public Builder setTitle(String title) {
            return put(PreviewPrograms.COLUMN_TITLE, title);
        }

        public Builder setReleaseDate(String releaseDate) {
            return put(PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate);
        }

        public Builder setDescription(String description) {
            return put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
        }

        public Builder setEpisodeTitle(String episodeTitle) {
            return put(PreviewPrograms.COLUMN_EPISODE_TITLE, episodeTitle);
        }

        public Builder setLastPlaybackPositionMillis(int millis) {
            return put(PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis);
        }

        /** The display number is shown; the numerical one is for platforms before API 24, which this app's TV provider is not. */
        public Builder setEpisodeNumber(String episodeNumber, int numericalEpisodeNumber) {
            return put(PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, episodeNumber);
        }

        public Builder setDurationMillis(int duration) {
            return put(PreviewPrograms.COLUMN_DURATION_MILLIS, duration);
        }

        public Builder setStartingPrice(String price) {
            return put(PreviewPrograms.COLUMN_STARTING_PRICE, price);
        }

        public Builder setReviewRatingStyle(int style) {
            return put(PreviewPrograms.COLUMN_REVIEW_RATING_STYLE, style);
        }

        public Builder setReviewRating(String rating) {
            return put(PreviewPrograms.COLUMN_REVIEW_RATING, rating);
        }

        public Builder setAvailability(int availability) {
            return put(PreviewPrograms.COLUMN_AVAILABILITY, availability);
        }

        public Builder setAuthor(String author) {
            return put(PreviewPrograms.COLUMN_AUTHOR, author);
        }

        public Builder setLogoContentDescription(String description) {
            return put("logo_content_description", description);
        }

        public Builder setLongDescription(String description) {
            return put(PreviewPrograms.COLUMN_LONG_DESCRIPTION, description);
        }

        public Builder setPosterArtUri(Uri uri) {
            return put(PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            return put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
        }

        public Builder setIntentUri(Uri uri) {
            return put(PreviewPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
        }

        public Builder setChannelId(long channelId) {
            mValues.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
