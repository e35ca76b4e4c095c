/*
 * Exercises the key-value repository for website settings against one application shared by the
 * class. One test writes a key twice, reads it back alone and in a batch lookup, and checks that
 * an absent name gives null. The other checks that the guarded insert, update, select and delete
 * each act only when their SQL condition holds.
 */
package com.syrodor.data;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebSiteRepositoryTest {
    private static Running running;
    private static WebSiteRepository websites;

    @BeforeAll
    static void start() throws Exception {
        running = new Running();
        websites = new WebSiteRepository(running.get(DataSourceWrapper.class));
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    @Test
    void storesAValueAndReadsItBack() throws Exception {
        websites.updateByKV("title", "My site");
        // Writing the same name twice keeps one row with the newer value; after the two writes its
        // version is 1.
        websites.updateByKV("title", "Our site");
        WebSite row = websites.findByName("title");
        assertEquals("Our site", row.getValue());
        assertEquals(1L, row.getVersion());
        assertTrue(row.getCreatedAt() instanceof Timestamp);
        // Names with no row are left out of the map rather than mapped to null.
        assertEquals(Map.of("title", "Our site"), websites.getWebSiteByNameIn(List.of("title", "absent")));
        assertNull(websites.findByName("absent"));
    }

    @Test
    void guardedWritesHonourTheirConditions() throws Exception {
        // insertWhen inserts only when the given SQL condition is true, and reports whether it
        // did.
        assertFalse(websites.insertWhen(WebSiteRepository.entry("guarded", "x", null), "1=0"));
        assertTrue(websites.insertWhen(WebSiteRepository.entry("guarded", "x", null), "1=1"));
        // The update returns the count of rows changed; a stale expected value matches none.
        assertEquals(0, websites.updateValueWhere("y", "name=? AND value=?", "guarded", "stale"));
        assertEquals(1, websites.updateValueWhere("y", "name=? AND value=?", "guarded", "x"));
        Timestamp before = websites.findByName("guarded").getCreatedAt();
        // One millisecond added to the stored creation time keeps the row inside the createdAt<=
        // bound.
        assertEquals(1L, websites.select("WHERE name=? AND createdAt<=?", "guarded", new Timestamp(before.getTime() + 1)).size());
        assertEquals(1, websites.deleteWhere("name=?", "guarded"));
    }
}
