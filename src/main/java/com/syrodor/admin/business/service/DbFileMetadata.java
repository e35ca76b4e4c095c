/*
 * Plain mutable metadata record, stored as JSON in a file row's remark, describing size, hash,
 * chunk layout and upload/deletion state.
 */
package com.syrodor.admin.business.service;

public final class DbFileMetadata {
    public int formatVersion;
    public boolean ready;
    public String originalName;
    public long size;
    public long uploadedAt;
    public String sha256;
    public String batch;
    public int chunkSize;
    public int chunkCount;
    public String pendingBatch;
    public long pendingUntil;
    public String retiredBatch;
    public boolean deleting;
}
