/*
 * Exposes the channel and channel set tables of ChannelDatabase to other apps through content
 * URIs. A shared UriMatcher maps each path to a code, and query, getType and bulkInsert switch on
 * that code. Query results come from ChannelDao cursors or a raw query on the set table. Each
 * returned cursor is tied to the request URI through setNotificationUri, so observers of that URI
 * see later notifyChange calls.
 */
package tv.cybenex.video.model.data.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils

import java.util.ArrayList

import tv.cybenex.video.model.data.entity.ChannelEntity
import tv.cybenex.video.model.data.entity.ChannelSetEntity
import tv.cybenex.video.utils.AppLog

/**
 * Also used inside the DAO query strings, so the URI path and the SQL table name are the same
 * value.
 */
const val TABLE_NAME_CHANNEL = "tbChannel"
const val TABLE_NAME_CHANNEL_SET = "tbChannelSet"

class ChannelContentProvider() : ContentProvider() {
    //####### declare Authorities ##############
    companion object {
        /**
         * Must equal the authority the provider is declared under in the manifest, or URIs built
         * from it never reach this provider.
         */
        var AUTHORITY = "tv.cybenex.bandott.channelProvider"
            private set
        /**
         * Filled by init; match() returns NO_MATCH (-1) for any URI not added there.
         */
        val MATCHER = UriMatcher(UriMatcher.NO_MATCH)
        val URI_CHANNEL: Uri = Uri.parse("content://${AUTHORITY}/${TABLE_NAME_CHANNEL}")
        val URI_CHANNEL_SET: Uri = Uri.parse("content://${AUTHORITY}/${TABLE_NAME_CHANNEL_SET}")

        /**
         * Codes returned by MATCHER: 1 for the whole channel table, 2 for tbChannel/<one segment>,
         * 3 for the whole set table.
         */
        var CODE_CHANNEL_DIR = 1
            private set
        var CODE_CHANNEL_ITEM = 2
            private set
        var CODE_CHANNELSET_DIR = 3
            private set


    }

    init {
        AppLog.logger.verbose("etangel", "ChannelContentProvider init")
        MATCHER.addURI(AUTHORITY, TABLE_NAME_CHANNEL, CODE_CHANNEL_DIR)
        // * matches exactly one segment of any text, so tbChannel/max and tbChannel/num both give
        // CODE_CHANNEL_ITEM and query tells them apart by lastPath.
        MATCHER.addURI(AUTHORITY, "$TABLE_NAME_CHANNEL/*", CODE_CHANNEL_ITEM)
        MATCHER.addURI(AUTHORITY, TABLE_NAME_CHANNEL_SET, CODE_CHANNELSET_DIR)

    }


    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        AppLog.logger.verbose("etangel", "contentprovider query")
        AppLog.logger.verbose("etangel", "uri:$uri")
        AppLog.logger.verbose("etangel", "selection:$selection")
        val code: Int = MATCHER.match(uri)
        val lastPath = uri.lastPathSegment
        AppLog.logger.verbose("etangel", "code:$code\tlastPath:$lastPath")
        var cursor: Cursor? = null
        val channelDao = ChannelDatabase.getInstance(context!!).channelDao

        when (code) {
            CODE_CHANNEL_DIR -> {
                context ?: return null
                // Projection, selection and sortOrder are not applied; the cursor holds every
                // channel row with a non-zero set, ordered by set then number.
                val channelCursor: Cursor = channelDao.selectAllChannelList()
                channelCursor.setNotificationUri(context!!.contentResolver, uri)
               return channelCursor
            }

            CODE_CHANNEL_ITEM -> {
                context ?: return null
                // Any segment other than max or num leaves cursor null, and null is returned. For
                // num, a selection such as "12" returns rows with fnID 12 from every set, and a
                // selection that is not an integer makes toInt() throw NumberFormatException.
                if (TextUtils.equals(lastPath, "max")) {
                    // One row, one column holding the largest _id, or NULL on an empty table.
                    cursor = channelDao.selectMaxChannel()

                } else if (TextUtils.equals(lastPath, "num")) {
                    // the selection carries the channel number
                    cursor = channelDao.selectChanneEntityFromNum(selection!!.toInt())
                }


                cursor?.let {
                    it.setNotificationUri(context!!.contentResolver, uri)
                }

            }
            CODE_CHANNELSET_DIR -> {
                context ?: return null
                // Every channel set; the projection, selection and sortOrder are not applied.
                cursor = ChannelDatabase.getInstance(context!!).query("SELECT * FROM $TABLE_NAME_CHANNEL_SET", null)
                cursor.setNotificationUri(context!!.contentResolver, uri)
            }
            else -> {
                throw IllegalArgumentException("Unknown URI: $uri")
            }
        }
        return cursor
    }

    /**
     * Dir types for the two table URIs and an item type for tbChannel/<segment>; e.g. tbChannel
     * gives vnd.android.cursor.dir/<AUTHORITY>.tbChannel.
     */
    override fun getType(uri: Uri): String? {
        AppLog.logger.verbose("etangel", "contentProvider getType")
        val code: Int = MATCHER.match(uri)
        return when (code) {
            CODE_CHANNEL_DIR -> "vnd.android.cursor.dir/${AUTHORITY}.${TABLE_NAME_CHANNEL}"
            CODE_CHANNEL_ITEM -> "vnd.android.cursor.item/${AUTHORITY}.${TABLE_NAME_CHANNEL}"
            CODE_CHANNELSET_DIR -> "vnd.android.cursor.dir/${AUTHORITY}.${TABLE_NAME_CHANNEL_SET}"
            else ->  throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        AppLog.logger.verbose("etangel", "contentProvider inset")
        AppLog.logger.verbose("etangel", "code:${MATCHER.match(uri)}")

        when (MATCHER.match(uri)) {

            CODE_CHANNEL_ITEM -> {
                val entity = ChannelEntity.fromContentValues(values)
                AppLog.logger.verbose("etangel", "entity fnID:${entity?.fnID}")
                AppLog.logger.verbose("etangel", "entity fnSetID:${entity?.fnSetID}")
                AppLog.logger.verbose("etangel", "entity fsName:${entity?.fsName}")
                context!!.contentResolver.notifyChange(uri, null)

            }
            CODE_CHANNEL_DIR ->{

            }
        }
        return ContentUris.withAppendedId(uri, 666L)
    }


    override fun onCreate(): Boolean {
        AppLog.logger.verbose("etangel", "ChannelContentProvider onCreate")
        return true
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        AppLog.logger.verbose("etangel", "contentProvider delete")
        AppLog.logger.verbose("etangel", "code:${MATCHER.match(uri)}")

        val code: Int = MATCHER.match(uri)

        when (code) {
            CODE_CHANNEL_ITEM -> {
                val channelSetDao = ChannelDatabase.getInstance(context!!).channelSetDao
                channelSetDao.deleteAll()

            }
            CODE_CHANNEL_DIR -> {

            }
            else -> {
                throw IllegalArgumentException("Unknown URI: $uri")
            }
        }


        return 0

    }

    /**
     * Each ContentValues becomes one ChannelSetEntity, and all are stored by one insertAll call
     * after the loop, so a value that converts to null throws at !! before anything is written;
     * the return is the count inserted.
     */
    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        AppLog.logger.verbose("etangel", "contentProvider bulkInsert")
        AppLog.logger.verbose("etangel", "code:${MATCHER.match(uri)}")

        when (MATCHER.match(uri)) {

            CODE_CHANNEL_ITEM -> {
                val setEntities = ArrayList<ChannelSetEntity>()
                values.forEach { value ->
                    val setEntity = ChannelSetEntity.fromContentValues(value)
                    AppLog.logger.verbose("etangel", "setEntity ID:${setEntity?.fnID}")
                    AppLog.logger.verbose("etangel", "setEntity NAME:${setEntity?.fsName}")
                    AppLog.logger.verbose("etangel", "setEntity free:${setEntity?.fbFree}")
                    AppLog.logger.verbose("etangel", "setEntity price:${setEntity?.fnPrice}")
                    setEntities.add(setEntity!!)

                }
                val channelSetDao = ChannelDatabase.getInstance(context!!).channelSetDao
                channelSetDao.insertAll(setEntities)
                return setEntities.size

            }
            CODE_CHANNEL_DIR -> {

            }
        }
        // URIs other than tbChannel/<segment> store nothing and report 0.
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {

        return 0
    }


}
