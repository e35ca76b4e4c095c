/*
 * Holds the OpenAI responses API's request, tools and output items for Gson. Field names are the
 * API's own snake_case keys. One Item type stands for every input and output kind, and type
 * decides which fields are set. The Response's status and incomplete_details show whether output
 * stopped early.
 */
package com.syrodor.admin.business.ai.model;

import com.google.gson.JsonObject;

import java.util.List;

/** The request and output items of the OpenAI responses API, in its own names. */
public final class OpenAIResponses {

    private OpenAIResponses() {
    }

    public static class Request {
        public String model;
        public String instructions;
        public List<Item> input;
        public List<Tool> tools;
        public String tool_choice;
        public Boolean stream;
        public Integer max_output_tokens;
        /**
         * Passed through as raw JSON, so any reasoning options the API accepts can be set without
         * a matching class.
         */
        public JsonObject reasoning;
    }

    public static class Tool {
        public String type = "function";
        public String name;
        public String description;
        public JsonObject parameters;
    }

    /** An input or output item: a message, a function call, its output or a reasoning item. */
    public static class Item {
        public String type;
        public String id;
        public String role;
        public List<Content> content;
        public String call_id;
        public String name;
        public String arguments;
        public String output;
        public List<Content> summary;
        public String encrypted_content;
    }

    public static class Content {
        public String type;
        public String text;
        public String image_url;
        public String filename;
        public String file_data;

        /**
         * Sets only type and text; image and file parts fill the other fields afterwards.
         */
        public Content(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    public static class Response {
        public String status;
        public List<Item> output;
        /**
         * Set together with a non-complete status; reason says why the output stopped.
         */
        public IncompleteDetails incomplete_details;
    }

    public static class IncompleteDetails {
        public String reason;
    }
}
