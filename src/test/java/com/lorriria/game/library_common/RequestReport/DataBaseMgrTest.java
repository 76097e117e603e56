/*
 * Stores two RequestBean rows through a fresh DataBaseMgr singleton, then reads them back by
 * query-all and by the api column, and deletes one. Rows are matched by the ids the beans carry
 * after insert, because rows written by other tests may also be in the table.
 */
package com.lorriria.game.library_common.RequestReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseMgrTest {

    @Test
    public void requestRowsAreStoredReadAndDeleted() {
        DataBaseMgr.mDataBaseMgr = null;
        DataBaseMgr db = DataBaseMgr.getInstance(RuntimeEnvironment.getApplication());
        RequestBean first = new RequestBean();
        first.api = "/pack/queryPackageConfig";
        first.status = 200;
        db.insert(first);
        RequestBean second = new RequestBean();
        second.api = "/account/login/byAppId";
        db.insert(second);

        // only this test's rows: requests of earlier tests may still be recorded in the background
        List<RequestBean> rows = db.getQueryAll(RequestBean.class);
        // first.id and second.id are read after insert, so the filter depends on insert filling in
        // each bean's id.
        rows.removeIf(row -> row.id != first.id && row.id != second.id);
        assertEquals(2, rows.size());
        assertEquals("/pack/queryPackageConfig", rows.get(0).api);
        assertEquals(200, rows.get(0).status);
        // The test never sets interface_type, so "post" comes from RequestBean or the database,
        // not from this test.
        assertEquals("post", rows.get(0).interface_type);
        assertTrue(db.getQueryByWhere(RequestBean.class, "api", new String[]{"/account/login/byAppId"}).stream().anyMatch(row -> row.id == second.id));

        // After deleting the first row, the checks look up by id, not by count, since other tests'
        // rows may remain.
        db.delete(rows.get(0));
        List<RequestBean> left = db.getQueryAll(RequestBean.class);
        assertTrue(left.stream().noneMatch(row -> row.id == first.id));
        assertTrue(left.stream().anyMatch(row -> row.id == second.id));
    }
}
