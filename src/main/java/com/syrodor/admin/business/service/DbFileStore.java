/*
 * Stores files inside the website key-value table. Each file is a row named FILE_PREFIX plus its
 * key, whose remark holds JSON metadata and whose value holds an inline payload. Larger payloads
 * live in chunk rows grouped under a batch id. Every write is a compare-and-set on the row's
 * current remark, so the remark string works as a version token, and any mismatch or passed upload
 * deadline becomes changed(). An upload runs claim, then chunk per part, then publish, or else
 * abort. recover finishes any half-done state (deletion, expired upload, leftover old batch) and
 * runs before a claim and after each state change.
 */
package com.syrodor.admin.business.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.WebSite;

import jakarta.inject.Provider;

import java.sql.SQLException;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.LongSupplier;

final class DbFileStore {
    static final String FILE_PREFIX = "db_file";
    static final String CHUNK_PREFIX = "db_file_chunk:";
    /**
     * 30 minutes is 1,800,000 ms; chunk and publish must both land before a claim's pendingUntil,
     * which is the claim time plus this.
     */
    static final long UPLOAD_TIMEOUT = Duration.ofMinutes(30).toMillis();
    /**
     * serializeNulls writes null batch fields explicitly and HTML escaping is off, so encode
     * always emits every field as plain JSON.
     */
    private static final Gson JSON =
            new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /**
     * encodedSize and tail let Row work out an inline file's byte size without loading the whole
     * value.
     */
    private static final String COLUMNS =
            "name,remark,length(value) AS encodedSize,substr(value,-2) AS tail";
    private final Provider<WebSiteRepository> websites;
    private final LongSupplier clock;

    DbFileStore(Provider<WebSiteRepository> websites, LongSupplier clock) {
        this.websites = websites;
        this.clock = clock;
    }

    /**
     * Returns null when no row exists; otherwise the Row constructor parses and validates the
     * remark and may throw IllegalStateException. No recovery is applied here.
     */
    Row find(String key) throws SQLException {
        var row = websites
                .get()
                .queryOne("SELECT " + COLUMNS + " FROM website WHERE name=?", FileRow.class, FILE_PREFIX + key);
        return row == null ? null : new Row(row);
    }

    /**
     * For path "/img" the prefix is "db_file/img/" and the upper bound is "db_file/img0"; '0'
     * sorts right after '/', so the range holds exactly the names under that prefix, and the
     * substr test repeats the prefix check.
     */
    List<FileRow> list(String path) throws SQLException {
        var prefix = FILE_PREFIX + (path.endsWith("/") ? path : path + "/");
        return websites
                .get()
                .queryList(
                        "SELECT " + COLUMNS + " FROM website WHERE name>=? AND name<?"
                                + " AND substr(name,1,length(?))=? ORDER BY name",
                        FileRow.class,
                        prefix,
                        prefix.substring(0, prefix.length() - 1) + "0",
                        prefix,
                        prefix);
    }

    /**
     * Keyset paging: rows under path + "/" whose name sorts after the previous page's last name,
     * at most limit rows in name order. Unlike list, the path gets a slash added even if it
     * already ends with one.
     */
    List<FileRow> cleanupPage(String path, String after, int limit) throws SQLException {
        var prefix = FILE_PREFIX + path + "/";
        return websites
                .get()
                .queryList(
                        "SELECT "
                                + COLUMNS
                                + " FROM website WHERE name>=? AND name<? AND name>?"
                                + " ORDER BY name LIMIT ?",
                        FileRow.class,
                        prefix,
                        prefix.substring(0, prefix.length() - 1) + "0",
                        after,
                        limit);
    }

    /**
     * Returns true only when the guarded update changed exactly one row. That update requires that
     * the remark is still the one read, that the actor is still enabled with the same role and
     * authVersion, and that no log, log_version or other website value mentions the path.
     */
    boolean deleteExpired(Row row, AccountAccess actor) throws SQLException {
        var path = row.name.substring(FILE_PREFIX.length());
        // JSON text may write slashes as "\/", so patch_json and stored values are searched for
        // both forms, e.g. "/img/a.png" and "\/img\/a.png".
        var escaped = path.replace("/", "\\/");
        var meta = copy(row.meta);
        meta.deleting = true;
        var remark = encode(meta);
        // Marks the file as deleting only if the actor is still authorized and nothing references the path.
        var claimed = websites
                        .get()
                        .updateRemarkWhere(
                                remark,
                                "name=? AND remark IS ?"
                                        + " AND EXISTS (SELECT 1 FROM user WHERE userId=? AND role=? AND enabled=? AND authVersion=?)"
                                        + " AND NOT EXISTS (SELECT 1 FROM log WHERE instr(content,?)>0"
                                        + " OR instr(markdown,?)>0 OR instr(thumbnail,?)>0"
                                        + " OR instr(digest,?)>0)"
                                        + " AND NOT EXISTS (SELECT 1 FROM log_version WHERE instr(patch_json,?)>0"
                                        + " OR instr(patch_json,?)>0)"
                                        + " AND (SELECT reference_count FROM ("
                                        + "SELECT count(*) AS reference_count FROM website WHERE name<>?"
                                        + " AND NOT (name>=? AND name<?)"
                                        + " AND name NOT LIKE 'assistant.cleanup.cursor:%'"
                                        + " AND (instr(value,?)>0 OR instr(value,?)>0)"
                                        + ") AS saved_references)=0",
                                row.name,
                                row.remark,
                                actor.getUserId(),
                                actor.getRole(),
                                true,
                                actor.getAuthVersion(),
                                path,
                                path,
                                path,
                                path,
                                path,
                                escaped,
                                row.name,
                                FILE_PREFIX,
                                "db_film",
                                path,
                                escaped)
                        == 1;
        // A stale remark, a lost permission or a found reference all show up as a plain false, not
        // an exception.
        if (!claimed) return false;
        // The deleting flag is already stored, so recover removes every batch and then the row; if
        // it throws, the flag stays and a later recover retries.
        recover(new Row(row.name, remark, meta));
        return true;
    }

    /**
     * Runs recover first so that expired uploads and leftover batches are cleared before the
     * pending check. It throws changed() if the file is gone mid-recover or another upload is
     * still pending.
     */
    Row claim(String key) throws SQLException {
        var old = recover(find(key));
        if (old != null && old.meta.pendingBatch != null) throw changed();
        var meta = old == null ? new DbFileMetadata() : copy(old.meta);
        meta.formatVersion = 1;
        meta.pendingBatch = UUID.randomUUID().toString();
        // The deadline comes from the injected clock, so the same clock decides expiry in chunk,
        // publish and recover.
        meta.pendingUntil = clock.getAsLong() + UPLOAD_TIMEOUT;
        var remark = encode(meta);
        // A new row starts with an empty value and ready false, so if it is never published,
        // recover deletes it once its pending batch expires or is aborted.
        if (old == null) {
            websites.get().insert(WebSiteRepository.entry(FILE_PREFIX + key, "", remark));
        } else if (!updateRemark(old, remark)) {
            throw changed();
        }
        // The caller must pass this Row, with its exact remark, to chunk and publish; any later
        // change to the stored remark makes them fail.
        return new Row(FILE_PREFIX + key, remark, meta);
    }

    /**
     * Stores one Base64 chunk under chunkKey(pendingBatch, index). The insert happens only while
     * the file row still carries the claim's remark, so a superseded or recovered claim cannot add
     * chunks.
     */
    void chunk(Row claim, int index, byte[] bytes) throws SQLException {
        if (clock.getAsLong() >= claim.meta.pendingUntil) throw changed();
        if (!websites
                .get()
                .insertWhen(
                        WebSiteRepository.entry(
                                chunkKey(claim.meta.pendingBatch, index),
                                Base64.getEncoder().encodeToString(bytes),
                                null),
                        "EXISTS (SELECT 1 FROM website WHERE name=? AND remark=?)",
                        claim.name,
                        claim.remark))
            throw changed();
    }

    /**
     * Writes the caller's metadata and inline value in one compare-and-set on the claim's remark.
     * The meta argument is changed in place: the previously published batch becomes retiredBatch,
     * and the recover that follows deletes those old chunks.
     */
    void publish(Row claim, DbFileMetadata meta, String inline) throws SQLException {
        if (clock.getAsLong() >= claim.meta.pendingUntil) throw changed();
        meta.retiredBatch = claim.meta.batch;
        var remark = encode(meta);
        var entry = WebSiteRepository.entry(null, inline, remark);
        if (!update(claim, entry, List.of("value", "remark"))) throw changed();
        recover(new Row(claim.name, remark, meta));
    }

    void abort(String key, String batch) throws SQLException {
        var row = find(key);
        // Does nothing when the file is gone, a different upload is pending, or a deletion is
        // under way.
        if (row == null || !batch.equals(row.meta.pendingBatch) || row.meta.deleting) return;
        var meta = copy(row.meta);
        meta.pendingBatch = null;
        meta.pendingUntil = 0;
        meta.retiredBatch = batch;
        var remark = encode(meta);
        // If the remark changed in the meantime the abort is dropped without an error, and the
        // chunks are left to that newer state's own recovery.
        if (updateRemark(row, remark)) recover(new Row(row.name, remark, meta));
    }

    /**
     * Works in a fixed order, and each step writes the new remark before the next one compares
     * against it. The order is: finish a deletion, retire an expired pending batch, remove retired
     * chunks, then delete rows that never became ready. It returns null when the file no longer
     * exists.
     */
    Row recover(Row row) throws SQLException {
        if (row == null) return null;
        var meta = copy(row.meta);
        if (meta.deleting) {
            // Chunk rows go before the file row, so a failure part way leaves the deleting row in
            // place to drive a retry.
            removeBatch(meta.batch);
            removeBatch(meta.pendingBatch);
            removeBatch(meta.retiredBatch);
            if (!deleteRow(row)) throw changed();
            return null;
        }
        // An upload counts as expired once the clock reaches pendingUntil exactly, matching the >=
        // checks in chunk and publish.
        if (meta.pendingBatch != null && clock.getAsLong() >= meta.pendingUntil) {
            meta.retiredBatch = meta.pendingBatch;
            meta.pendingBatch = null;
            meta.pendingUntil = 0;
            var remark = encode(meta);
            if (!updateRemark(row, remark)) throw changed();
            row = new Row(row.name, remark, meta);
        }
        if (meta.retiredBatch != null) {
            // Chunks are removed before retiredBatch is cleared, so an interruption between the
            // two leaves the batch recorded and the next recover removes it again.
            removeBatch(meta.retiredBatch);
            meta = copy(meta);
            meta.retiredBatch = null;
            var remark = encode(meta);
            if (!updateRemark(row, remark)) throw changed();
            row = new Row(row.name, remark, meta);
        }
        // Covers a claim on a new key whose upload expired or was aborted: without ready data or a
        // pending upload, the row holds nothing worth keeping.
        if (!meta.ready && meta.pendingBatch == null) {
            if (!deleteRow(row)) throw changed();
            return null;
        }
        return row;
    }

    /**
     * Stores the deleting flag first, so the removal survives an interruption and finishes on the
     * next recover. It returns true whenever the row was present; conflicts throw instead.
     */
    boolean delete(Row row) throws SQLException {
        if (row == null) return false;
        if (!row.meta.deleting) {
            var meta = copy(row.meta);
            meta.deleting = true;
            var remark = encode(meta);
            if (!updateRemark(row, remark)) throw changed();
            row = new Row(row.name, remark, meta);
        }
        recover(row);
        return true;
    }

    /**
     * Reads by name alone, without checking the remark; a missing row or non-string value becomes
     * an SQLException.
     */
    String value(String name) throws SQLException {
        var value = websites.get().queryFirstObj("SELECT value FROM website WHERE name=?", name);
        if (!(value instanceof String text)) throw new SQLException("Missing database file payload");
        return text;
    }

    /**
     * Returns the value only while the remark still matches the given Row, so the payload read
     * belongs to the metadata already parsed.
     */
    String inline(Row row) throws SQLException {
        var value = websites
                .get()
                .queryFirstObj(
                        "SELECT value FROM website WHERE name=? AND "
                                + (row.remark == null ? "remark IS NULL" : "remark=?"),
                        row.remark == null ? new Object[] {row.name} : new Object[] {row.name, row.remark});
        if (!(value instanceof String text)) throw changed();
        return text;
    }

    private void removeBatch(String batch) throws SQLException {
        if (batch == null) return;
        // The pattern check keeps ':' and ';' out of the batch, so the range below cannot reach
        // another batch's chunks.
        requireBatch(batch);
        // ';' sorts directly after ':', so the range covers every chunk of the batch.
        websites.get()
                .deleteWhere(
                        "name>=? AND name<?", CHUNK_PREFIX + batch + ":", CHUNK_PREFIX + batch + ";");
    }

    private boolean updateRemark(Row row, String remark) throws SQLException {
        return update(row, WebSiteRepository.entry(null, null, remark), List.of("remark"));
    }

    /**
     * SQL "remark=NULL" never matches, so a null remark needs IS NULL. Success means exactly one
     * row matched name and remark.
     */
    private boolean update(Row row, WebSite patch, List<String> fields) throws SQLException {
        return websites
                        .get()
                        .updateWhere(
                                patch,
                                fields,
                                "name=? AND " + (row.remark == null ? "remark IS NULL" : "remark=?"),
                                row.remark == null ? new Object[] {row.name} : new Object[] {row.name, row.remark})
                == 1;
    }

    private boolean deleteRow(Row row) throws SQLException {
        return websites
                        .get()
                        .deleteWhere("name=? AND remark=?", row.name, row.remark)
                == 1;
    }

    /**
     * Example: batch id B and index 3 give "db_file_chunk:B:3". Indexes are not zero-padded, so
     * name order puts index 10 before index 2.
     */
    static String chunkKey(String batch, int index) {
        requireBatch(batch);
        return CHUNK_PREFIX + batch + ":" + index;
    }

    /**
     * Accepts only the lowercase hyphenated 36-character form that UUID.randomUUID().toString()
     * produces.
     */
    private static void requireBatch(String batch) {
        if (!batch.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")) {
            throw new IllegalStateException("Invalid database file batch");
        }
    }

    /**
     * Rejects JSON over 2000 characters before anything is written, so an oversized remark never
     * reaches the table.
     */
    static String encode(DbFileMetadata meta) {
        var value = JSON.toJson(meta);
        if (value.length() > 2000) {
            throw new IllegalArgumentException("Database file metadata exceeds remark capacity");
        }
        return value;
    }

    /**
     * A deep copy made by JSON round trip, so steps that edit metadata never change the meta of a
     * Row another caller still holds.
     */
    private static DbFileMetadata copy(DbFileMetadata meta) {
        return JSON.fromJson(JSON.toJson(meta), DbFileMetadata.class);
    }

    /**
     * One exception for every lost compare-and-set and passed deadline, so callers can retry the
     * whole operation.
     */
    static IllegalStateException changed() {
        return new IllegalStateException("Database file changed or its upload expired; retry the operation");
    }

    /**
     * Projection of COLUMNS: encodedSize is the character length of value, and tail is its last
     * two characters.
     */
    static final class FileRow {
        String name;
        String remark;
        long encodedSize;
        String tail;
    }

    static final class Row {
        final String name;
        final String remark;
        final DbFileMetadata meta;

        Row(String name, String remark, DbFileMetadata meta) {
            this.name = name;
            this.remark = remark;
            this.meta = meta;
        }

        /**
         * A null or empty remark marks a bare inline row. Anything else must parse and pass the
         * checks below, or construction throws IllegalStateException.
         */
        Row(FileRow row) {
            this.name = row.name;
            this.remark = row.remark;
            if (remark != null && !remark.isEmpty()) {
                meta = JSON.fromJson(remark, DbFileMetadata.class);
                // With a batch, size must exceed 262144, sha256 must be 64 lowercase hex digits,
                // and chunkCount must equal the rounded-up size/262144; for size 600000 that is
                // (600000+262143)/262144 = 3. Without a batch, chunkCount must be 0.
                if (meta == null
                        || meta.formatVersion != 1
                        || meta.size < 0
                        || meta.chunkCount < 0
                        || meta.batch == null && meta.chunkCount != 0
                        || meta.batch != null
                                && (meta.size <= DbFileService.CHUNK
                                        || meta.sha256 == null
                                        || !meta.sha256.matches("[0-9a-f]{64}"))
                        || meta.batch != null
                                && (meta.chunkSize != DbFileService.CHUNK
                                        || meta.chunkCount
                                                != (meta.size + meta.chunkSize - 1) / meta.chunkSize)) {
                    throw new IllegalStateException("Invalid database file metadata");
                }
                if (meta.batch != null) requireBatch(meta.batch);
                if (meta.pendingBatch != null) requireBatch(meta.pendingBatch);
                if (meta.retiredBatch != null) requireBatch(meta.retiredBatch);
            } else {
                // Row without metadata: the value is stored inline, so derive the size from its Base64 length and padding.
                meta = new DbFileMetadata();
                meta.formatVersion = 1;
                meta.ready = true;
                var tail = Objects.toString(row.tail, "");
                // Example: an encoded length of 4 whose tail ends in one '=' gives 4/4*3 - 1 = 2
                // bytes, and a length of 8 with no padding gives 6.
                meta.size = row.encodedSize / 4 * 3
                        - (tail.endsWith("==") ? 2 : tail.endsWith("=") ? 1 : 0);
            }
        }
    }
}
