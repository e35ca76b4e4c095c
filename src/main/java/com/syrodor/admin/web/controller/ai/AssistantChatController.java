/*
 * Serves the admin AI assistant's HTTP endpoints: streamed chat turns, resuming a paused run after
 * an approval or extra input, reading run state and image attachments, conversations and sessions,
 * reference search, message edits, clearing and exporting, and applying a generated cover. Each
 * handler takes the caller from requestIdentity, reads article, task and session ids from request
 * parameters through the small helper methods, and hands the work to AIChatService or another
 * injected service. The streaming handlers all finish in writeStream, which sends either the
 * service's stream or one JSON error payload. Every endpoint is annotated with RequiresAction for
 * ARTICLE_ASSIST.
 */
package com.syrodor.admin.web.controller.ai;

import com.google.gson.Gson;
import com.hibegin.common.util.StringUtils;
import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.ai.dto.AIStreamResponse;
import com.syrodor.admin.business.ai.exception.AIMessageSaveException;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.service.AIChatService;
import com.syrodor.admin.business.ai.service.AIConversationScope;
import com.syrodor.admin.business.ai.service.AIConversationService;
import com.syrodor.admin.business.ai.service.AIFileService;
import com.syrodor.admin.business.ai.service.AIImageService;
import com.syrodor.admin.business.ai.service.AIPublishCheckService;
import com.syrodor.admin.business.ai.service.AIReferenceService;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.rest.base.AIWebSiteInfoWithAIMessages;
import com.syrodor.admin.business.rest.request.ApplyArticleCoverRequest;
import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;
import com.syrodor.admin.business.rest.request.UpdateAIMessageRequest;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.admin.business.rest.response.AdminSsePayloads;
import com.syrodor.admin.business.rest.response.ArticleAIMessageExportResponse;
import com.syrodor.admin.business.rest.response.UploadFileResponse;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.util.AdminSseEmitter;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Holds only the eight injected services; all per-call data comes from the request and response
 * inherited from BaseController.
 */
public class AssistantChatController extends BaseController {
    private final AIConversationService conversations;
    private final AIFileService aIFileService;
    private final AIImageService aIImageService;
    private final AdminRequestIdentity requestIdentity;
    private final UploadService uploadService;
    private final AIChatService chat;
    private final AIReferenceService references;
    private final AIPublishCheckService publishingService;

    /**
     * The parameter order differs from the field order, and
     * AssistantChatController_Factory.newInstance passes its arguments in exactly this order.
     */
    @Inject
    public AssistantChatController(UploadService uploadService,
                                   AIChatService chat, AIReferenceService references,
                                   AdminRequestIdentity requestIdentity, AIFileService aIFileService, AIPublishCheckService publishingService, AIImageService aIImageService, AIConversationService conversations) {
        this.conversations = conversations;
        this.aIFileService = aIFileService;
        this.publishingService = publishingService;
        this.aIImageService = aIImageService;
        this.requestIdentity = requestIdentity;
        this.references = references;
        this.chat = chat;
        this.uploadService = uploadService;
    }

    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.POST)
    public void ai() throws IOException, InterruptedException, SQLException {
        AIStreamResponse streamResponse;
        String tool = request.getParaToStr("tool", "");
        if (StringUtils.isNotEmpty(tool) || StringUtils.isNotEmpty(request.getParaToStr("input", ""))) {
            GenerateArticleFieldRequest articleContext = StringUtils.isNotEmpty(tool)
                    ? getRequestBodyWithNullCheck(GenerateArticleFieldRequest.class)
                    : null;
            // Runs only for the publishCheck tool, and before startStreamResponse, so the context
            // object passed below already holds the filled-in data.
            if (Objects.equals(tool, "publishCheck")) {
                publishingService.fillPublishCheckContext(articleContext);
            }
            streamResponse = chat.startStreamResponse(requestIdentity.current(), getParamWithEmptyCheck("input"),
                    aiContextId(), tool, articleContext,
                    AdminAuditContexts.from(request, requestIdentity.current().getUserId()),
                    AdminTokenThreadLocal.getUser(), sessionId());
        } else {
            ByteBuffer body = request.getRequestBodyByteBuffer();
            // The size is checked before any parsing. A missing body, or one larger than
            // AIFileService.MAX_REQUEST_BYTES, ends in ArgsException and the chat service is never
            // called.
            if (body == null || body.remaining() > AIFileService.MAX_REQUEST_BYTES) {
                throw new ArgsException();
            }
            streamResponse = chat.start(requestIdentity.current(),
                    getRequestBodyWithNullCheck(AIChatModels.ChatRequest.class),
                    AdminAuditContexts.from(request, requestIdentity.current().getUserId()), AdminTokenThreadLocal.getUser());
        }
        writeStream(streamResponse);
    }

    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.POST)
    public void approveAiOperation() throws IOException, SQLException {
        ByteBuffer body = request.getRequestBodyByteBuffer();
        // Approval bodies are limited to 4 * 1024 = 4096 bytes, which is much smaller than the
        // chat limit.
        if (body == null || body.remaining() > 4 * 1024) {
            throw new ArgsException();
        }
        writeStream(chat.resume(requestIdentity.current(), getRequestBodyWithNullCheck(AIChatModels.ApprovalRequest.class),
                AdminAuditContexts.from(request, requestIdentity.current().getUserId()), AdminTokenThreadLocal.getUser()));
    }

    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.POST)
    public void submitAiInput() throws IOException, SQLException {
        ByteBuffer body = request.getRequestBodyByteBuffer();
        // Free-text input bodies are allowed up to 64 * 1024 = 65536 bytes.
        if (body == null || body.remaining() > 64 * 1024) {
            throw new ArgsException();
        }
        writeStream(chat.resumeInput(requestIdentity.current(), getRequestBodyWithNullCheck(AIChatModels.InputRequest.class),
                AdminAuditContexts.from(request, requestIdentity.current().getUserId()), AdminTokenThreadLocal.getUser()));
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.GET)
    public ApiStandardResponse<AIChatModels.RunView> aiRun() throws SQLException {
        // no-store keeps polled run state from being served out of a cache.
        response.addHeader("Cache-Control", "no-store");
        return new ApiStandardResponse<>(chat.getRun(requestIdentity.current(), articleId(), taskId(), sessionId()));
    }

    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.GET)
    public void aiFile() throws SQLException, IOException {
        // The attachment is private to the caller, and nosniff makes the browser keep the mimeType
        // set below rather than guess one.
        response.addHeader("Cache-Control", "private, no-store");
        response.addHeader("X-Content-Type-Options", "nosniff");
        AIFileModels.Attachment file = chat.imageAttachment(requestIdentity.current(), articleId(), taskId(),
                getParamWithEmptyCheck("fileId"), sessionId());
        // The whole file is read into memory under the caller's user id before anything is
        // written.
        byte[] bytes = aIFileService.read(requestIdentity.current().getUserId(), file);
        response.setContentType(file.mimeType);
        response.write(new ByteArrayInputStream(bytes));
    }

    private void writeStream(AIStreamResponse streamResponse) throws IOException {
        // Headers are set before either branch, so an error reply goes out as an event stream too.
        AdminSseEmitter.setHeaders(response);
        response.addHeader("Cache-Control", "no-store, no-transform");
        // A null stream means the service produced only an error. It is wrapped as one SSE error
        // payload with code 1, using "" when the error body is null, and is still sent with the
        // service's status code.
        if (streamResponse.getInputStream() == null) {
            String errorPayload = new Gson().toJson(AdminSsePayloads.error(1,
                    Objects.requireNonNullElse(streamResponse.getErrorBody(), "")));
            response.write(new ByteArrayInputStream(errorPayload.getBytes(StandardCharsets.UTF_8)),
                    streamResponse.getStatusCode());
        } else {
            response.write(streamResponse.getInputStream(), streamResponse.getStatusCode());
        }
    }

    /**
     * Returns null when "id" is missing or blank, and throws ArgsException when it is not a
     * number. For example, "12" gives 12L, " " gives null and "abc" throws.
     */
    private Long articleId() {
        String id = request.getParaToStr("id");
        try {
            return id == null || id.isBlank() ? null : Long.valueOf(id);
        } catch (NumberFormatException error) {
            throw new ArgsException();
        }
    }

    private String sessionId() {
        return request.getParaToStr("sessionId");
    }

    private String taskId() {
        return request.getParaToStr("taskId");
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<AIChatModels.DraftConversation> openDraftConversation() throws SQLException {
        response.addHeader("Cache-Control", "private, no-store");
        // captureAccount binds the service to the caller's user id before the draft is opened;
        // only the new conversation id is returned.
        String conversationId = conversations.captureAccount(requestIdentity.current().getUserId()).openDraftConversation();
        return new ApiStandardResponse<>(new AIChatModels.DraftConversation(conversationId));
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.GET)
    public ApiStandardResponse<AIChatModels.ConversationView> conversation() throws SQLException {
        response.addHeader("Cache-Control", "private, no-store");
        AIWebSiteInfoWithAIMessages info = chat.conversationInfo(requestIdentity.current(), articleId(), taskId(),
                "1".equals(request.getParaToStr("earlier")), sessionId());
        AIChatModels.ConversationView view = new AIChatModels.ConversationView();
        // Entries with no feedback state are skipped. The flag is true as soon as any remaining
        // state has hasMore, and it is computed over all messages, including the system ones
        // removed below.
        view.hasEarlierFeedback = info.getAiMessages().stream()
                .map(AIResponseEntry.AIContentEntry::getTaskFeedbackState)
                .filter(Objects::nonNull)
                .anyMatch(state -> state.hasMore);
        view.aiProvider = info.getAi_provider();
        view.aiModel = info.getAi_model();
        view.aiFileInput = AIFileService.capabilities(info);
        // Requires a provider, a non-empty model, and either an API key or a base URL. For
        // example, a provider with model "m", an empty key and a base URL set counts as
        // configured.
        view.aiConfigured = info.getAi_provider() != null && StringUtils.isNotEmpty(info.getAi_model())
                && (StringUtils.isNotEmpty(info.getAi_api_key()) || StringUtils.isNotEmpty(info.getAi_base_url()));
        // Messages with role "system" are kept out of the view, so the client sees only the other
        // roles.
        view.aiMessages = info.getAiMessages().stream().filter(entry -> !"system".equals(entry.getRole())).collect(Collectors.toList());
        return new ApiStandardResponse<>(view);
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.GET)
    public ApiStandardResponse<AIChatModels.SessionPage> sessions() throws SQLException {
        response.addHeader("Cache-Control", "private, no-store");
        String before = request.getParaToStr("before");
        Long cursor;
        try {
            // A missing "before" means no cursor. An empty string is not treated like a missing
            // one: Long.valueOf("") throws, which leads to ArgsException, unlike articleId, which
            // maps blank to null.
            cursor = before == null ? null : Long.valueOf(before);
        } catch (NumberFormatException error) {
            throw new ArgsException();
        }
        return new ApiStandardResponse<>(chat.sessions(requestIdentity.current(), articleId(),
                request.getParaToStr("id") != null, request.getParaToStr("query"), cursor,
                request.getParaToStr("beforeKey")));
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<Boolean> renameSession() throws SQLException {
        return new ApiStandardResponse<>(chat.renameSession(requestIdentity.current(),
                getRequestBodyWithNullCheck(AIChatModels.SessionChange.class)));
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.clearMessages")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<Boolean> deleteSession() throws SQLException {
        return new ApiStandardResponse<>(chat.deleteSession(requestIdentity.current(),
                getRequestBodyWithNullCheck(AIChatModels.SessionChange.class)));
    }

    /**
     * Needs an article id and no task id; otherwise ArgsException. Id 0 is mapped to the negated
     * user id, so user 42 with id 0 gets -42, while id 7 stays 7.
     */
    private long aiContextId() {
        Long id = articleId();
        if (id == null || taskId() != null) {
            throw new ArgsException();
        }
        AIConversationScope.key(id, null);
        return id == 0 ? -requestIdentity.current().getUserId() : id;
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.chat")
    @RequestMethod(method = HttpMethod.GET)
    public ApiStandardResponse<KnowledgeModels.SearchResult> aiReferences() throws SQLException {
        response.addHeader("Cache-Control", "private, no-store");
        // A missing query becomes "", which is passed to the search unchanged.
        return new ApiStandardResponse<>(references.search(requestIdentity.current(), request.getParaToStr("query", "")));
    }


    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.message")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<Boolean> updateAiMessage() throws SQLException {
        // The body is parsed before the id parameters are read, so a bad body fails first.
        UpdateAIMessageRequest updateRequest = getRequestBodyWithNullCheck(UpdateAIMessageRequest.class);
        boolean updated = chat.updateMessage(requestIdentity.current(), articleId(), taskId(), updateRequest, sessionId());
        return new ApiStandardResponse<>(updated);
    }

    /**
     * 清空当前会话、任务或文章维度下保存的全部 AI 消息。
     */
    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.clearMessages")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<Boolean> clearAiMessages() throws SQLException {
        // A failed clear is reported by throwing AIMessageSaveException rather than by returning
        // false. Only success reaches the localized message below.
        boolean cleared = chat.clearConversation(requestIdentity.current(), articleId(), taskId(), sessionId());
        if (!cleared) {
            throw new AIMessageSaveException();
        }
        return new ApiStandardResponse<>(true, I18nUtil.getAdminBackendStringFromRes("admin.ai.messages.clear.success"));
    }

    /**
     * 与清空入口使用同一标识链路。
     */
    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "assistant.exportMessages")
    @RequestMethod(method = HttpMethod.GET)
    public ApiStandardResponse<ArticleAIMessageExportResponse> exportAiMessages() throws SQLException {
        return new ApiStandardResponse<>(chat.exportConversation(requestIdentity.current(), articleId(), taskId(), sessionId()));
    }


    @ResponseBody
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, articleQuery = true, descriptionKey = "article.applyCover")
    public ApiStandardResponse<UploadFileResponse> applyCover() throws SQLException {
        // 把 AI 生成的封面图交给上传服务保存。
        ApplyArticleCoverRequest coverRequest = getRequestBodyWithNullCheck(ApplyArticleCoverRequest.class);
        // The arguments are evaluated left to right, so the cover body is parsed before
        // aiContextId checks the id and task parameters. As a result, this call needs an article
        // id and no task id.
        UploadFileResponse uploadFileResponse = aIImageService.applyArticleCover(requestIdentity.current(),
                AdminTokenThreadLocal.getUser(), coverRequest, getRequest(), aiContextId(), sessionId(), uploadService);
        return new ApiStandardResponse<>(uploadFileResponse);
    }

}
