package com.syrodor.admin.business.service;

import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

/**
 * Files kept in the database (website rows, through DbFileStore), each under a path as its key. Temporary files live
 * under {@link #TEMPORARY} until something refers to them; the cleanup task removes those past their retention.
 */
public class DbFileService {
    public static final String TEMPORARY = "/temp";
    static final int CHUNK = 262144;
    private static final int PAGE = 100;
    private final DbFileStore store;

    @Inject
    public DbFileService(Provider<WebSiteRepository> websites) {
        this.store = new DbFileStore(websites, System::currentTimeMillis);
    }

    /** Stores the bytes under the key (a path such as /temp/a.png), in place of a file stored there before. */
    public void save(String key, byte[] content, String originalName) throws SQLException {
        DbFileStore.Row claim = store.claim(key);
        try {
            DbFileMetadata meta = new DbFileMetadata();
            meta.formatVersion = 1;
            meta.ready = true;
            meta.originalName = originalName;
            meta.size = content.length;
            meta.uploadedAt = System.currentTimeMillis();
            String inline = "";
            if (content.length > CHUNK) {
                meta.batch = claim.meta.pendingBatch;
                meta.sha256 = sha256(content);
                meta.chunkSize = CHUNK;
                meta.chunkCount = (content.length + CHUNK - 1) / CHUNK;
                for (int i = 0; i < meta.chunkCount; i++) {
                    store.chunk(claim, i, Arrays.copyOfRange(content, i * CHUNK, Math.min(content.length, (i + 1) * CHUNK)));
                }
            } else {
                inline = Base64.getEncoder().encodeToString(content);
            }
            store.publish(claim, meta, inline);
        } catch (SQLException | RuntimeException e) {
            store.abort(key, claim.meta.pendingBatch);
            throw e;
        }
    }

    private static String sha256(byte[] content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file's bytes; null when there is no finished file under the key. */
    public byte[] read(String key) throws SQLException {
        DbFileStore.Row row = store.find(key);
        if (row == null || !row.meta.ready || row.meta.deleting) {
            return null;
        }
        if (row.meta.batch == null) {
            return Base64.getDecoder().decode(store.inline(row));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < row.meta.chunkCount; i++) {
            out.writeBytes(Base64.getDecoder().decode(store.value(DbFileStore.chunkKey(row.meta.batch, i))));
        }
        return out.toByteArray();
    }

    /** Removes the file; false when there was none. */
    public boolean delete(String key) throws SQLException {
        return store.delete(store.find(key));
    }

    /**
     * One page of the temporary files after the cursor: removes those stored more than the retention days ago that
     * nothing refers to. The cursor returned is the last name seen, or "" once the last page is done.
     */
    public Batch cleanupTemporary(int retentionDays, String cursor, TaskExecutionContext context) throws Exception {
        long expired = System.currentTimeMillis() - retentionDays * 86_400_000L;
        List<DbFileStore.FileRow> page = store.cleanupPage(TEMPORARY, cursor, PAGE);
        Batch batch = new Batch();
        batch.cursor = page.size() < PAGE ? "" : page.get(page.size() - 1).name;
        for (DbFileStore.FileRow file : page) {
            context.checkActive();
            batch.scanned++;
            DbFileStore.Row row;
            try {
                row = new DbFileStore.Row(file);
            } catch (IllegalStateException invalid) {
                continue;
            }
            if (row.meta.ready && row.meta.pendingBatch == null && !row.meta.deleting && row.meta.uploadedAt < expired
                    && store.deleteExpired(row, context.actor())) {
                batch.removed++;
            }
        }
        return batch;
    }

    public static final class Batch {
        public String cursor;
        public int removed;
        public int scanned;
    }
}
