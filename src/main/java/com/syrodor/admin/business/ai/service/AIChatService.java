/*
 * Runs the assistant chat of one request for an account. Every public method first passes the
 * actor through the access policy, and each method that touches one conversation goes through the
 * private conversation helper. That helper checks article and task access and the session index,
 * then returns a conversation service bound to the user and session. Starting a run validates and
 * stores the user message, builds a system prompt plus recent user and assistant history, saves
 * the run and hands it to the run executor to stream. Resuming claims a saved run in a given
 * waiting state and streams it again with a resolution for its pending tool call.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.ai.dto.AIStreamResponse;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.prompt.AIInstructionPrompt;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.automation.AssistantTaskContextProvider;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.knowledge.ToolProvider;
import com.syrodor.admin.business.rest.base.AIWebSiteInfoWithAIMessages;
import com.syrodor.admin.business.rest.base.UserPreferences;
import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;
import com.syrodor.admin.business.rest.request.UpdateAIMessageRequest;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.admin.business.rest.response.ArticleAIMessageExportResponse;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/** The assistant chat of one request: starts and resumes runs, and reads and changes the stored conversations. */
public class AIChatService {
    /**
     * Upper bound in characters, as String.length counts them, for a new message, an input answer
     * or an edited message; anything longer is rejected with ArgsException.
     */
    private static final int MAX_MESSAGE = 64_000;
    /**
     * How many of the most recent stored entries are considered when rebuilding the provider
     * history; entries that are not user or assistant are then skipped, so fewer may be sent.
     */
    private static final int HISTORY = 40;
    private final HttpRequest request;
    private final ContentToolFactory tools;
    private final AIChatAccessPolicy access;
    private final UserPreferenceService preferences;
    private final AIApprovalStore approvals;
    private final AIWritingSkillService.Factory writingSkills;
    private final AIConversationService conversations;
    private final AIReferenceService references;
    private final AIChatRunExecutor runs;
    private final AIChatSseWriter events;
    private final AssistantTaskContextProvider taskContexts;
    /**
     * Serializes the task context and the resolved references into the system prompt.
     */
    private final Gson gson = new Gson();

    @Inject
    public AIChatService(HttpRequest request, ContentToolFactory tools, AIChatAccessPolicy access,
                         UserPreferenceService userPreferenceService, AIApprovalStore approvalStore,
                         AIWritingSkillService.Factory writingSkills, AIConversationService conversations,
                         AIReferenceService references, AIChatRunExecutor runs, AIChatSseWriter events,
                         AssistantTaskContextProvider taskContexts) {
        this.request = request;
        this.tools = tools;
        this.access = access;
        this.preferences = userPreferenceService;
        this.approvals = approvalStore;
        this.writingSkills = writingSkills;
        this.conversations = conversations;
        this.references = references;
        this.runs = runs;
        this.events = events;
        this.taskContexts = taskContexts;
    }

    /** A message from the editor: about article contextId (the writing draft when negative), for its tool if named. */
    public AIStreamResponse startStreamResponse(AccountAccess actor, String input, long contextId, String tool,
                                                GenerateArticleFieldRequest article, AdminAuditContext audit,
                                                AdminTokenVO token, String sessionId) throws IOException, SQLException {
        AIChatModels.ChatRequest chat = new AIChatModels.ChatRequest();
        // A negative context folds to article 0, which the prompt calls a new draft: -1 becomes 0,
        // while 15 stays 15.
        chat.articleId = contextId < 0 ? 0L : contextId;
        chat.sessionId = sessionId;
        chat.message = input;
        return start(actor, chat, audit, token, tool, article);
    }

    public AIStreamResponse start(AccountAccess actor, AIChatModels.ChatRequest chat, AdminAuditContext audit,
                                  AdminTokenVO token) throws IOException, SQLException {
        // Plain chat: with no tool name, no writing-skill instruction is added to the prompt.
        return start(actor, chat, audit, token, null, null);
    }

    private AIStreamResponse start(AccountAccess actor, AIChatModels.ChatRequest chat, AdminAuditContext audit,
                                   AdminTokenVO token, String tool, GenerateArticleFieldRequest article)
            throws IOException, SQLException {
        // Every later check and store key uses the account returned here, not the raw actor.
        AccountAccess current = access.require(actor);
        // References and files must be non-null lists, though they may be empty; a blank, null or
        // over-long message or a null list throws ArgsException("message") before anything is
        // stored.
        if (chat.message == null || chat.message.isBlank() || chat.message.length() > MAX_MESSAGE
                || chat.references == null || chat.files == null) {
            throw new ArgsException("message");
        }
        // Access to the article, task and session is checked before any message is read or
        // written.
        AIConversationService conversation = conversation(current, chat.articleId, chat.taskId, chat.sessionId);
        AIWebSiteInfoWithAIMessages info = conversation.info(chat.articleId, chat.taskId);
        // Runs before the user entry is appended, so if this check throws, the stored conversation
        // is left unchanged.
        AIService.checkAiConfig(info);
        UserPreferences.Assistant settings = preferences.assistant(current);
        // A writing-skill instruction is built only when a non-empty tool name is given; otherwise
        // the prompt gets no extra section.
        String instruction = tool == null || tool.isEmpty() ? null
                : writingSkills.create(current, conversation).instruction(tool, article);
        // The resolver is called only when references were sent; an empty list resolves to
        // nothing.
        List<AIChatModels.ResolvedReference> resolved = chat.references.isEmpty() ? List.of()
                : references.resolve(current, chat, settings);
        AIResponseEntry.AIContentEntry entry = entry("user", chat.message);
        // Files are saved before the entry is appended, so the stored user message carries its
        // attachments; with no files the field stays null.
        entry.attachments = chat.files.isEmpty() ? null : conversation.saveFiles(chat.files, info);
        conversation.append(chat.articleId, chat.taskId, entry);
        // Only session-scoped chats update the session index, which receives this message as the
        // latest text.
        if (chat.sessionId != null) {
            conversation.index().touch(current.getUserId(), chat.articleId, chat.taskId, chat.sessionId, chat.message, true);
        }
        AIChatModels.Run run = new AIChatModels.Run();
        run.id = UUID.randomUUID().toString();
        run.articleId = chat.articleId;
        run.taskId = chat.taskId;
        run.sessionId = chat.sessionId;
        run.status = "running";
        run.tool = tool;
        run.article = article;
        String language = preferences.effective(current).language;
        Set<String> scopes = access.scopes(current);
        // The system prompt is always the first provider message; the history follows it.
        run.messages.add(new AIProviderRequests.Message("system", system(current, info, run, scopes, language, instruction, resolved)));
        // Read after the append above, so the new user message is the last stored entry.
        List<AIResponseEntry.AIContentEntry> history = conversation.messages(chat.articleId, chat.taskId);
        // Keeps the last HISTORY entries: with 55 stored, subList(15, 55) yields 40; with 10
        // stored, subList(0, 10) yields all of them.
        for (AIResponseEntry.AIContentEntry stored : history.subList(Math.max(0, history.size() - HISTORY), history.size())) {
            // Entries with null content, and any role other than user or assistant, are left out
            // of the provider history.
            if (stored.getContent() != null && (stored.getRole().equals("user") || stored.getRole().equals("assistant"))) {
                run.messages.add(new AIProviderRequests.Message(stored.getRole(), stored.getContent()));
            }
        }
        // The last message is the just-appended user entry, because its content is non-blank and
        // its role is user, so the new files ride on it.
        run.messages.get(run.messages.size() - 1).attachments = entry.attachments;
        // The run is saved before streaming so that getRun and the resume calls can find it by
        // user and scope.
        approvals.save(current.getUserId(), run);
        // A null resolution means no tool call is pending; the tool provider itself is null when
        // the account has no scopes.
        return runs.stream(current, info, run, contentTools(current, scopes, language, audit, token), language,
                conversation, events, null);
    }

    /**
     * Joins prompt blocks with blank lines in a fixed order: the base text with the language, the
     * tools-enabled or tools-disabled block depending on whether scopes is empty, the writing
     * blocks for any article id, the skill instruction, the task context, the references and
     * finally the site's own prompt.
     */
    private String system(AccountAccess current, AIWebSiteInfoWithAIMessages info, AIChatModels.Run run, Set<String> scopes, String language,
                          String instruction, List<AIChatModels.ResolvedReference> resolved) throws SQLException {
        StringBuilder text = new StringBuilder(AIInstructionPrompt.BLOG_ASSISTANT.text().replace("{{language}}", language));
        text.append("\n\n").append((scopes.isEmpty() ? AIInstructionPrompt.BLOG_TOOLS_DISABLED : AIInstructionPrompt.BLOG_TOOLS_ENABLED).text());
        // A null article id means the chat is not tied to an article; 0 still gets the writing
        // blocks, with "a new draft", while 42 gets "article 42".
        if (run.articleId != null) {
            text.append("\n\n").append(AIInstructionPrompt.WRITING_ASSISTANT.text().replace("{{article}}",
                    run.articleId == 0 ? "a new draft" : "article " + run.articleId));
            text.append("\n\n").append(AIInstructionPrompt.WRITING_INPUT_TOOL.text());
        }
        if (instruction != null) {
            text.append("\n\n").append(instruction);
        }
        if (run.taskId != null) {
            text.append("\n\n").append(AIInstructionPrompt.TASK_CONTEXT.text()
                    .replace("{{task}}", gson.toJson(taskContexts.require(current, run.taskId))));
        }
        if (!resolved.isEmpty()) {
            text.append("\n\n").append(AIInstructionPrompt.REFERENCE_CONTEXT.text().replace("{{references}}", gson.toJson(resolved)));
        }
        // The site's own prompt is appended last, and only when it is not blank.
        if (info.getAi_prompt() != null && !info.getAi_prompt().isBlank()) {
            text.append("\n\n").append(info.getAi_prompt());
        }
        return text.toString();
    }

    /**
     * Continues a run waiting for approval: the run is claimed by user, scope and run id in the
     * awaitingApproval state. Approved calls go through AIChatRunExecutor::call; declined calls
     * are answered with a ToolError carrying the localized declined text instead.
     */
    public AIStreamResponse resume(AccountAccess actor, AIChatModels.ApprovalRequest approval, AdminAuditContext audit,
                                   AdminTokenVO token) throws IOException, SQLException {
        AccountAccess current = access.require(actor);
        AIConversationService conversation = conversation(current, approval.articleId, approval.taskId, approval.sessionId);
        AIChatModels.Run run = approvals.claim(current.getUserId(), approval.articleId, approval.taskId, approval.sessionId,
                approval.runId, "awaitingApproval");
        return resume(current, conversation, run, audit, token, approval.approved ? AIChatRunExecutor::call
                : (provider, call) -> new KnowledgeModels.ToolError(I18nUtil.getAdminBackendStringFromRes("admin.ai.chat.declined")));
    }

    public AIStreamResponse resumeInput(AccountAccess actor, AIChatModels.InputRequest input, AdminAuditContext audit,
                                        AdminTokenVO token) throws IOException, SQLException {
        AccountAccess current = access.require(actor);
        // The same limits apply as for a new message, but the error is reported as
        // ArgsException("input").
        if (input.input == null || input.input.isBlank() || input.input.length() > MAX_MESSAGE) {
            throw new ArgsException("input");
        }
        AIConversationService conversation = conversation(current, input.articleId, input.taskId, input.sessionId);
        AIChatModels.Run run = approvals.claim(current.getUserId(), input.articleId, input.taskId, input.sessionId,
                input.runId, "awaitingInput");
        // The answer is stored as a user message under the run's own scope, and the resolution
        // also hands it to the pending call as {"answer": input}.
        conversation.append(run.articleId, run.taskId, entry("user", input.input));
        return resume(current, conversation, run, audit, token, (provider, call) -> Map.of("answer", input.input));
    }

    /**
     * Shared tail of both resumes: the settings, language and tool scopes are read again now
     * rather than taken from the start of the run.
     */
    private AIStreamResponse resume(AccountAccess current, AIConversationService conversation, AIChatModels.Run run,
                                    AdminAuditContext audit, AdminTokenVO token, AIChatRunExecutor.Resolution resolution)
            throws IOException, SQLException {
        AIWebSiteInfoWithAIMessages info = conversation.info(run.articleId, run.taskId);
        AIService.checkAiConfig(info);
        String language = preferences.effective(current).language;
        return runs.stream(current, info, run, contentTools(current, access.scopes(current), language, audit, token), language,
                conversation, events, resolution);
    }

    private ToolProvider contentTools(AccountAccess current, Set<String> scopes, String language, AdminAuditContext audit,
                                      AdminTokenVO token) {
        // No scopes means no tool provider at all, which matches the tools-disabled prompt block.
        return scopes.isEmpty() ? null : tools.create(current, scopes, request, language, audit, token);
    }

    public AIChatModels.RunView getRun(AccountAccess actor, Long articleId, String taskId, String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        // Called for its access checks; the returned conversation is not needed here.
        conversation(current, articleId, taskId, sessionId);
        AIChatModels.Run run = approvals.load(current.getUserId(), articleId, taskId, sessionId);
        // Returns null when no run is saved for this user and scope.
        return run == null ? null : AIChatRunExecutor.view(run);
    }

    public AIFileModels.Attachment imageAttachment(AccountAccess actor, Long articleId, String taskId, String fileId,
                                                   String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        // Scans every stored message in order; the first attachment with the id and an image/ MIME
        // type wins. Otherwise AIFileService.error("unavailable") is thrown, the same for a
        // missing id as for a non-image file.
        for (AIResponseEntry.AIContentEntry entry : conversation(current, articleId, taskId, sessionId).messages(articleId, taskId)) {
            for (AIFileModels.Attachment file : entry.attachments == null ? List.<AIFileModels.Attachment>of() : entry.attachments) {
                if (file.id.equals(fileId) && file.mimeType.startsWith("image/")) {
                    return file;
                }
            }
        }
        throw AIFileService.error("unavailable");
    }

    public AIWebSiteInfoWithAIMessages conversationInfo(AccountAccess actor, Long articleId, String taskId, boolean earlier,
                                                        String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        AIWebSiteInfoWithAIMessages info = conversation(current, articleId, taskId, sessionId).info(articleId, taskId);
        // For task conversations, the task results are placed before the stored chat messages.
        if (taskId != null) {
            List<AIResponseEntry.AIContentEntry> messages = feedback(current, taskId, earlier);
            messages.addAll(info.getAiMessages());
            info.setAiMessages(messages);
        }
        return info;
    }

    /** The task's results, oldest first: the latest page, and the page before it too when earlier ones are asked for. */
    private List<AIResponseEntry.AIContentEntry> feedback(AccountAccess current, String taskId, boolean earlier) throws SQLException {
        // The first page is requested with null cursors; its before and beforeId then fetch the
        // page before it.
        AssistantTaskContextProvider.FeedbackPage page = taskContexts.feedback(current, taskId, null, null);
        List<com.syrodor.admin.business.automation.AutomationModels.Run> items = new ArrayList<>(page.items);
        if (earlier && page.hasMore) {
            page = taskContexts.feedback(current, taskId, page.before, page.beforeId);
            items.addAll(page.items);
        }
        List<AIResponseEntry.AIContentEntry> entries = new ArrayList<>();
        // The items are walked backwards so the result runs oldest first; for example, items [r5,
        // r4, r3] become entries r3, r4, r5.
        for (int i = items.size() - 1; i >= 0; i--) {
            AIResponseEntry.AIContentEntry entry = TaskResultMessages.entry(items.get(i));
            TaskResultMessages.localize(entry);
            entries.add(entry);
        }
        // The more-results flag goes on the oldest entry and comes from the last page fetched.
        if (!entries.isEmpty()) {
            entries.get(0).setTaskFeedbackState(new AIResponseEntry.AIContentEntry.TaskFeedbackState());
            entries.get(0).getTaskFeedbackState().hasMore = page.hasMore;
        }
        return entries;
    }

    public AIChatModels.SessionPage sessions(AccountAccess actor, Long articleId, boolean filterArticle, String query,
                                             Long before, String beforeKey) throws SQLException {
        AccountAccess current = access.require(actor);
        // Listing goes straight to the index by user id, without the per-scope conversation
        // checks.
        return conversations.index().list(current.getUserId(), articleId, filterArticle, query, before, beforeKey);
    }

    public boolean renameSession(AccountAccess actor, AIChatModels.SessionChange change) throws SQLException {
        AccountAccess current = access.require(actor);
        conversations.index().rename(current.getUserId(), change);
        return true;
    }

    public boolean deleteSession(AccountAccess actor, AIChatModels.SessionChange change) throws SQLException {
        AccountAccess current = access.require(actor);
        // Checks access first, then drops the index entry, and clear removes the stored messages
        // and the scope's saved runs.
        AIConversationService conversation = conversation(current, change.articleId, change.taskId, change.sessionId);
        conversations.index().remove(current.getUserId(), change.articleId, change.taskId, change.sessionId);
        conversation.clear(change.articleId, change.taskId);
        return true;
    }

    public boolean updateMessage(AccountAccess actor, Long articleId, String taskId, UpdateAIMessageRequest update,
                                 String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        if (update.messageId == null || update.content == null || update.content.length() > MAX_MESSAGE) {
            throw new ArgsException("content");
        }
        // A one-element array lets the lambda record a match. Every entry with the id is updated,
        // and the list is written back even when none matched, in which case false is returned.
        boolean[] found = {false};
        conversation(current, articleId, taskId, sessionId).change(articleId, taskId, entries -> {
            for (AIResponseEntry.AIContentEntry entry : entries) {
                if (update.messageId.equals(entry.getMessageId())) {
                    entry.setContent(update.content);
                    found[0] = true;
                }
            }
            return entries;
        });
        return found[0];
    }

    public boolean clearConversation(AccountAccess actor, Long articleId, String taskId, String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        conversation(current, articleId, taskId, sessionId).clear(articleId, taskId);
        return true;
    }

    public ArticleAIMessageExportResponse exportConversation(AccountAccess actor, Long articleId, String taskId,
                                                             String sessionId) throws SQLException {
        AccountAccess current = access.require(actor);
        StringBuilder markdown = new StringBuilder();
        for (AIResponseEntry.AIContentEntry entry : conversation(current, articleId, taskId, sessionId).messages(articleId, taskId)) {
            // Each message becomes a "## role" heading followed by its content; null content is
            // written as empty text.
            markdown.append("## ").append(entry.getRole()).append("\n\n").append(Objects.toString(entry.getContent(), "")).append("\n\n");
        }
        return new ArticleAIMessageExportResponse("ai-conversation-" + AIConversationScope.key(articleId, taskId, sessionId)
                + ".md", markdown.toString());
    }

    /** The actor's conversation of that scope, when the actor may read it. */
    private AIConversationService conversation(AccountAccess current, Long articleId, String taskId, String sessionId)
            throws SQLException {
        // The returned key is discarded, so this call matters only for any check it makes on the
        // scope.
        AIConversationScope.key(articleId, taskId, sessionId);
        // Only positive ids are checked for article read access; null and 0 (the draft) are not.
        if (articleId != null && articleId > 0) {
            access.readArticle(current, articleId);
        }
        if (taskId != null) {
            taskContexts.require(current, taskId);
        }
        conversations.index().check(current.getUserId(), articleId, taskId, sessionId);
        // Binds the user first and then the session; captureSession validates the session id.
        return conversations.captureAccount(current.getUserId()).captureSession(sessionId);
    }

    private static AIResponseEntry.AIContentEntry entry(String role, String content) {
        AIResponseEntry.AIContentEntry entry = new AIResponseEntry.AIContentEntry(role, content);
        // updateMessage matches entries on this random id; the creation time is recorded in epoch
        // milliseconds.
        entry.setMessageId(UUID.randomUUID().toString());
        entry.setCreatedAt(System.currentTimeMillis());
        return entry;
    }
}
