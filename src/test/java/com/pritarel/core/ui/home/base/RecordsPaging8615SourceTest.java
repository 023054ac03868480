/*
 * Checks RecordsPaging8615Source against a Room table seeded in setUp with twelve type-0 rows one
 * minute apart and one type-2 row for the same MAC. Each call to load builds a new source limited
 * to type 0 and runs loadSingle synchronously with a page size of 10: a null key sends a Refresh,
 * any other key an Append. The test reads the page sizes, the ordering and the prev and next keys
 * from three consecutive loads.
 */
package com.pritarel.core.ui.home.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.paging.PagingSource;

import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.room.Device8615RecordsDao;
import com.pritarel.core.ui.home.DeviceScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The 8615 history tabs page their Room rows by page number and size (no longer as timestamps). */
@RunWith(RobolectricTestRunner.class)
public class RecordsPaging8615SourceTest {

    private static final String MAC = "C0:FF:EE:86:15:02";
    /**
     * The DAO comes from the app's AppDataBase singleton, so DeviceScreens.tearDown is what keeps
     * rows from running into the next test.
     */
    private Device8615RecordsDao dao;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
        dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).device8615RecordsDao();
        List<Records8615Table> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Timestamps rise by 60,000 ms per row, so i = 11 is the newest and must come first on
            // page 1.
            rows.add(row(0, 1_700_000_000_000L + i * 60_000L));
        }
        // A type-2 row with the same MAC and an existing timestamp: if the type filter failed,
        // page 2 would hold 3 rows, not 2.
        rows.add(row(2, 1_700_000_000_000L));
        // blockingAwait makes the insert finish before any test loads a page.
        dao.insertAll(rows).subscribeOn(Schedulers.io()).blockingAwait();
    }

    @After
    public void tearDown() throws Exception {
        DeviceScreens.tearDown();
    }

    private static Records8615Table row(int type, long timestamp) {
        Records8615Table t = new Records8615Table();
        t.setMac(MAC);
        t.setType(type);
        t.setTimestamp(timestamp);
        t.setTime(String.valueOf(timestamp));
        return t;
    }

    @SuppressWarnings("unchecked")
    private PagingSource.LoadResult.Page<Integer, Records8615Table> load(Integer page) {
        RecordsPaging8615Source source = new RecordsPaging8615Source(MAC, new int[]{0}, dao);
        PagingSource.LoadParams<Integer> params = page == null
                ? new PagingSource.LoadParams.Refresh<>(null, 10, false)
                : new PagingSource.LoadParams.Append<>(page, 10, false);
        return (PagingSource.LoadResult.Page<Integer, Records8615Table>) source.loadSingle(params).blockingGet();
    }

    @Test
    public void pagesTheFeedRowsOfOneTypeNewestFirst() {
        PagingSource.LoadResult.Page<Integer, Records8615Table> first = load(null);
        assertEquals(10, first.getData().size());
        assertEquals(1_700_000_000_000L + 11 * 60_000L, first.getData().get(0).getTimestamp());
        assertNull(first.getPrevKey());
        // Pages are numbered from 1, so the refresh is page 1 with no previous key and 2 as the
        // next key.
        assertEquals(Integer.valueOf(2), first.getNextKey());

        PagingSource.LoadResult.Page<Integer, Records8615Table> second = load(2);
        // 12 rows of type 0 at 10 per page leave 2 rows for page 2.
        assertEquals(2, second.getData().size());
        assertEquals(Integer.valueOf(1), second.getPrevKey());

        // Page 3 lies past the last row, so no next key is given and paging stops.
        assertNull(load(3).getNextKey());
    }
}
