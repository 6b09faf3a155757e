/*
 * Checks the Room channel database and its content provider under Robolectric. All three tests
 * share the one database instance returned by getInstance. The two tests that write clear every
 * table before and after their work, and the schema test writes nothing. Reads and writes go
 * through io, which blocks the test thread until a worker finishes the query, and the assertions
 * compare rows in the short text form built by describe.
 */
package tv.cybenex.video.model.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import tv.cybenex.video.model.data.dao.ChannelDao;
import tv.cybenex.video.model.data.entity.ChannelEntity;
import tv.cybenex.video.model.data.entity.ChannelSetEntity;
import tv.cybenex.video.model.data.entity.FavChannelEntity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelDatabaseTest {
    /**
     * Built from the Robolectric application; because the instance is shared, rows left by another
     * test stay visible until clearAllTables runs.
     */
    private final ChannelDatabase db = ChannelDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());

    /** Room refuses queries on the main thread, so each runs on a worker thread. */
    private static <T> T io(Callable<T> work) throws Exception {
        // Makes a new single-thread executor for each call; get waits for the result and rethrows
        // any failure of the work wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void opensWithItsSevenTables() throws Exception {
        List<String> tables = io(() -> {
            List<String> names = new ArrayList<>();
            // The 'tb%' filter keeps SQLite's and Room's own bookkeeping tables out of the list,
            // and ORDER BY name makes the comparison independent of the order the tables were
            // created in.
            try (Cursor c = db.getOpenHelper().getReadableDatabase()
                    .query("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'tb%' ORDER BY name")) {
                while (c.moveToNext()) names.add(c.getString(0));
            }
            return names;
        });
        assertEquals(Arrays.asList("tbChannel", "tbChannelSet", "tbEpisode", "tbFavChannel", "tbProgram", "tbVOD",
                "tbVodCategory"), tables);
    }

    /** The joined rows carry id, fnID and fbFREE of both tables; each channel must keep its own. */
    @Test
    public void channelsInSetsComeBackThroughTheJoinedQueries() throws Exception {
        ChannelDao channels = db.getChannelDao();
        io(() -> {
            db.clearAllTables();
            db.getChannelSetDao().insertAll(Arrays.asList(set(1, "Free", true), set(2, "Sports", true)));
            // Channel 10 goes in under sets 1 and 2, both with number 5, and channel 30 under set
            // 9, which has no set row. The expected lists show channel 10 once and channel 30 not
            // at all, sorted by number, so 20 (no3) comes before 10 (no5).
            channels.insertAll(Arrays.asList(channel(10, 1, 5, false), channel(10, 2, 5, false),
                    channel(20, 2, 3, false), channel(30, 9, 1, false)));
            FavChannelEntity favourite = new FavChannelEntity();
            favourite.setFnFavID(20);
            db.getFavChannelDao().insert(favourite);
            return null;
        });

        List<ChannelEntity> all = io(channels::getNewAllChannelList);
        List<ChannelEntity> sports = io(() -> channels.getChannelListFromSetID(2));
        assertEquals("[20 no3 free=false, 10 no5 free=false]", describe(all));
        assertEquals("[20 no3 free=false, 10 no5 free=false]", describe(sports));
        // Both queries must pick the same id for channel 20, although the joined rows carry an id
        // column from each table.
        assertEquals(sports.get(0).getId(), all.get(0).getId());
        // Channel 20 exists only in set 2, so its fnSetID must read 2 after the join.
        assertEquals(2, all.get(0).getFnSetID());
        // Number 5 belongs to channel 10; the single entity is wrapped in a list so describe can
        // format it.
        assertEquals("[10 no5 free=false]", describe(Arrays.asList(io(() -> channels.getChanneEntityFromNum(5)))));
        assertEquals("[20 no3 free=false]", describe(io(channels::getFavoriteChannelList)));
        io(() -> {
            db.clearAllTables();
            return null;
        });
    }

    /** A client bulk-inserting channel sets through the provider is told how many rows went in, and reads them back. */
    @Test
    public void bulkInsertOfChannelSetsThroughTheProviderCountsTheRowsAndAQueryReadsThemBack() throws Exception {
        Robolectric.setupContentProvider(ChannelContentProvider.class);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues[] sets = {setValues(1, "Free"), setValues(2, "Sports")};
        // Bulk inserts of channel sets go to the channel URI with "set" appended, while reads use
        // URI_CHANNEL_SET.
        Uri uri = Uri.withAppendedPath(ChannelContentProvider.Companion.getURI_CHANNEL(), "set");
        int inserted = io(() -> {
            db.clearAllTables();
            return resolver.bulkInsert(uri, sets);
        });
        // Counting through the DAO shows the rows reached the table, not just that the provider
        // reported two.
        assertEquals(2, (int) io(() -> db.getChannelSetDao().getCount()));
        assertEquals(2, inserted);
        assertEquals(2, (int) io(() -> {
            try (Cursor c = resolver.query(ChannelContentProvider.Companion.getURI_CHANNEL_SET(), null, null, null, null)) {
                return c.getCount();
            }
        }));
        // A directory MIME type whose last part is the table name.
        assertEquals("vnd.android.cursor.dir/tv.cybenex.bandott.channelProvider.tbChannelSet",
                resolver.getType(ChannelContentProvider.Companion.getURI_CHANNEL_SET()));
        io(() -> {
            db.clearAllTables();
            return null;
        });
    }

    /**
     * The keys are the column names fnID, fsNAME and fbFREE, and each set built here is marked
     * free.
     */
    private static ContentValues setValues(int fnID, String name) {
        ContentValues values = new ContentValues();
        values.put("fnID", fnID);
        values.put("fsNAME", name);
        values.put("fbFREE", true);
        return values;
    }

    private static ChannelSetEntity set(int fnID, String name, boolean free) {
        ChannelSetEntity set = new ChannelSetEntity();
        set.setFnID(fnID);
        set.setFsName(name);
        set.setFbFree(free);
        return set;
    }

    private static ChannelEntity channel(int fnID, int setID, int number, boolean free) {
        ChannelEntity channel = new ChannelEntity();
        channel.setFnID(fnID);
        channel.setFnSetID(setID);
        channel.setFnNo(number);
        channel.setFsName("Channel " + fnID);
        channel.setFbFREE(free);
        return channel;
    }

    /**
     * Renders each channel as "id noNumber free=flag"; List.toString then joins them as "[a, b]",
     * the form the assertions compare against.
     */
    private static String describe(List<ChannelEntity> list) {
        List<String> out = new ArrayList<>();
        for (ChannelEntity c : list) {
            out.add(c.getFnID() + " no" + c.getFnNo() + " free=" + c.getFbFREE());
        }
        return out.toString();
    }
}
