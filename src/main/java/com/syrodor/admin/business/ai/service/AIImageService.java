/*
 * Generates an article cover image through the site's image connection, stores the bytes as a
 * temporary upload for the revalidated account, and records a markdown image reply in that
 * account's conversation session. applyArticleCover checks the prompt and then calls draw. draw
 * POSTs to images/generations and takes the first result, either as inline Base64 or by
 * downloading its URL. The HTTP client and Gson come from AIService. A non-200 generation answer
 * raises AIRequestException, an unparsable answer raises AIResponseException, and I/O or
 * interruption failures raise AIImageDownloadException.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.util.StringUtils;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.ai.exception.AIImageDownloadException;
import com.syrodor.admin.business.ai.exception.AIRequestException;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.exception.UnsupportedAIImageGenerationException;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.request.ApplyArticleCoverRequest;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.admin.business.rest.response.UploadFileResponse;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpResponse;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;

/** The assistant's images: a cover drawn by the image connection and saved as an upload. */
public class AIImageService extends AIService {
    private final AIConfigService config;
    private final AIConversationService conversations;
    private final AccountIdentityService identities;

    @Inject
    public AIImageService(UserPreferenceService userPreferenceService, AIConfigService aIConfigService, DbFileService dbFileService,
                          AIConversationService conversations, AccountIdentityService identities) {
        this.config = aIConfigService;
        this.conversations = conversations;
        this.identities = identities;
    }

    /** Draws the cover of the prompt, saves it as the actor's upload and notes it in the conversation. */
    public UploadFileResponse applyArticleCover(AccountAccess actor, AdminTokenVO token, ApplyArticleCoverRequest cover,
                                                HttpRequest request, long contextId, String sessionId, UploadService uploads)
            throws SQLException {
        // The account returned by revalidation, not the one passed in, owns the upload and the
        // conversation entry.
        AccountAccess current = identities.revalidate(actor);
        // The prompt must be non-blank and at most 4000 characters, so a 4001-character prompt is
        // refused before any network call.
        if (cover.prompt == null || cover.prompt.isBlank() || cover.prompt.length() > 4000) {
            throw new ArgsException("prompt");
        }
        // The drawing happens before anything is saved, so a failed generation leaves neither an
        // upload nor a conversation entry.
        byte[] image = draw(config.ai(), cover.prompt);
        UploadFileResponse saved = new UploadFileResponse();
        // The saved path is prefixed with the request's context path so that the URL resolves
        // under the deployed application.
        saved.url = request.getContextPath() + uploads.saveTemporary(current, image, "cover.png");
        // Closing brackets are stripped so the prompt cannot end the markdown alt text early. For
        // example, the prompt "a [red] cat" becomes the alt text "a [red cat".
        AIResponseEntry.AIContentEntry entry = new AIResponseEntry.AIContentEntry("assistant", "![" + cover.prompt.replace("]", "")
                + "](" + saved.url + ")");
        // Each entry gets a fresh random id and the current time in epoch milliseconds.
        entry.setMessageId(UUID.randomUUID().toString());
        entry.setCreatedAt(System.currentTimeMillis());
        // A negative context id is clamped to 0, so -5 is stored under context 0.
        conversations.captureAccount(current.getUserId()).captureSession(sessionId).append(Math.max(contextId, 0L), null, entry);
        return saved;
    }

    /** The PNG that the image connection draws for the prompt: given as Base64, or at a URL that is downloaded. */
    private byte[] draw(AIWebSiteInfo info, String prompt) {
        // Without an image provider the request is refused before validation or any network call.
        if (info.getAi_image_provider() == null) {
            throw new UnsupportedAIImageGenerationException("no image connection");
        }
        info.validateImageConnection();
        JsonObject body = new JsonObject();
        body.addProperty("model", info.getAi_image_model());
        body.addProperty("prompt", prompt);
        body.addProperty("n", 1);
        // An empty normalized base URL falls back to the provider's default base, and
        // /images/generations is appended in both cases.
        String base = AIWebSiteInfo.normalizeBaseUrl(info.getAi_image_base_url());
        // If generation takes longer than five minutes, send fails with a timeout, which is an
        // IOException and is reported below as a download failure.
        java.net.http.HttpRequest.Builder call = java.net.http.HttpRequest.newBuilder(URI.create((base.isEmpty()
                        ? info.getAi_image_provider().getDefaultBaseUrl() : base) + "/images/generations"))
                .timeout(Duration.ofMinutes(5)).header("Content-Type", "application/json")
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(gson.toJson(body)));
        // The bearer header is sent only when an image API key is set.
        if (StringUtils.isNotEmpty(info.getAi_image_api_key())) {
            call.header("Authorization", "Bearer " + info.getAi_image_api_key());
        }
        try {
            HttpResponse<String> answer = client().send(call.build(), HttpResponse.BodyHandlers.ofString());
            // Only exactly 200 counts as success, so any other status, including other 2xx codes,
            // is reported with its code.
            if (answer.statusCode() != 200) {
                throw new AIRequestException("AI image request failed", answer.statusCode());
            }
            JsonObject image;
            try {
                // A non-JSON body, a missing data array, an empty array or a non-object element
                // each throw a runtime exception, and all of these are reported as an invalid
                // answer.
                image = JsonParser.parseString(answer.body()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            } catch (RuntimeException invalid) {
                throw new AIResponseException("Invalid image answer");
            }
            // When both fields are present, inline Base64 is used and the URL is ignored.
            if (image.has("b64_json")) {
                return Base64.getDecoder().decode(image.get("b64_json").getAsString());
            }
            // The download is a plain GET with a one-minute timeout and no Authorization header.
            HttpResponse<byte[]> download = client().send(java.net.http.HttpRequest.newBuilder(URI.create(image.get("url").getAsString()))
                    .timeout(Duration.ofMinutes(1)).build(), HttpResponse.BodyHandlers.ofByteArray());
            if (download.statusCode() != 200) {
                throw new AIImageDownloadException("status " + download.statusCode());
            }
            return download.body();
        } catch (IOException error) {
            throw new AIImageDownloadException(error.getMessage());
        } catch (InterruptedException error) {
            // The interrupt flag is restored so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new AIImageDownloadException("interrupted");
        }
    }
}
