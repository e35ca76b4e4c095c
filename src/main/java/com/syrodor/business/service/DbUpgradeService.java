/*
 * Migrates the schema from the stored version sqlVersion up to UpgradeVersionHandler.SQL_VERSION.
 * tryDoUpgrade takes the db_upgrade lock, then runs one inTransaction call per version; each call
 * runs that version's script if one exists and records the version in the website table. close
 * sets a flag that each later transaction checks before it does any work, and it also releases the
 * lock.
 */
package com.syrodor.business.service;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.business.version.UpgradeVersionHandler;
import com.syrodor.data.StartupData;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.data.web.DataWebSetup;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * Brings a stored schema of an older version up to this build's, one version at a time, under the migration lock.
 * Once closed it refuses to go on.
 */
public class DbUpgradeService implements AutoCloseable {
    private static final Logger LOGGER = Logger.getLogger(DbUpgradeService.class.getName());
    /**
     * Lease requested when taking the lock: 10 × 60 × 1000 = 600000 ms, ten minutes.
     */
    private static final long LEASE_MILLIS = 10 * 60 * 1000L;

    private final DataSourceWrapper dataSource;
    private final DAO dao;
    private final DistributedLock lock;
    private final long sqlVersion;
    private boolean closed;

    @AssistedInject
    public DbUpgradeService(DataSourceWrapper dataSource, DAO dao, DistributedLock.Factory locks, @Assisted long sqlVersion) {
        this.dataSource = dataSource;
        this.dao = dao;
        // Every instance asks for the same name, so two instances contend for one lock whatever
        // their versions.
        this.lock = locks.create("db_upgrade");
        this.sqlVersion = sqlVersion;
    }

    public void tryDoUpgrade() throws SQLException {
        // A stored version equal to or newer than the build's returns here, before the lock is
        // taken.
        if (sqlVersion >= UpgradeVersionHandler.SQL_VERSION) {
            LOGGER.info("Schema version " + sqlVersion + " is current, no migration");
            return;
        }
        // Fails at once rather than waiting when another holder has the lock.
        if (!lock.tryLock(LEASE_MILLIS)) {
            throw new SQLException("Another process is migrating the schema");
        }
        try {
            // Example: stored 3 with SQL_VERSION 5 runs version 4, then 5, each in its own
            // inTransaction call.
            for (long version = sqlVersion + 1; version <= UpgradeVersionHandler.SQL_VERSION; version++) {
                // The lambda needs an effectively final copy of the loop counter.
                final long next = version;
                dataSource.inTransaction(connection -> {
                    // Checked inside each transaction, so a close() during migration stops the
                    // loop before the next version's script runs.
                    requireOpen();
                    LOGGER.info("Migrating the schema to version " + next);
                    // A version with no script under /db/upgrade on the classpath only has its
                    // number recorded.
                    if (DbUpgradeService.class.getResource("/db/upgrade/" + next + ".sql") != null) {
                        DataWebSetup.runScript(connection, "/db/upgrade/" + next + ".sql");
                    }
                    // Stores the reached version under StartupData.SQL_VERSION_KEY in the same
                    // inTransaction call as that version's script.
                    return dao.update("UPDATE website SET value=? WHERE name=?", Long.toString(next), StartupData.SQL_VERSION_KEY);
                });
            }
        } finally {
            // Released whether the loop finishes or throws.
            lock.unlock();
        }
    }

    /**
     * Synchronized on the instance, like the write in close, so this check sees the flag that
     * close sets.
     */
    private synchronized void requireOpen() throws SQLException {
        if (closed) {
            throw new SQLException("Schema migration stopped");
        }
    }

    @Override
    public void close() throws SQLException {
        synchronized (this) {
            closed = true;
        }
        lock.unlock();
    }

    @AssistedFactory
    public interface Factory {
        DbUpgradeService create(long sqlVersion);
    }
}
