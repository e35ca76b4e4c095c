/*
 * Runs automation tasks on a schedule tick or on demand. Each task is claimed by writing an active
 * run and a lease before its provider runs, and released afterwards with its next run time. tick
 * walks due rows within a time budget and hands rows with an active run to recover, while runNow
 * checks the caller, the revision and the budget before taking the same execute path. Writes to
 * existing task and run rows go through replaceTask and replaceRun with versioned snapshots, so a
 * concurrent change makes the write fail. execute then returns null or throws
 * "automation.runChanged" or "automation.taskChanged".
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.data.security.AccountAccess;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.LongSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs due automation tasks and fences execution on the stored task version,
 * active run identifier and lease expiry. Providers return
 * {@link AutomationModels.Result}.
 */
public final class AutomationEngine {
    private static final Logger LOGGER = Logger.getLogger(AutomationEngine.class.getName());
    // Time kept back from the caller budget for cleanup and final result persistence.
    private static final long RESULT_RESERVE_MILLIS = 5_000;
    /**
     * Statuses a provider result may carry; any other status makes execute record the run as
     * uncertain.
     */
    private static final Set<String> RESULTS = Set.of("success","submitted","failed","needs_attention","uncertain");
    private final AutomationStore store;
    private final TaskAuthority authority;
    private final TaskRegistry registry;
    /**
     * Millisecond time source used for every deadline, lease and timestamp here.
     */
    private final LongSupplier clock;

    public AutomationEngine(AutomationStore store, TaskAuthority authority, TaskRegistry registry, LongSupplier clock){this.store=store;this.authority=authority;this.registry=registry;this.clock=clock;}

    /**
     * Accepts only the internal or external trigger and a budget of 1 to 660_000 ms, and handles
     * at most 32 due rows. For example, with a 60_000 ms budget, a task with a 50 s timeout needs
     * 55_000 ms and runs; a task with a 70 s timeout needs 75_000 ms and is reported as needing 75
     * s.
     */
    public AutomationModels.TickResult tick(String trigger,long budgetMillis) throws SQLException {
        if(!Set.of("internal","external").contains(trigger)||budgetMillis<1||budgetMillis>660_000)throw new IllegalArgumentException("automation.invalidTrigger");
        // addExact throws ArithmeticException rather than wrapping if clock plus budget overflows.
        long deadline=Math.addExact(clock.getAsLong(),budgetMillis);AutomationModels.TickResult summary=new AutomationModels.TickResult();
        // One registry lookup serves the whole loop, including recovery.
        TaskRegistry.Lookup lookup=registry.lookup();
        for(var row:store.due(clock.getAsLong(),32)){
            if(clock.getAsLong()>=deadline){summary.budgetExhausted=true;break;}
            // A row that still holds a run is never started again; recover acts only once its
            // lease has passed, and the row counts as skipped either way.
            if(row.value.activeRun!=null){recover(row,lookup);summary.skipped++;continue;}
            // An unknown type leaves entry null, so execute records the run as needing attention
            // instead of dropping the task.
            TaskRegistry.Entry entry=null;try{entry=lookup.require(row.value.type);}catch(IllegalArgumentException ignored){}
            if(entry!=null&&entry.provider.awaitingCompletion(row.value.type,row.value.parameters.deepCopy())){summary.skipped++;continue;}
            long requiredMillis=entry==null?0:entry.definition.timeoutSeconds*1_000L+RESULT_RESERVE_MILLIS;
            // This uses continue, not break, so later tasks with shorter timeouts may still fit
            // the remaining time. Only a task whose need exceeds the whole budget is reported, in
            // whole seconds rounded down: 705_000 ms gives 705.
            if(entry!=null&&requiredMillis>deadline-clock.getAsLong()){summary.budgetExhausted=true;if(requiredMillis>budgetMillis){summary.insufficientBudgetTaskIds.add(row.value.id);summary.requiredBudgetSeconds=Math.max(summary.requiredBudgetSeconds,(int)(requiredMillis/1_000));}summary.skipped++;continue;}
            // The reserve is taken off the deadline so the final run write and release still have
            // time.
            AutomationModels.Run run=execute(row,entry,trigger,deadline-RESULT_RESERVE_MILLIS,null);
            if(run==null){summary.skipped++;continue;}
            summary.executed++;summary.runIds.add(run.id);
            // An uncertain run counts as both failed and needing attention.
            if("failed".equals(run.status)||"uncertain".equals(run.status))summary.failed++;
            if("needs_attention".equals(run.status)||"uncertain".equals(run.status))summary.needsAttention++;
        }return summary;
    }

    /**
     * A missing task throws the same PermissionErrorException as a denied one. The budget must
     * cover the timeout plus the reserve and stay within 660_000 ms.
     */
    public AutomationModels.Run runNow(AccountAccess actor,String id,long revision,long budgetMillis)throws SQLException{
        actor=authority.current(actor);var row=store.task(id);if(row==null)throw new PermissionErrorException();
        var entry=registry.require(row.value.type);authority.access(actor,row.value,entry.definition);
        if(row.value.revision!=revision||row.value.activeRun!=null)throw new IllegalStateException("automation.taskChanged");
        // A task whose last run ended uncertain or needing attention cannot be run manually until
        // that state changes.
        if("uncertain".equals(row.value.lastStatus)||"needs_attention".equals(row.value.lastStatus))throw new IllegalStateException("automation.reviewRequired");
        if(entry.provider.awaitingCompletion(row.value.type,row.value.parameters.deepCopy()))throw new IllegalStateException("automation.taskChanged");
        if(budgetMillis<entry.definition.timeoutSeconds*1_000L+RESULT_RESERVE_MILLIS||budgetMillis>660_000)throw new IllegalArgumentException("automation.insufficientBudget");
        // The caller must hold every action the task executes, not only the provider's required
        // actions.
        for(var action:row.value.executionActions)TaskAuthority.require(actor,action);
        AutomationModels.Run run=execute(row,entry,"manual",clock.getAsLong()+budgetMillis-RESULT_RESERVE_MILLIS,actor);
        if(run==null)throw new IllegalStateException("automation.taskChanged");return run;
    }

    /**
     * Copies the row, checks that it is eligible, and resolves the executing account. Scheduled
     * runs restore the task's stored account; manual runs restrict the caller to the task's
     * actions. It then claims the task, inserts the run, calls the provider, writes the final run
     * and releases the task.
     */
    private AutomationModels.Run execute(AutomationStore.Snapshot<StoredTask> row,TaskRegistry.Entry entry,String trigger,long requestDeadline,AccountAccess manualActor)throws SQLException{
        StoredTask task=row.copy(StoredTask.class);
        // Manual runs skip the enabled and next-run checks; scheduled runs must be enabled and
        // due.
        if(task.activeRun!=null||(!"manual".equals(trigger)&&(!task.enabled||task.nextRunAt==null||task.nextRunAt>clock.getAsLong())))return null;
        AccountAccess actor=null;String unavailable=null;
        // A permission failure does not abort: the run is still recorded, as needing attention
        // with "automation.permissionChanged".
        try{actor=manualActor==null?authority.restore(task):manualActor.restrictActions(task.executionActions);
            if(entry==null||!entry.definition.available)unavailable="automation.taskUnavailable";
            else for(var action:entry.definition.requiredActions)TaskAuthority.require(actor,action);
        }catch(PermissionErrorException error){unavailable="automation.permissionChanged";}
        long now=clock.getAsLong();AutomationModels.Run run=new AutomationModels.Run();
        run.id=AutomationStore.ownerPrefix(task.ownerId)+AutomationStore.timeKey(now)+"."+UUID.randomUUID();
        run.taskId=task.id;run.ownerId=task.ownerId;run.taskName=task.name;run.taskNameKey=task.nameKey;run.taskType=task.type;run.taskRevision=task.revision;
        // Keep an independent snapshot so edits during execution cannot rewrite history.
        run.planSnapshot=AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(task),AutomationModels.Plan.class);
        // Scheduled runs keep their planned instant; manual runs use the start time.
        run.scheduledAt=!"manual".equals(trigger)&&task.nextRunAt!=null?task.nextRunAt:now;
        run.startedAt=now;run.trigger=trigger;run.triggeredBy=manualActor==null?null:manualActor.getUserId();run.executionUserId=actor==null?null:actor.getUserId();run.status="running";
        // The lease is the earlier of the request deadline and now plus the timeout, plus the
        // reserve; unknown types get 30 s. Example: now 0, timeout 60 s, request deadline 55_000
        // gives 55_000 + 5_000 = 60_000.
        task.activeRun=run;task.leaseUntil=Math.min(requestDeadline,now+(entry==null?30_000:entry.definition.timeoutSeconds*1_000L))+RESULT_RESERVE_MILLIS;
        if(!store.replaceTask(row,task,unavailable==null?actor:null))return null;
        // The task snapshot is given row.version+1 to match the claim just written. Both snapshots
        // sit in AtomicReferences so the context callbacks can swap in newer versions.
        store.insertRun(run);AtomicReference<AutomationStore.Snapshot<AutomationModels.Run>> runState=new AtomicReference<>(AutomationStore.Snapshot.capture(run.id,run,AutomationModels.Run.class));AtomicReference<AutomationStore.Snapshot<StoredTask>> taskState=new AtomicReference<>(AutomationStore.Snapshot.capture(row.key,task,StoredTask.class,row.version+1));
        if(unavailable!=null){run.result=AutomationModels.Result.attention(unavailable);run.status=run.result.status;}else{AccountAccess executionActor=actor;
            // The provider's deadline stops the reserve before the lease ends. The check callback
            // re-validates ownership and refreshes the task snapshot. The progress callback stores
            // a partial result only while the stored run is still running.
            TaskExecutionContext context=new TaskExecutionContext(run.id,executionActor,Math.min(requestDeadline,task.leaseUntil-RESULT_RESERVE_MILLIS),clock,()->taskState.set(checkOwnership(taskState.get(),executionActor)),progress->{var current=runState.get();if(current==null||!"running".equals(current.value.status))throw new IllegalStateException("automation.runChanged");var next=current.copy(AutomationModels.Run.class);next.result=progress;if(!store.replaceRun(current,next))throw new IllegalStateException("automation.runChanged");runState.set(AutomationStore.Snapshot.capture(current.key,next,AutomationModels.Run.class,current.version+1));});
            // checkActive runs both before and after the provider, so an expired lease or lost
            // claim turns a finished call into an uncertain run.
            try{context.checkActive();AutomationModels.Result result=entry.provider.execute(task.type,task.parameters.deepCopy(),context);context.checkActive();
                if(result==null||!RESULTS.contains(result.status))throw new IllegalStateException("automation.invalidResult");
                // Result text is cut to 64_000 characters.
                if(result.text!=null&&result.text.length()>64_000)result.text=result.text.substring(0,64_000);run.result=result;run.status=result.status;
            }catch(PermissionErrorException error){run.status="needs_attention";run.errorCode="automation.permissionChanged";}
            catch(Exception error){LOGGER.log(Level.WARNING,"Assistant task execution failed: type="+task.type+", run="+run.id,error);run.status="uncertain";run.errorCode="automation.executionUncertain";}
        }
        // recovered marks a success that follows a failed, needs_attention or uncertain run.
        if(run.result!=null)run.result.recovered="success".equals(run.status)&&Set.of("failed","needs_attention","uncertain").contains(Objects.toString(task.lastStatus,""));
        run.finishedAt=clock.getAsLong();
        // When an exception left no final result, the last progress result is kept and its running
        // children become uncertain. If the final write fails, release is skipped and the task
        // stays claimed until recover handles it after the lease.
        var previous=runState.get();if(run.result==null&&previous!=null){run.result=previous.value.result;if(run.result!=null)markUnfinished(run.result.children);}if(previous==null||!"running".equals(previous.value.status)||!store.replaceRun(previous,run))throw new IllegalStateException("automation.runChanged");
        release(store,clock,task.id,run,taskState.get());return run;
    }

    /**
     * Fails with "automation.executionExpired" when the stored active run differs or its lease has
     * passed, then re-checks the account. It returns the same snapshot if the version is
     * unchanged; otherwise it re-reads the task.
     */
    private AutomationStore.Snapshot<StoredTask> checkOwnership(AutomationStore.Snapshot<StoredTask> expected,AccountAccess executionActor)throws Exception{
        AutomationStore.ExecutionProjection state=store.executionState(expected.value.id,executionActor.getUserId());if(state==null||state.activeRunId==null||!state.activeRunId.equals(expected.value.activeRun.id)||state.leaseUntil==null||state.leaseUntil.getTime()<=clock.getAsLong())throw new IllegalStateException("automation.executionExpired");authority.revalidateExecution(executionActor,AccountAccess.fromSnapshot(state));if(state.version==expected.version)return expected;var current=store.task(expected.value.id);if(current==null||current.value.activeRun==null||!current.value.activeRun.id.equals(state.activeRunId))throw new IllegalStateException("automation.executionExpired");return current;}

    /**
     * Acts only once the lease has passed. A stored run that already finished is simply released.
     * Otherwise the run is marked uncertain and interrupted unless the provider's recover reports
     * success.
     */
    private void recover(AutomationStore.Snapshot<StoredTask> row,TaskRegistry.Lookup lookup)throws SQLException{if(row.value.leaseUntil>clock.getAsLong())return;var run=row.value.activeRun;var storedRun=store.run(run.id);if(storedRun!=null&&!"running".equals(storedRun.value.status)){release(row.value.id,storedRun.value);return;}if(storedRun!=null)run=storedRun.value;
        if(run.result!=null)markUnfinished(run.result.children);run.status="uncertain";run.finishedAt=clock.getAsLong();run.errorCode="automation.executionInterrupted";
        // Provider errors and unknown types are swallowed, leaving the run uncertain.
        try{var entry=lookup.require(row.value.type);var recovered=entry.provider.recover(row.value.type,row.value.parameters.deepCopy(),run.id,authority.restore(row.value));if(recovered!=null&&"success".equals(recovered.status)){run.result=recovered;run.status="success";run.errorCode=null;}}catch(Exception ignored){}
        // If inserting fails because another writer stored the run, this adopts the stored
        // finished run or overwrites one still running. After a lost replace, the winner's
        // finished run is released, and a still-running one is left alone.
        if(storedRun==null){try{store.insertRun(run);}catch(SQLException error){storedRun=store.run(run.id);if(storedRun==null)throw error;if("running".equals(storedRun.value.status)){if(!store.replaceRun(storedRun,run))return;}else run=storedRun.value;}}
        else if(!store.replaceRun(storedRun,run)){storedRun=store.run(run.id);if(storedRun==null||"running".equals(storedRun.value.status))return;run=storedRun.value;}release(row.value.id,run);}

    /**
     * Recurses through nested children; null lists are ignored.
     */
    private static void markUnfinished(List<AutomationModels.ChildResult> children){if(children==null)return;for(var child:children){if("running".equals(child.status))child.status="uncertain";markUnfinished(child.children);}}

    private void release(String id,AutomationModels.Run run)throws SQLException{release(store,clock,id,run);}

    /**
     * Reads the task fresh before releasing.
     */
    static void release(AutomationStore store,LongSupplier clock,String id,AutomationModels.Run run)throws SQLException{release(store,clock,id,run,store.task(id));}

    /**
     * Makes up to three attempts, the first with the given snapshot, and stops quietly once the
     * task no longer holds this run. Uncertain and needs_attention results disable the task.
     * Scheduled runs, once schedules, and manual runs whose next run time has already passed move
     * to the next time after the later of scheduledAt and now, and no next time disables the task.
     * After three conflicts it throws "automation.taskChanged".
     */
    private static void release(AutomationStore store,LongSupplier clock,String id,AutomationModels.Run run,AutomationStore.Snapshot<StoredTask> initial)throws SQLException{
        for(int attempt=0;attempt<3;attempt++){var row=attempt==0?initial:store.task(id);if(row==null||row.value.activeRun==null||!Objects.equals(row.value.activeRun.id,run.id))return;var task=row.copy(StoredTask.class);task.activeRun=null;task.leaseUntil=0L;task.lastStatus=run.status;task.lastRunAt=run.startedAt;task.updatedAt=clock.getAsLong();
            if(Set.of("uncertain","needs_attention").contains(run.status))task.enabled=false;else if(!"manual".equals(run.trigger)||"once".equals(task.schedule.kind)||task.nextRunAt==null||task.nextRunAt<=run.startedAt){task.nextRunAt=TaskSchedule.nextAfter(task.schedule,Math.max(run.scheduledAt,clock.getAsLong()));if(task.nextRunAt==null)task.enabled=false;}
            if(store.replaceTask(row,task,null))return;}throw new IllegalStateException("automation.taskChanged");}
}
