/*
 * Persists assistant tasks, task runs and notice-read markers through the injected repositories,
 * and keeps generic JSON records in the website table keyed by name. Reads return Snapshot objects
 * that carry the version or raw JSON text seen at read time. The matching writes are
 * compare-and-set on that snapshot, so callers read first and pass the snapshot back; a false
 * result means the row changed in between. Many writes also embed the ACTOR predicate, so they
 * only take effect while the acting account still has the same role, enabled flag and auth
 * version. Run listings are built by visibleRunQuery and paged through summaries.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrodor.admin.data.entity.AssistantNoticeRead;
import com.syrodor.admin.data.entity.AssistantTask;
import com.syrodor.admin.data.entity.AssistantTaskRun;
import com.syrodor.admin.data.repository.AssistantNoticeReadRepository;
import com.syrodor.admin.data.repository.AssistantTaskRepository;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Singleton
public final class AutomationStore {
    /**
     * Shared by every serialization here, including Snapshot. The write methods compare raw JSON
     * text, so all of it must come from this one configuration; HTML escaping is off, so
     * characters such as < are stored unescaped.
     */
    static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Starts with a space so it can follow "AND". It takes four parameters in this order: userId,
     * role, enabled (always passed as true) and authVersion. addActor and the inline parameter
     * arrays keep that order.
     */
    private static final String ACTOR = " EXISTS (SELECT 1 FROM user WHERE userId=? AND role=? AND enabled=? AND authVersion=?)";
    /**
     * The repositories are looked up through their providers on every call rather than held
     * directly.
     */
    private final Provider<WebSiteRepository> websites;
    private final Provider<AssistantTaskRepository> tasks;
    private final Provider<AssistantTaskRunRepository> runs;
    private final Provider<AssistantNoticeReadRepository> notices;

    @Inject
    public AutomationStore(Provider<WebSiteRepository> websites, Provider<AssistantTaskRepository> tasks, Provider<AssistantTaskRunRepository> runs, Provider<AssistantNoticeReadRepository> notices) {
        this.websites = websites; this.tasks = tasks; this.runs = runs; this.notices = notices;
    }

    // Tasks and runs are normalized records; arbitrary WebSite records remain generic text.
    public Snapshot<StoredTask> task(String id) throws SQLException { requireId(id); AssistantTask row = tasks.get().loadById(id); return row == null ? null : taskSnapshot(row); }

    /**
     * Row shape for executionState: the task's id, version, active run and lease end, together
     * with the account columns selected alongside them.
     */
    public static final class ExecutionProjection extends AccountAccess.Snapshot { public String id; public long version; public String activeRunId; public Timestamp leaseUntil; }

    /**
     * The user id parameter comes first because the LEFT JOIN condition appears before the WHERE
     * clause. If no user matches, the task row is still returned and its account columns are null.
     */
    ExecutionProjection executionState(String taskId, int userId) throws SQLException { return tasks.get().queryOne("SELECT t.id,t.version,t.activeRunId,t.leaseUntil,u.userId,u.role,u.enabled,u.authVersion FROM assistant_task t LEFT JOIN user u ON u.userId=? WHERE t.id=?", ExecutionProjection.class, new Object[]{userId, taskId}); }

    // Holds the rows of one bounded batch read, keyed by the requested names.
    public static final class ReadBatch {
        /**
         * keys is the deduplicated request list; rows holds only the names that were found.
         */
        private final List<String> keys; private final Map<String, WebSite> rows;
        private ReadBatch(List<String> keys, Map<String, WebSite> rows) { this.keys = keys; this.rows = rows; }
        // Only keys that were part of the batch may be looked up; a missing row yields null.
        public <T> Snapshot<T> get(String key, Class<T> type) { if (!keys.contains(key)) throw new IllegalArgumentException("automation.keyNotRead"); WebSite row = rows.get(key); return row == null ? null : snapshot(row, type); }
    }

    /**
     * Removes duplicates while keeping the first-seen order, so ["a","b","a"] becomes ["a","b"]
     * and the query uses two placeholders. The limit of 100 applies after deduplication. An empty
     * request runs no query, and every later get on that batch throws.
     */
    public ReadBatch readBatch(Collection<String> requested) throws SQLException {
        List<String> keys = requested.stream().distinct().collect(Collectors.toList());
        // Bound the size of the SQL IN list.
        if (keys.size() > 100) throw new IllegalArgumentException("automation.invalidBatch");
        Map<String, WebSite> found = new LinkedHashMap<>();
        // Rows are keyed by their stored name, so ReadBatch.get finds them under the requested
        // key.
        if (!keys.isEmpty()) for (WebSite row : websites.get().select("WHERE name IN (" + placeholders(keys.size()) + ")", keys.toArray())) found.put(row.getName(), row);
        return new ReadBatch(keys, found);
    }
    /**
     * pageSize clamps limit to 1..100, and a negative offset becomes 0. Ordering by id also groups
     * the rows by owner, because ids start with the ten-digit owner prefix.
     */
    public List<Snapshot<StoredTask>> tasks(int ownerId, int limit, int offset) throws SQLException { return taskSnapshots(tasks.get().select("WHERE ownerId=? ORDER BY id LIMIT ? OFFSET ?", new Object[]{ownerId, pageSize(limit), Math.max(0, offset)})); }

    // Pages conversation ids by latest activity across the owner's tasks and
    // the owner's runs, without loading every conversation into memory.
    public static final class ConversationKey { public String id; public Timestamp activityAt; }
    /**
     * Each task contributes COALESCE(lastRunAt, updatedAt, createdAt), and each task id in the
     * runs table contributes its latest startedAt; the outer GROUP BY keeps the larger value. For
     * example, a task with no lastRunAt, updatedAt 10 and a run started at 15 sorts by 15. Ids
     * that exist only in the runs table are also listed. The id DESC tie-break keeps page
     * boundaries stable.
     */
    List<ConversationKey> conversationKeys(int ownerId, int limit, int offset) throws SQLException {
        return tasks.get().queryList("SELECT id,MAX(activityAt) AS activityAt FROM (SELECT id,COALESCE(lastRunAt,updatedAt,createdAt) AS activityAt FROM assistant_task WHERE ownerId=? UNION ALL SELECT taskId AS id,MAX(startedAt) AS activityAt FROM assistant_task_run WHERE ownerId=? GROUP BY taskId) c GROUP BY id ORDER BY activityAt DESC,id DESC LIMIT ? OFFSET ?",
                ConversationKey.class, new Object[]{ownerId, ownerId, pageSize(limit), Math.max(0, offset)});
    }
    /**
     * Uses UNION, which removes duplicates, rather than the UNION ALL in conversationKeys, so the
     * total equals the number of distinct ids that conversationKeys pages over.
     */
    long conversationCount(int ownerId) throws SQLException {
        // A task and the owner's runs of the same task id count as one conversation.
        Object total = tasks.get().queryFirstObj("SELECT count(*) FROM (SELECT id FROM assistant_task WHERE ownerId=? UNION SELECT taskId AS id FROM assistant_task_run WHERE ownerId=?) c", new Object[]{ownerId, ownerId});
        // Cast to Number because the JDBC driver decides the concrete integer type of count(*).
        return ((Number) total).longValue();
    }
    /**
     * An empty id list returns early, because placeholders(0) would produce an invalid "IN ()".
     * Ids that the owner does not own are simply missing from the result, and the SQL sets no
     * order.
     */
    List<StoredTask> conversationPlans(int ownerId, List<String> ids) throws SQLException {
        if (ids.isEmpty()) return List.of();
        List<Object> parameters = new ArrayList<>(); parameters.add(ownerId); parameters.addAll(ids);
        return tasks.get().select("WHERE ownerId=? AND id IN (" + placeholders(ids.size()) + ")", parameters.toArray()).stream()
                .map(AssistantRecordMapper::taskValue).collect(Collectors.toList());
    }
    /**
     * The NOT EXISTS keeps only the run with the greatest startedAt for each task, using the
     * larger id to break ties. For two runs both started at 5 with ids A and B, where B > A, only
     * B is returned.
     */
    List<AutomationModels.Run> conversationLastRuns(int ownerId, List<String> ids) throws SQLException {
        if (ids.isEmpty()) return List.of(); List<Object> parameters = new ArrayList<>(); parameters.add(ownerId); parameters.addAll(ids);
        return runs.get().queryList("SELECT r.`id`,r.`version`,r.`updatedAt`,r.`taskId`,r.`ownerId`,r.`taskName`,r.`taskNameKey`,r.`taskType`,r.`taskRevision`,r.`scheduledAt`,r.`startedAt`,r.`finishedAt`,r.`trigger`,r.`triggeredBy`,r.`executionUserId`,r.`status`,r.`errorCode`,r.`summary` FROM assistant_task_run r WHERE r.ownerId=? AND r.taskId IN ("
                + placeholders(ids.size()) + ") AND NOT EXISTS (SELECT 1 FROM assistant_task_run n WHERE n.ownerId=r.ownerId AND n.taskId=r.taskId AND (n.startedAt>r.startedAt OR (n.startedAt=r.startedAt AND n.id>r.id)))",
                RunSummary.class, parameters.toArray()).stream().map(RunSummary::value).collect(Collectors.toList());
    }
    /**
     * Owner id 0 marks system tasks. This list has no page limit, so the result size depends only
     * on the given ids.
     */
    public List<StoredTask> systemTasks(List<String> ids) throws SQLException { if (ids.isEmpty()) return List.of(); List<StoredTask> result = new ArrayList<>(); for (AssistantTask row : tasks.get().select("WHERE ownerId=0 AND id IN (" + placeholders(ids.size()) + ") ORDER BY id", ids.toArray())) result.add(AssistantRecordMapper.taskValue(row)); return result; }
    /**
     * Between 1 and 64 tasks are returned, the earliest dueAt first. A row whose dueAt is NULL
     * never satisfies the comparison, so it is never returned.
     */
    public List<Snapshot<StoredTask>> due(long now, int limit) throws SQLException { return taskSnapshots(tasks.get().select("WHERE dueAt<=? ORDER BY dueAt,id LIMIT ?", new Object[]{new Timestamp(now), Math.min(64, Math.max(1, limit))})); }
    /**
     * The task must belong to the actor. The insert happens only while the actor's account state
     * still matches; otherwise insertWhen returns false and this method throws
     * automation.permissionChanged.
     */
    public void insertTask(StoredTask task, AccountAccess actor) throws SQLException { requireId(task.id); if (task.ownerId != actor.getUserId()) throw new IllegalArgumentException("automation.ownerMismatch"); if (!tasks.get().insertWhen(AssistantRecordMapper.taskEntity(task), ACTOR, new Object[]{actor.getUserId(), actor.getRole(), true, actor.getAuthVersion()})) throw new IllegalStateException("automation.permissionChanged"); }
    /**
     * The replacement may not change the task's id or owner. A null actor leaves out the account
     * check; otherwise addActor appends its four parameters after id and version. The method
     * returns true only if exactly one row matched the expected version.
     */
    public boolean replaceTask(Snapshot<StoredTask> expected, StoredTask replacement, AccountAccess actor) throws SQLException { if (!expected.value.id.equals(replacement.id) || expected.value.ownerId != replacement.ownerId) throw new IllegalArgumentException("automation.taskChanged"); AssistantTask row = AssistantRecordMapper.taskEntity(replacement); row.setId(null); String predicate = "id=? AND version=?"; List<Object> params = new ArrayList<>(List.of(expected.value.id, expected.version)); if (actor != null) { predicate += " AND" + ACTOR; addActor(params, actor); } return tasks.get().updateWhere(row, AssistantTaskRepository.CONTENT_FIELDS, predicate, params.toArray()) == 1; }

    /**
     * NOT EXISTS makes the insert do nothing when the id is already stored, and the method returns
     * normally whether or not a row was added. If the insert fails, for example because another
     * insert won the race, the task is re-read and the error is ignored once the row exists.
     */
    void insertDefaultTask(StoredTask task, AccountAccess actor) throws SQLException {
        try {
            tasks.get().insertWhen(AssistantRecordMapper.taskEntity(task),
                    ACTOR + " AND NOT EXISTS (SELECT 1 FROM assistant_task WHERE id=?)",
                    new Object[]{actor.getUserId(), actor.getRole(), true, actor.getAuthVersion(), task.id});
        } catch (SQLException error) {
            if (task(task.id) == null) throw error; // Another administrator already supplied the default.
        }
    }

    /**
     * Deletes only when both the snapshot version and the actor's account state still match; a
     * stale snapshot returns false.
     */
    public boolean deleteTask(Snapshot<StoredTask> expected, AccountAccess actor) throws SQLException { return tasks.get().deleteWhere("id=? AND version=? AND" + ACTOR, new Object[]{expected.value.id, expected.version, actor.getUserId(), actor.getRole(), true, actor.getAuthVersion()}) == 1; }
    /**
     * Run ids must pass requireRunId before the lookup. The snapshot keeps the stored row version
     * for a later replaceRun or deleteRun.
     */
    public Snapshot<AutomationModels.Run> run(String id) throws SQLException { requireRunId(id); AssistantTaskRun row = runs.get().loadById(id); return row == null ? null : Snapshot.capture(row.getId(), AssistantRecordMapper.runValue(row), AutomationModels.Run.class, row.getVersion()); }
    /**
     * A plain insert with no version or actor condition; only the id format is checked.
     */
    public void insertRun(AutomationModels.Run run) throws SQLException { requireRunId(run.id); runs.get().insert(AssistantRecordMapper.runEntity(run)); }
    /**
     * The update succeeds only for the version in the snapshot. On success the replacement
     * object's version is set to expected plus one; on failure it is left unchanged.
     */
    public boolean replaceRun(Snapshot<AutomationModels.Run> expected, AutomationModels.Run replacement) throws SQLException { if (!expected.value.id.equals(replacement.id)) throw new IllegalArgumentException("automation.runMismatch"); AssistantTaskRun row = AssistantRecordMapper.runEntity(replacement); row.setId(null); boolean changed = runs.get().updateWhere(row, AssistantTaskRunRepository.CONTENT_FIELDS, "id=? AND version=?", new Object[]{expected.value.id, expected.version}) == 1; if (changed) replacement.version = expected.version + 1; return changed; }
    /**
     * Only the owner's own runs are listed, because the system id list is empty. select() queries
     * the table without the r alias, so "r." is stripped: "(r.ownerId=?) AND r.taskId=?" becomes
     * "(ownerId=?) AND taskId=?".
     */
    public List<Snapshot<AutomationModels.Run>> runs(int ownerId, String taskId, int limit, int offset) throws SQLException { RunQuery query = visibleRunQuery(ownerId, List.of(), taskId); query.parameters.add(pageSize(limit)); query.parameters.add(Math.max(0, offset)); List<Snapshot<AutomationModels.Run>> result = new ArrayList<>(); for (AssistantTaskRun row : runs.get().select("WHERE " + query.where.replace("r.", "") + " ORDER BY startedAt DESC,id DESC LIMIT ? OFFSET ?", query.parameters.toArray())) result.add(Snapshot.capture(row.getId(), AssistantRecordMapper.runValue(row), AutomationModels.Run.class, row.getVersion())); return result; }
    /**
     * Includes system runs for the given ids and loads the fixed column list used by summaries.
     */
    public List<Snapshot<AutomationModels.Run>> visibleRuns(int ownerId, List<String> systemIds, String taskId, int limit, int offset) throws SQLException { RunQuery query = visibleRunQuery(ownerId, systemIds, taskId); return summaries(query, limit, offset); }
    /**
     * Finds finished runs flagged to notify the owner that have no read marker for ownerId, which
     * is used as the marker's userId. The newest finished run comes first, and the offset is
     * always 0.
     */
    public List<Snapshot<AutomationModels.Run>> unreadNotices(int ownerId, List<String> systemIds, int limit) throws SQLException { RunQuery query = visibleRunQuery(ownerId,systemIds,null); query.where += " AND r.notifyOwner=? AND r.finishedAt IS NOT NULL AND NOT EXISTS (SELECT 1 FROM assistant_notice_read n WHERE n.userId=? AND n.runId=r.id)"; query.parameters.add(true); query.parameters.add(ownerId); query.order = "r.finishedAt DESC,r.id DESC"; return summaries(query,limit,0); }
    /**
     * The limit and offset are appended last so they bind to the trailing "LIMIT ? OFFSET ?". Any
     * clause a caller adds to the query must therefore add its parameters before this call. The
     * query's parameter list is changed in place, so each RunQuery is used only once.
     */
    private List<Snapshot<AutomationModels.Run>> summaries(RunQuery query, int limit, int offset) throws SQLException { query.parameters.add(pageSize(limit)); query.parameters.add(Math.max(0, offset)); List<Snapshot<AutomationModels.Run>> result = new ArrayList<>(); for (RunSummary row : runs.get().queryList("SELECT r.`id`,r.`version`,r.`updatedAt`,r.`taskId`,r.`ownerId`,r.`taskName`,r.`taskNameKey`,r.`taskType`,r.`taskRevision`,r.`scheduledAt`,r.`startedAt`,r.`finishedAt`,r.`trigger`,r.`triggeredBy`,r.`executionUserId`,r.`status`,r.`errorCode`,r.`summary` FROM assistant_task_run r WHERE " + query.where + " ORDER BY " + query.order + " LIMIT ? OFFSET ?", RunSummary.class, query.parameters.toArray())) result.add(Snapshot.capture(row.id, row.value(), AutomationModels.Run.class, row.version)); return result; }
    /**
     * Keyset paging: it fetches 21 rows, returns 20, and sets hasMore when the 21st exists. The
     * cursor is the last item's updatedAt and id, and it is applied only when both before and
     * beforeId are given. The OR clause lets every finished owner run through, while a system run
     * needs a manual trigger, notifyOwner or status submitted.
     */
    public AssistantTaskContextProvider.FeedbackPage feedback(int ownerId, List<String> systemIds, String taskId, Long before, String beforeId) throws SQLException { RunQuery query = visibleRunQuery(ownerId, systemIds, taskId); query.where += " AND r.finishedAt IS NOT NULL AND r.status<>'running' AND (r.ownerId<>0 OR r.`trigger`='manual' OR r.notifyOwner=? OR r.status='submitted')"; query.parameters.add(true); if (before != null && beforeId != null) { requireRunId(beforeId); query.where += " AND (r.updatedAt<? OR (r.updatedAt=? AND r.id<?))"; query.parameters.add(AssistantRecordMapper.dateParameter(before)); query.parameters.add(AssistantRecordMapper.dateParameter(before)); query.parameters.add(beforeId); } query.order = "r.updatedAt DESC,r.id DESC"; List<Snapshot<AutomationModels.Run>> rows = summaries(query, 21, 0); AssistantTaskContextProvider.FeedbackPage page = new AssistantTaskContextProvider.FeedbackPage(); page.hasMore = rows.size() > 20; page.items = rows.stream().limit(20).map(row -> row.value).collect(Collectors.toList()); if (!page.items.isEmpty()) { AutomationModels.Run last = page.items.get(page.items.size()-1); page.before = last.updatedAt; page.beforeId = last.id; } return page; }
    /**
     * Counts with the same visibility predicate as visibleRuns, without ordering or paging.
     */
    public long visibleRunCount(int ownerId, List<String> systemIds, String taskId) throws SQLException { RunQuery query = visibleRunQuery(ownerId, systemIds, taskId); return ((Number) runs.get().queryFirstObj("SELECT count(*) FROM assistant_task_run r WHERE " + query.where, query.parameters.toArray())).longValue(); }
    /**
     * With two system ids the clause reads "(r.ownerId=? OR (r.ownerId=0 AND r.taskId IN (?,?)))",
     * and the parameters are added in the same order. A null or blank taskId adds no task filter;
     * any other value must pass requireId.
     */
    private static RunQuery visibleRunQuery(int ownerId, List<String> systemIds, String taskId) { RunQuery query=new RunQuery(); query.where="(r.ownerId=?"; query.parameters.add(ownerId); if(!systemIds.isEmpty()){query.where+=" OR (r.ownerId=0 AND r.taskId IN ("+placeholders(systemIds.size())+"))";query.parameters.addAll(systemIds);} query.where+=")"; if(taskId!=null&&!taskId.isBlank()){requireId(taskId);query.where+=" AND r.taskId=?";query.parameters.add(taskId);} return query; }
    /**
     * Mutable query parts; the default order is newest startedAt first, and callers may replace it
     * before calling summaries.
     */
    private static final class RunQuery { String order = "r.startedAt DESC,r.id DESC"; String where; List<Object> parameters = new ArrayList<>(); }

    public long taskCount(int ownerId) throws SQLException { return ((Number) tasks.get().queryFirstObj("SELECT count(*) FROM assistant_task WHERE ownerId=?", new Object[]{ownerId})).longValue(); }
    /**
     * Counts only the owner's own runs, because the system id list is empty.
     */
    public long runCount(int ownerId, String taskId) throws SQLException { return visibleRunCount(ownerId, List.of(), taskId); }
    // Removes up to 64 successful runs that finished more than 30 days ago and
    // are not any task's active run. The version check skips rows that changed
    // after they were selected.
    int pruneRuns(int ownerId, long now) throws SQLException { return pruneRuns(ownerId, now, null); }
    /**
     * With a null ownerId, runs of all owners are pruned; pendingUpgrade excludes one run id. The
     * cutoff is now minus 2,592,000,000 ms. Each delete checks the status and the active-run
     * reference again, and read markers are removed only after their run was actually deleted.
     */
    int pruneRuns(Integer ownerId, long now, String pendingUpgrade) throws SQLException { String predicate="r.status='success' AND r.finishedAt<? AND NOT EXISTS (SELECT 1 FROM assistant_task t WHERE t.activeRunId=r.id)"; java.util.List<Object> params=new java.util.ArrayList<>(); params.add(AssistantRecordMapper.dateParameter(now-Duration.ofDays(30).toMillis())); if(ownerId!=null){predicate+=" AND r.ownerId=?"; params.add(ownerId);} if(pendingUpgrade!=null){predicate+=" AND r.id<>?"; params.add(pendingUpgrade);} java.util.List<RunKey> candidates=runs.get().queryList("SELECT r.id,r.version FROM assistant_task_run r WHERE "+predicate+" ORDER BY r.finishedAt,r.id LIMIT 64",RunKey.class,params.toArray()); int removed=0; for(RunKey row:candidates) if(runs.get().deleteWhere("id=? AND version=? AND status='success' AND NOT EXISTS (SELECT 1 FROM assistant_task t WHERE t.activeRunId=assistant_task_run.id)",new Object[]{row.id,row.version})==1){ removed++; notices.get().deleteWhere("runId=?",new Object[]{row.id}); } return removed; } public static final class RunKey { public String id; public long version; }
    // Records a read marker for the actor; an already existing marker also counts as read.
    boolean markRunRead(Snapshot<AutomationModels.Run> run, AccountAccess actor) throws SQLException {
        // The marker id comes from noticeReadKey, so each user has at most one marker per run.
        AssistantNoticeRead row = new AssistantNoticeRead(); row.setId(noticeReadKey(actor.getUserId(), run.value.id)); row.setRunId(run.value.id); row.setUserId(actor.getUserId()); row.setReadAt(new Timestamp(System.currentTimeMillis()));
        // The insert requires an unchanged account state, an unchanged run version and no existing
        // marker. If nothing was inserted, the method still returns true when a marker now exists,
        // and false when the account or run changed.
        try { boolean inserted = notices.get().insertWhen(row," EXISTS (SELECT 1 FROM user WHERE userId=? AND role=? AND enabled=? AND authVersion=?) AND EXISTS (SELECT 1 FROM assistant_task_run WHERE id=? AND version=?) AND NOT EXISTS (SELECT 1 FROM assistant_notice_read WHERE id=?)",new Object[]{actor.getUserId(),actor.getRole(),true,actor.getAuthVersion(),run.value.id,run.version,row.getId()}); return inserted || notices.get().loadById(row.getId())!=null; }
        catch(SQLException error){ if(notices.get().loadById(row.getId())==null) throw error; return true; }
    }

    /**
     * Run "R" and user 7 give "R:7".
     */
    static String noticeReadKey(int userId,String runId){ return runId+":"+userId; }

    // Deletes a finished run that no task still references. The statement is
    // version-checked and also requires the actor's account state to be unchanged.
    boolean deleteRun(Snapshot<AutomationModels.Run> run, AccountAccess actor) throws SQLException { int deleted=runs.get().deleteWhere("id=? AND version=? AND status<>'running' AND finishedAt IS NOT NULL AND NOT EXISTS (SELECT 1 FROM assistant_task t WHERE t.activeRunId=assistant_task_run.id) AND EXISTS (SELECT 1 FROM user WHERE userId=? AND role=? AND enabled=? AND authVersion=?)",new Object[]{run.value.id,run.version,actor.getUserId(),actor.getRole(),true,actor.getAuthVersion()}); if(deleted==1) notices.get().deleteWhere("runId=?",new Object[]{run.value.id}); return deleted==1; }
    /**
     * Appends the four ACTOR parameters in placeholder order; replaceTask is the only caller.
     */
    private static void addActor(List<Object> params, AccountAccess actor) {
        params.add(actor.getUserId());
        params.add(actor.getRole());
        params.add(true);
        params.add(actor.getAuthVersion());
    }

    /**
     * placeholders(3) gives "?,?,?"; a count of 0 gives an empty string, which callers avoid with
     * their empty-list checks.
     */
    private static String placeholders(int count) { return String.join(",", java.util.Collections.nCopies(count, "?")); }
    private static List<Snapshot<StoredTask>> taskSnapshots(List<AssistantTask> rows) { List<Snapshot<StoredTask>> result=new ArrayList<>(); for(AssistantTask row:rows) result.add(taskSnapshot(row)); return result; }
    /**
     * The JSON round trip in capture stores a separate copy of the mapped value, together with the
     * row's version.
     */
    private static Snapshot<StoredTask> taskSnapshot(AssistantTask row) { return Snapshot.capture(row.getId(), AssistantRecordMapper.taskValue(row), StoredTask.class, row.getVersion()); }

    /**
     * A missing row returns null; a stored row that cannot be parsed throws through snapshot.
     */
    public <T> Snapshot<T> read(String key, Class<T> type) throws SQLException { WebSite row = websites.get().findByName(key); return row == null ? null : snapshot(row, type); }
    /**
     * With a snapshot, the write succeeds only if the stored text still equals expected.raw
     * exactly. Without one it inserts; if the insert fails but the key now exists, another writer
     * won the race and the method returns false.
     */
    public <T> boolean write(String key, Snapshot<T> expected, T value) throws SQLException { String json = JSON.toJson(value); if (expected != null) return websites.get().updateValueWhere(json, "name=? AND value=?", new Object[]{key, expected.raw}) == 1; try { websites.get().insert(WebSiteRepository.entry(key, json, null)); return true; } catch (SQLException error) { if (read(key, value.getClass()) == null) throw error; return false; } }
    // The actor check is part of the same compare-and-set statement as the
    // write, so a later change to the account's role, enabled state or auth
    // version makes the write fail.
    public <T> boolean writeAuthorized(String key, Snapshot<T> expected, T value, AccountAccess actor) throws SQLException { String json = JSON.toJson(value); if (expected != null) return websites.get().updateValueWhere(json, "name=? AND value=? AND"+ACTOR, new Object[]{key, expected.raw, actor.getUserId(), actor.getRole(), true, actor.getAuthVersion()}) == 1; try { return websites.get().insertWhen(WebSiteRepository.entry(key, json, null), ACTOR, new Object[]{actor.getUserId(), actor.getRole(), true, actor.getAuthVersion()}); } catch (SQLException error) { if (read(key, value.getClass()) == null) throw error; return false; } }
    /**
     * A null stored value is treated as "", which Gson parses to null, so both it and a literal
     * JSON null throw automation.invalidStoredRecord.
     */
    private static <T> Snapshot<T> snapshot(WebSite row, Class<T> type) { String raw = Objects.toString(row.getValue(), ""); T value = JSON.fromJson(raw, type); if (value == null) throw new IllegalStateException("automation.invalidStoredRecord"); return new Snapshot<>(row.getName(), raw, value, row.getVersion()); }
    /**
     * Owner 42 gives "0000000042.", the prefix checked by the first group of requireId.
     */
    static String ownerPrefix(int ownerId) { if (ownerId < 0) throw new IllegalArgumentException("automation.invalidOwner"); return String.format(Locale.ROOT, "%010d.", ownerId); }
    /**
     * Zero-padding to 20 digits makes string order match numeric order; 5 gives nineteen zeros
     * followed by 5.
     */
    static String timeKey(long millis) { if (millis < 0) throw new IllegalArgumentException("automation.invalidTime"); return String.format(Locale.ROOT, "%020d", millis); }
    /**
     * 0 becomes 1 and 500 becomes 100.
     */
    private static int pageSize(int requested) { return Math.max(1, Math.min(100, requested)); }
    /**
     * Ten digits, a dot, then 36 characters drawn from hex digits and dashes; the positions of the
     * dashes are not checked.
     */
    static void requireId(String id) { if (id == null || !id.matches("[0-9]{10}\\.[0-9a-f-]{36}")) throw new IllegalArgumentException("automation.invalidId"); }
    static void requireRunId(String id) { if (id == null || !id.matches("[0-9]{10}\\.[0-9]{20}\\.[0-9a-f-]{36}")) throw new IllegalArgumentException("automation.invalidId"); }

    /**
     * raw is the JSON text the snapshot was taken from. copy parses a fresh instance, so a caller
     * can edit it without touching value. capture serializes and parses the value, so value and
     * raw always agree; without a version argument it records version 0.
     */
    public static final class Snapshot<T> { public final String key, raw; public final T value; public final long version; Snapshot(String key, String raw, T value, long version) { this.key = key; this.raw = raw; this.value = value; this.version = version; } public T copy(Class<T> type) { return JSON.fromJson(raw, type); } static <T> Snapshot<T> capture(String key, T value, Class<T> type) { return capture(key, value, type, 0); } static <T> Snapshot<T> capture(String key, T value, Class<T> type, long version) { String raw = JSON.toJson(value); return new Snapshot<>(key, raw, JSON.fromJson(raw, type), version); } }
}
