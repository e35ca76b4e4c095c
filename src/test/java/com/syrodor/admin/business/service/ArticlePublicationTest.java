/*
 * Tests ArticlePublication's scheduled-publication path on a fresh Running instance. Each test
 * starts from one draft that start saves as the administrator, then calls confirmSchedule and
 * publishScheduledDraft on it. start inserts a category row directly through DAO and builds a
 * CreateArticleRequest with rubbish set. It keeps the new article's log id in draft. The third
 * argument of both calls is checked against the draft: 0 matches right after saving, and 1 is
 * reported as a changed article.
 */
package com.syrodor.admin.business.service;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.exception.UpdateArticleExpireException;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.Log;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The scheduled publication of a draft, as the scheduled article task calls it. */
class ArticlePublicationTest {
    private Running running;
    private ArticlePublication publication;
    private AccountAccess admin;
    /**
     * One audit context for the save in start and for every publication call; as a field
     * initializer it is built anew for each test instance.
     */
    private final AdminAuditContext audit = new AdminAuditContext(1, "test");
    /**
     * Log id of the draft saved in start; every test works on this row.
     */
    private int draft;

    @BeforeEach
    void start() throws Exception {
        running = Running.withAdministrator();
        // The request needs a type id, so a category is inserted straight into the type table and
        // the returned key is cast to Number.
        long type = ((Number) new DAO(running.get(DataSourceWrapper.class))
                .insert("INSERT INTO type (typeName) VALUES (?)", "Notes")).longValue();
        admin = running.administrator();
        publication = running.get(ContentComponent.class).articlePublication();
        CreateArticleRequest body = new CreateArticleRequest();
        body.setTitle("Tomorrow");
        body.setTypeId(type);
        body.setMarkdown("*soon*");
        // rubbish set to true saves the article as a draft; the publish test later expects it to
        // read false.
        body.setRubbish(true);
        // The two permission strings allow reading and writing articles for this save; the empty
        // runnable and the nulls give the other parameters nothing to do.
        draft = publication.save(admin, null, body, java.util.Set.of("articles:read", "articles:write"), audit,
                () -> { }, null).article.getLogId();
    }

    @AfterEach
    void stop() {
        // start builds a new Running for every test, so closing it here keeps tests from sharing
        // state.
        running.close();
    }

    @Test
    void aScheduledDraftIsConfirmedAndPublished() throws Exception {
        // With a matching third argument, confirmSchedule returns the draft's title.
        assertEquals("Tomorrow", publication.confirmSchedule(admin, draft, 0));
        // creator keeps the read, create and publish actions and is still refused with
        // PermissionErrorException, so publishing a scheduled draft needs more than
        // article.publish.
        AccountAccess creator = admin.restrictActions(java.util.List.of("article.read", "article.create", "article.publish"));
        assertThrows(PermissionErrorException.class,
                () -> publication.publishScheduledDraft(creator, draft, 0, audit, () -> { }, () -> { }));
        // Counts calls of the last callback; an UPDATED refresh must call it exactly once.
        AtomicInteger refreshed = new AtomicInteger();
        ArticlePublication.ScheduledResult result = publication.publishScheduledDraft(admin, draft, 0, audit, () -> { },
                refreshed::incrementAndGet);
        assertEquals(ArticlePublication.RefreshStatus.UPDATED, result.refresh);
        assertEquals(1, refreshed.get());
        // Reads the article back through the content queries, so the assertions see what was
        // stored.
        Log published = running.get(ContentComponent.class).queries().article(draft);
        assertFalse(published.getRubbish());
        // The markdown *soon* is stored rendered as HTML once published.
        assertEquals("<p><em>soon</em></p>", published.getContent());
        // Publishing the already published draft again with the same third argument fails with
        // UpdateArticleExpireException.
        assertThrows(UpdateArticleExpireException.class,
                () -> publication.publishScheduledDraft(admin, draft, 0, audit, () -> { }, () -> { }));
    }

    @Test
    void aChangedDraftIsNotConfirmed() throws Exception {
        // A third argument of 1 does not match the fresh draft, and the refusal carries the
        // message key automation.articleChanged.
        IllegalArgumentException changed = assertThrows(IllegalArgumentException.class,
                () -> publication.confirmSchedule(admin, draft, 1));
        assertEquals("automation.articleChanged", changed.getMessage());
    }
}
