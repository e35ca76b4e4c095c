/*
 * Maps an editor tool name to a fixed English task. It then appends the article's title and
 * markdown to form the prompt for the assistant.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.ai.exception.UnsupportedAIToolException;
import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;

/** The editor's AI tools: what the assistant is asked to write for each, about the article as it is now. */
public class AIToolService {
    /**
     * Map.of makes the map immutable, and a new tool needs an entry here or instruction refuses
     * it.
     */
    private static final Map<String, String> TASKS = Map.of(
            "title", "Suggest a title for the article. Answer with the title only.",
            "digest", "Write a summary of the article in at most 200 characters. Answer with the summary only.",
            "keywords", "Suggest up to five keywords for the article, separated by commas. Answer with the keywords only.",
            "publishCheck", "Check the article before it is published against this checklist and list what needs fixing: ");

    @Inject
    public AIToolService(AIConfigService aIConfigService) {
    }

    String instruction(String tool, GenerateArticleFieldRequest article) {
        String task = TASKS.get(tool);
        if (task == null) {
            throw new UnsupportedAIToolException(tool);
        }
        // Only publishCheck gets the checklist, placed right after its trailing colon. Null fields
        // become empty strings, so a null title yields "Title: " with nothing after it.
        return task + ("publishCheck".equals(tool) ? Objects.toString(article.checklist, "") : "")
                + "\nTitle: " + Objects.toString(article.title, "") + "\nArticle:\n" + Objects.toString(article.markdown, "");
    }
}
