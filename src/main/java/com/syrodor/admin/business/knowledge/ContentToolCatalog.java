/*
 * Holds the argument schemas of the six content tools, builds each tool with localized title and
 * description, and checks a call's arguments. tool() turns a compact schema string into a full
 * JSON object schema. validate() walks that built schema, so the only keywords enforced are the
 * ones allowed() reads: type, maxLength, enum, minimum and maximum, plus the required list. Error
 * text comes from the admin back-end resources.
 */
package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.util.AdminLanguageContext;
import com.syrodor.util.I18nUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The content tools: their argument schemas, descriptions, and the check of a call's arguments. */
public final class ContentToolCatalog {
    /**
     * Each value is "properties|required" written with single quotes. Gson's JsonParser parses
     * leniently and accepts the single quotes. tool() splits the value on the one '|', so no
     * schema may contain a second '|'.
     */
    private static final Map<String, String> SCHEMAS = new LinkedHashMap<>();

    static {
        SCHEMAS.put("search_articles", "{'query':{'type':'string','maxLength':200},'limit':{'type':'integer','minimum':1,'maximum':20}}|['query']");
        SCHEMAS.put("read_article", "{'articleId':{'type':'integer','minimum':1},'length':{'type':'integer','minimum':1,'maximum':20000}}|['articleId']");
        SCHEMAS.put("get_article", "{'articleId':{'type':'integer','minimum':1}}|['articleId']");
        // An empty properties object with an empty required list means any argument at all is
        // refused.
        SCHEMAS.put("list_categories", "{}|[]");
        SCHEMAS.put("list_tags", "{}|[]");
        SCHEMAS.put("create_article", "{'title':{'type':'string','maxLength':256},'markdown':{'type':'string'},"
                + "'categoryId':{'type':'integer','minimum':1},'status':{'type':'string','enum':['draft','published']}}"
                + "|['title','markdown','categoryId']");
    }

    /**
     * Set.copyOf takes an unmodifiable snapshot of the keys. It must stay below the static block,
     * because static initializers run in textual order and a copy taken earlier would be empty.
     */
    public static final Set<String> NAMES = Set.copyOf(SCHEMAS.keySet());

    private ContentToolCatalog() {
    }

    /**
     * A name missing from SCHEMAS makes get return null and split throw a NullPointerException, so
     * callers pass only catalog names.
     */
    static KnowledgeModels.Tool tool(String name) {
        KnowledgeModels.Tool tool = new KnowledgeModels.Tool();
        tool.name = name;
        tool.description = I18nUtil.getAdminBackendStringFromRes("admin.mcp.tool." + name + ".description");
        // The pipe is escaped because split takes a regular expression, in which a bare '|' means
        // alternation.
        String[] schema = SCHEMAS.get(name).split("\\|");
        // additionalProperties false tells the model that no other names are accepted; validate
        // enforces the same rule itself.
        tool.inputSchema = JsonParser.parseString("{'type':'object','properties':" + schema[0] + ",'required':" + schema[1]
                + ",'additionalProperties':false}").getAsJsonObject();
        tool.annotations = new KnowledgeModels.Annotations();
        tool.annotations.title = I18nUtil.getAdminBackendStringFromRes("admin.mcp.tool." + name + ".title");
        // create_article is the only tool not marked read-only.
        tool.annotations.readOnlyHint = !name.equals("create_article");
        return tool;
    }

    /** Refuses arguments that the tool's schema does not allow: unknown or missing names, wrong types or values. */
    public static void validate(KnowledgeModels.Tool tool, JsonObject arguments, String language) {
        // invalid() builds its message while this context is open, so the message is in the given
        // language. The try-with-resources closes the context on every exit, including the throw.
        try (AdminLanguageContext ignored = AdminLanguageContext.open(language)) {
            JsonObject properties = tool.inputSchema.getAsJsonObject("properties");
            // Given arguments are checked before required ones, so a bad value is reported ahead
            // of a missing name. For example, get_article with {"articleId":0} fails on articleId
            // because of its minimum of 1.
            for (String name : arguments.keySet()) {
                if (!properties.has(name) || !allowed(properties.getAsJsonObject(name), arguments.get(name))) {
                    throw invalid(name);
                }
            }
            // Schemas built by tool() always have "required"; the check covers other Tool objects
            // passed in.
            if (tool.inputSchema.has("required")) {
                for (JsonElement name : tool.inputSchema.getAsJsonArray("required")) {
                    if (!arguments.has(name.getAsString())) {
                        throw invalid(name.getAsString());
                    }
                }
            }
        }
    }

    private static boolean allowed(JsonObject schema, JsonElement value) {
        // Objects, arrays and JSON null are refused, so an optional argument sent as null fails
        // instead of counting as absent.
        if (!value.isJsonPrimitive()) {
            return false;
        }
        // Every type other than "string" is checked as an integer; the schemas here use only those
        // two types.
        String type = schema.get("type").getAsString();
        if (type.equals("string")) {
            // contains compares JsonPrimitive values, so status "draft" passes while "Draft" or a
            // number does not.
            return value.getAsJsonPrimitive().isString()
                    && (!schema.has("maxLength") || value.getAsString().length() <= schema.get("maxLength").getAsInt())
                    && (!schema.has("enum") || schema.getAsJsonArray("enum").contains(value));
        }
        // A number passes only if its double value is whole: 3.0 passes, 2.5 fails, and the string
        // "5" fails because it is not a number.
        if (!value.getAsJsonPrimitive().isNumber() || value.getAsDouble() != Math.rint(value.getAsDouble())) {
            return false;
        }
        // Both bounds are inclusive. For search_articles a limit of 20 passes and 21 fails.
        return (!schema.has("minimum") || value.getAsLong() >= schema.get("minimum").getAsLong())
                && (!schema.has("maximum") || value.getAsLong() <= schema.get("maximum").getAsLong());
    }

    private static IllegalArgumentException invalid(String name) {
        // The message is the localized prefix, then ": ", then the argument's name.
        return new IllegalArgumentException(I18nUtil.getAdminBackendStringFromRes("admin.mcp.validation.arguments") + ": " + name);
    }
}
