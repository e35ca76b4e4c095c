/*
 * Maps each instruction prompt to a Markdown file on the classpath and loads it as one line of
 * text on demand. Each constant stores only its resource path; text() reads and normalizes the
 * file afresh on every call, and resources() lists every path in declaration order.
 */
package com.syrodor.admin.business.ai.prompt;

import com.syrodor.admin.business.ai.exception.AIPromptResourceException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum AIInstructionPrompt {
    BLOG_ASSISTANT("blog-assistant"),
    BLOG_TOOLS_ENABLED("blog-tools-enabled"),
    BLOG_TOOLS_DISABLED("blog-tools-disabled"),
    WRITING_ASSISTANT("writing-assistant"),
    WRITING_INPUT_TOOL("writing-input-tool"),
    TASK_CONTEXT("assistant-task-context"),
    REFERENCE_CONTEXT("assistant-reference-context"),
    AUTOMATION_PROPOSAL("automation-proposal"),
    SCHEDULED_WRITING("scheduled-writing"),
    SCHEDULED_WRITING_DRAFTS_ALLOWED("scheduled-writing-drafts-allowed"),
    SCHEDULED_WRITING_DRAFTS_DISABLED("scheduled-writing-drafts-disabled");

    private final String resource;

    AIInstructionPrompt(String name) {
        // For example "blog-assistant" becomes "/ai-prompts/blog-assistant.md"; the leading slash
        // makes getResourceAsStream resolve from the classpath root rather than this package.
        this.resource = "/ai-prompts/" + name + ".md";
    }

    public String text() {
        try (InputStream input = AIInstructionPrompt.class.getResourceAsStream(resource)) {
            if (input == null) {
                throw new AIPromptResourceException(resource);
            }
            // Each line is stripped and blank lines are dropped before joining with single spaces,
            // so "  A\n\n B " yields "A B".
            var text = new String(input.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .map(String::strip)
                    .filter(line -> !line.isEmpty())
                    .collect(Collectors.joining(" "));
            // A file holding only whitespace fails the same way as a missing one.
            if (text.isEmpty()) {
                throw new AIPromptResourceException(resource);
            }
            return text;
        } catch (IOException error) {
            // initCause is needed because this exception offers only a detail constructor; an
            // IOException from reading or closing is wrapped with the path.
            var failure = new AIPromptResourceException(resource);
            failure.initCause(error);
            throw failure;
        }
    }

    public static List<String> resources() {
        return Arrays.stream(values()).map(prompt -> prompt.resource).collect(Collectors.toList());
    }
}
