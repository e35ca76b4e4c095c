/*
 * Keeps the pinned articles in order. An article is pinned when its pinnedSort is not null, and
 * pinned lists them by pinnedSort and then logId. pin, unpin and move each pass a list edit to
 * arrange. arrange takes the article-pinning lock, reads the current ids, applies the edit, clears
 * the target's pinnedSort if the edit dropped it, and then renumbers every remaining id from 1
 * upward. The fresh list is read again after the lock is released.
 */
package com.syrodor.admin.business.service;

import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.model.Log;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/// The pinned articles in their order; each change renumbers them 1..n under a lock.
public class ArticlePinningService {
    private final Provider<LogRepository> log;
    private final DistributedLock.Factory locks;

    @Inject
    public ArticlePinningService(Provider<LogRepository> log, DistributedLock.Factory locks) {
        this.log = log;
        this.locks = locks;
    }

    public List<Log> pinned() throws SQLException {
        // logId breaks ties, so rows that share a pinnedSort still come back in a fixed order.
        return log.get().select("WHERE pinnedSort IS NOT NULL ORDER BY pinnedSort, logId");
    }

    /** Pins the article last; a pinned one stays where it is. */
    public List<Log> pin(int id) throws SQLException {
        return arrange(id, ids -> {
            // Skipping an id that is already present keeps duplicates out, so a re-pin leaves the
            // order unchanged.
            if (!ids.contains(id)) {
                ids.add(id);
            }
        });
    }

    public List<Log> unpin(int id) throws SQLException {
        // Removes by value, not by index, because the id is boxed. Unpinning an id that isn't
        // pinned still clears its pinnedSort in arrange.
        return arrange(id, ids -> ids.remove(Integer.valueOf(id)));
    }

    /** Moves the pinned article to the position (from 0; beyond the ends: first or last). */
    public List<Log> move(int id, int position) throws SQLException {
        return arrange(id, ids -> {
            // Moving an article that isn't pinned fails with ArgsException. The lock is still
            // released by try-with-resources.
            if (!ids.remove(Integer.valueOf(id))) {
                throw new ArgsException("id");
            }
            // The position is clamped after removal. For [5, 8, 9], moving 9 to position 10 gives
            // min(10, 2) = 2, so the list is [5, 8, 9]. Moving it to position -3 gives [9, 5, 8].
            ids.add(Math.max(0, Math.min(position, ids.size())), id);
        });
    }

    private List<Log> arrange(int id, Consumer<List<Integer>> change) throws SQLException {
        try (DistributedLock lock = locks.create("article-pinning")) {
            // If the lock is not obtained within the given wait of 30_000, the call throws with
            // the message key shown and changes nothing.
            if (!lock.tryLock(30_000)) {
                throw new IllegalStateException("admin.article.pinning.busy");
            }
            List<Integer> ids = new ArrayList<>();
            for (Log row : pinned()) {
                ids.add(row.getId());
            }
            change.accept(ids);
            // Only unpin can leave the target out of the list, because pin and move both put it
            // back. Its pinnedSort is set to null here.
            if (!ids.contains(id)) {
                log.get().updatePinnedSort(id, null);
            }
            // Renumbering every id closes gaps. Unpinning 8 from [5, 8, 9] writes 5 as 1 and 9 as
            // 2.
            for (int i = 0; i < ids.size(); i++) {
                log.get().updatePinnedSort(ids.get(i), i + 1);
            }
        }
        // This is read after the lock is released, so it may already include another caller's
        // later change.
        return pinned();
    }
}
