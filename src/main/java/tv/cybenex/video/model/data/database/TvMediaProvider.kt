/*
 * Answers the system search suggestion query by finding VOD titles that contain the typed keyword
 * and returning the matching tbVOD rows as a cursor. Every other operation throws or returns null.
 */
package tv.cybenex.video.model.data.database

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import tv.cybenex.video.utils.AppLog

class TvMediaProvider : ContentProvider() {

    init {
        AppLog.logger.verbose("etangel", "TvMediaProvider init")
    }

    /**
     * Deferred with lazy because context is null while the provider is being constructed; it is
     * first read on a query.
     */
    private val database by lazy {
        ChannelDatabase.getInstance(context!!)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val uriParts = uri.pathSegments
        // Only suggestion queries (the search_suggest_query path the searchable config leads to) are
        // served. A URI with no path segments makes last() throw NoSuchElementException.
        if (uriParts.last() != SearchManager.SUGGEST_URI_PATH_QUERY) {
            throw IllegalArgumentException("Invalid URI: $uri")
        }
        // single() throws IllegalArgumentException for more than one argument and
        // NoSuchElementException for none, so such calls fail here, before any lookup.
        AppLog.logger.debug("etangel", "Handling query for $uri ${selectionArgs?.single()}")

        // A null selectionArgs returns null instead of a cursor.
        return selectionArgs?.single()?.let { keyword ->
            AppLog.logger.verbose("etangel", "search :$keyword")
            val videoDao = database.vodDao
            videoDao.contentProviderQuery(keyword)
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun onCreate(): Boolean {

        return true
    }



}
