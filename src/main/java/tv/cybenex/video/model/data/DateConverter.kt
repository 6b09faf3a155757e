/*
 * Room type converters between Date and its epoch milliseconds, so Date columns are stored as
 * Long.
 */
package tv.cybenex.video.model.data

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {
    @TypeConverter
    fun revertDate(time: Long): Date {
        return Date(time)
    }

    @TypeConverter
    fun converterDate(value: Date): Long {
        return value.time
    }
}
