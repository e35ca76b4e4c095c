/*
 * Formats chat frames and failures as server-sent events on an output stream. event writes the
 * name and Gson JSON data in UTF-8 and flushes, so each frame reaches the client at once; error
 * maps an exception to a short code and sends it as an error event.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syrodor.admin.business.ai.exception.AIFileInputException;
import com.syrodor.admin.business.ai.exception.AIIncompleteResponseException;
import com.syrodor.admin.business.ai.exception.AIMessageSaveException;
import com.syrodor.admin.business.ai.exception.AIRequestException;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.rest.response.AdminSsePayloads;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;

/** Writes the chat's server-sent events: "event: name" and one line of JSON data each. */
public class AIChatSseWriter {
    private final Gson gson = new Gson();

    @Inject
    public AIChatSseWriter() {
    }

    void event(OutputStream out, String name, Object payload) throws IOException {
        // Compact Gson output holds no raw line breaks, so the JSON stays on a single data line;
        // the blank line ends the frame.
        out.write(("event: " + name + "\ndata: " + gson.toJson(payload) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** An error event with the message of what went wrong. */
    void error(OutputStream out, Exception error) throws IOException {
        // The tests run in order and the first match wins. HttpTimeoutException is an IOException,
        // so it must be tested before the IOException branch or it would show as
        // providerRequestFailed; anything unmatched becomes request.
        String code = error instanceof PermissionErrorException ? "permission"
                : error instanceof AIMessageSaveException ? "saveFailed"
                : error instanceof HttpTimeoutException ? "requestTimeout"
                : error instanceof AIIncompleteResponseException ? "responseIncomplete"
                : error instanceof AIRequestException || error instanceof IOException ? "providerRequestFailed"
                : error instanceof AIResponseException || error instanceof JsonParseException ? "providerResponseInvalid"
                : error instanceof AIFileInputException ? "fileInputFailed" : "request";
        event(out, "error", AdminSsePayloads.error(1, AIChatErrorMessages.message(code)));
    }
}
