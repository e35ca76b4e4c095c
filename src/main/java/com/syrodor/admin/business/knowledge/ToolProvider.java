package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonObject;

import java.util.List;

/// Exposes tool definitions and calls tools by name.
public interface ToolProvider {
    List<KnowledgeModels.Tool> definitions(String language) throws Exception;

    Object call(String name, JsonObject arguments) throws Exception;
}
