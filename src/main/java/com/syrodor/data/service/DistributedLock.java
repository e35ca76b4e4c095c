/*
 * Keeps a lock across processes in one website row, named distributed_lock: plus the lock name,
 * whose value is the holder id, a bar and the lease's end in epoch milliseconds. tryLock inserts
 * the row only while none has that name; otherwise it reads the row and, if the lease is this
 * holder's or has ended, replaces it by an update that must match the exact value read, so of two
 * contenders only one changes a row. value keeps what this instance last wrote, and unlock deletes
 * the row only while it still holds that value.
 */
package com.syrodor.data.service;

import com.syrodor.data.repository.WebSiteRepository;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * A lock shared by every process on the database: a website row that names its holder and when its lease ends.
 * An expired lease may be taken over.
 */
public class DistributedLock implements AutoCloseable {
    private static final String PREFIX = "distributed_lock:";

    private final WebSiteRepository websites;
    private final String key;
    /**
     * A new random id per instance, so two locks of the same name in one process still exclude
     * each other.
     */
    private final String holder = UUID.randomUUID().toString();
    private String value;

    @AssistedInject
    public DistributedLock(WebSiteRepository websites, @Assisted String name) {
        this.websites = websites;
        this.key = PREFIX + name;
    }

    /** Takes the lock for the lease; false when another holder has it. */
    public synchronized boolean tryLock(long leaseMillis) throws SQLException {
        // Example: a lease of 30000 at time 1000 gives the holder id, a bar and 31000.
        String next = holder + "|" + (System.currentTimeMillis() + leaseMillis);
        if (websites.insertWhen(WebSiteRepository.entry(key, next, null),
                "NOT EXISTS (SELECT 1 FROM website WHERE name=?)", key)) {
            value = next;
            return true;
        }
        var current = websites.findByName(key);
        if (current == null || current.getValue() == null) {
            return false;
        }
        String stored = current.getValue();
        boolean mine = stored.startsWith(holder + "|");
        long expires = Long.parseLong(stored.substring(stored.indexOf('|') + 1));
        if ((mine || expires < System.currentTimeMillis())
                && websites.updateValueWhere(next, "name=? AND value=?", key, stored) == 1) {
            value = next;
            return true;
        }
        return false;
    }

    public synchronized void unlock() throws SQLException {
        if (value != null) {
            websites.deleteWhere("name=? AND value=?", key, value);
            value = null;
        }
    }

    @Override
    public void close() throws SQLException {
        unlock();
    }

    @AssistedFactory
    public interface Factory {
        DistributedLock create(String name);
    }
}
