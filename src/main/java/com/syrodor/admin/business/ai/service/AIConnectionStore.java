/*
 * Keeps the site's list of named text and image AI connections alongside the active provider
 * settings, all stored as website name/value rows. The constructor reads those rows once, parses
 * the JSON connection list and folds each active setting into it, so the active text and image
 * entries are the same objects held in the list. save, updateConnection and saveGlobal change the
 * in-memory list and the active choices. saveConfiguration and saveAtomically then write the JSON,
 * the active ids and any changed setting keys in one UPDATE statement.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.hibegin.common.dao.ResultBeanUtils;
import com.hibegin.common.util.BeanUtil;
import com.hibegin.common.util.StringUtils;
import com.syrodor.admin.business.ai.exception.AIActiveConnectionException;
import com.syrodor.admin.business.ai.model.AIProviderType;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.request.AIConnectionRequest;
import com.syrodor.admin.business.rest.request.AIGlobalSettingsRequest;
import com.syrodor.admin.business.rest.request.AISettingsRequest;
import com.syrodor.admin.business.rest.response.AIConnectionResponse;
import com.syrodor.admin.business.rest.response.AIWebSiteInfoResponse;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.repository.WebSiteRepository;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public final class AIConnectionStore {
    /**
     * These are the website row names for the serialized connection list and for the ids of the
     * active text and image connections.
     */
    static final String CONNECTIONS = "ai_connections";
    static final String TEXT_ID = "ai_connection_id";
    static final String IMAGE_ID = "ai_image_connection_id";
    private static final String TEXT = "text";
    private static final String IMAGE = "image";
    private static final Gson JSON = new Gson();
    private static final int MAX_CONNECTIONS = 64;
    /**
     * These are the rows the constructor loads: the plain AI setting keys plus the three
     * connection rows that the static block appends.
     */
    private static final List<String> KEYS = new ArrayList<>(AIConfigService.AI_WEBSITE_INFO_KEYS);

    static {
        KEYS.addAll(List.of(CONNECTIONS, TEXT_ID, IMAGE_ID));
    }

    private final WebSiteRepository websites;
    /**
     * Holds the normalized active settings as loaded at construction; nothing in this class
     * reassigns it afterwards.
     */
    final AIWebSiteInfo current;
    private final List<Connection> connections;
    /**
     * text and image are the active connections, or null when that kind has no provider set. Each
     * is the same object held in connections, which is why updateConnection can compare them with
     * ==.
     */
    private final Connection text;
    private final Connection image;

    /**
     * A stored connection, serialized by Gson with these field names as JSON keys. readConnections
     * and the SAVE action accept only "text" or "image" for ai_kind.
     */
    public static class Connection {
        public String ai_connection_id;
        public String ai_connection_name;
        public String ai_kind;
        public AIProviderType ai_provider;
        public String ai_model;
        public String ai_base_url;
        public String ai_api_key;

        AIConnectionResponse response() {
            AIConnectionResponse value = BeanUtil.convert(this, AIConnectionResponse.class);
            // hasAiApiKey is set after the field copy and reflects whether ai_api_key is
            // non-empty.
            value.hasAiApiKey = StringUtils.isNotEmpty(ai_api_key);
            return value;
        }
    }

    AIConnectionStore(WebSiteRepository websites) {
        this.websites = websites;
        // All KEYS are fetched in one lookup. Rows that are absent come back as null map entries
        // and become "" below.
        Map<String, Object> values = websites.getWebSiteByNameIn(KEYS);
        current = AIConfigService.normalizeAIWebSiteInfo(ResultBeanUtils.convert(values, AIWebSiteInfo.class));
        String saved = Objects.toString(values.get(CONNECTIONS), "");
        connections = readConnections(saved);
        // Text is overlaid before image, and both run after connections is built, because
        // overlayCurrent looks up entries in the list and upserts into it.
        text = overlayCurrent(current, false, Objects.toString(values.get(TEXT_ID), ""));
        image = overlayCurrent(current, true, Objects.toString(values.get(IMAGE_ID), ""));
    }

    private static List<Connection> readConnections(String saved) {
        // A blank or missing list starts empty instead of failing.
        if (saved.isBlank()) return new ArrayList<>();
        try {
            Connection[] entries = JSON.fromJson(saved, Connection[].class);
            // A JSON null, or more than MAX_CONNECTIONS (64) entries, is treated the same as
            // malformed input.
            if (entries == null || entries.length > MAX_CONNECTIONS) throw new IllegalArgumentException();
            Set<String> ids = new HashSet<>();
            for (Connection entry : entries) {
                // Each entry needs a provider, a kind of "text" or "image", and a non-null id not
                // seen before. For example, two entries with the id "a" fail on the second one.
                if (entry == null || entry.ai_provider == null || (!TEXT.equals(entry.ai_kind) && !IMAGE.equals(entry.ai_kind))
                        || entry.ai_connection_id == null || !ids.add(entry.ai_connection_id)) {
                    throw new IllegalArgumentException();
                }
            }
            return new ArrayList<>(Arrays.asList(entries));
        } catch (RuntimeException invalid) {
            throw new ArgsException(CONNECTIONS);
        }
    }

    // Merges the currently active settings into the stored connection list, reusing a saved entry when it matches
    private Connection overlayCurrent(AIWebSiteInfo info, boolean image, String id) {
        Connection active = fromSettings(info, image);
        // No active provider for this kind means there is no active connection, and nothing is
        // added to the list.
        if (active.ai_provider == null) {
            return null;
        }
        Connection saved = find(id, image);
        // The saved entry is reused only when provider, normalized base URL and API key all match.
        // A changed key alone produces a new placeholder entry, and the old saved entry stays in
        // the list.
        if (saved != null && sameEndpoint(active, saved) && Objects.equals(active.ai_api_key, saved.ai_api_key)) {
            active.ai_connection_id = saved.ai_connection_id;
            active.ai_connection_name = saved.ai_connection_name;
        } else {
            // saveConfiguration swaps placeholder ids for random UUIDs before anything is written.
            active.ai_connection_id = image ? "current-image" : "current-text";
            active.ai_connection_name = active.ai_provider.name().toLowerCase(Locale.ROOT);
        }
        // upsert replaces any entry with the same id, so a reused id swaps the saved object for
        // this one.
        upsert(active);
        return active;
    }

    void fillResponse(AIWebSiteInfoResponse response) {
        response.ai_connections = connections.stream().map(Connection::response).collect(Collectors.toList());
        response.ai_connection_id = text == null ? null : text.ai_connection_id;
        response.ai_image_connection_id = image == null ? null : image.ai_connection_id;
    }

    /**
     * Builds settings that hold only the chosen connections' values. For example, a null
     * ai_connection_id keeps the active text connection, while "" leaves the text fields unset.
     */
    AIWebSiteInfo retainedSettings(AISettingsRequest request) {
        AIWebSiteInfo retained = new AIWebSiteInfo();
        apply(retained, selected(request.ai_connection_id, false), false);
        apply(retained, selected(request.ai_image_connection_id, true), true);
        return retained;
    }

    private Connection selected(String id, boolean image) {
        // A null id means keep the active connection and "" means none. Any other id must exist
        // with the matching kind, or the request fails with that kind's id key.
        if (id == null) return image ? this.image : text;
        if (id.isEmpty()) return null;
        Connection selected = find(id, image);
        if (selected == null) throw new ArgsException(image ? IMAGE_ID : TEXT_ID);
        return selected;
    }

    void save(AISettingsRequest request) throws SQLException {
        // Each kind is built from the request's own settings. A kind with no provider yields null
        // and leaves the list untouched for that kind.
        Connection nextText = updated(request, false, request.ai_connection_id, request.ai_connection_name);
        Connection nextImage = updated(request, true, request.ai_image_connection_id, request.ai_image_connection_name);
        if (nextText != null) upsert(nextText);
        if (nextImage != null) upsert(nextImage);
        // The request is converted through AIWebSiteInfo into a map, cut down to the AI setting
        // keys, and padded with null for any key it lacks, so those rows are cleared.
        Map<String, Object> values = new LinkedHashMap<>(BeanUtil.convert(BeanUtil.convert(request, AIWebSiteInfo.class), Map.class));
        values.keySet().retainAll(AIConfigService.AI_WEBSITE_INFO_KEYS);
        for (String key : AIConfigService.AI_WEBSITE_INFO_KEYS) values.putIfAbsent(key, null);
        saveConfiguration(values, nextText, nextImage);
    }

    void updateConnection(AIConnectionRequest request) throws SQLException {
        Connection nextText = text;
        Connection nextImage = image;
        Map<String, Object> values = new LinkedHashMap<>();
        // Every branch, including the default one, only changes the in-memory state.
        // saveConfiguration afterwards always rewrites the list and the active ids.
        switch (request.action) {
            case SAVE -> {
                if (!TEXT.equals(request.ai_kind) && !IMAGE.equals(request.ai_kind)) {
                    throw new ArgsException("ai_kind");
                }
                // An empty id creates a new connection. A given id must already exist with the
                // requested kind.
                Connection previous = StringUtils.isEmpty(request.ai_connection_id) ? null : requireConnection(request);
                Connection connection = updatedConnection(request, previous);
                upsert(connection);
                // Editing the active connection of a kind also rewrites that kind's setting rows,
                // so they keep matching the edited entry.
                if (previous != null && previous == text) { nextText = connection; putActiveSettings(values, nextText, false); }
                else if (previous != null && previous == image) { nextImage = connection; putActiveSettings(values, nextImage, true); }
            }
            case ACTIVATE -> {
                Connection connection = requireConnection(request);
                // Activation validates the entry again, because entries from the stored JSON were
                // checked only for kind, provider and id.
                validateConnection(connection);
                boolean forImage = IMAGE.equals(connection.ai_kind);
                if (forImage) nextImage = connection; else nextText = connection;
                putActiveSettings(values, connection, forImage);
            }
            case DELETE -> {
                Connection connection = requireConnection(request);
                // An active connection cannot be deleted. It has to stop being active first,
                // either by activating another connection or, for image, through DISABLE_IMAGE.
                if (connection == text || connection == image) throw new AIActiveConnectionException();
                connections.remove(connection);
            }
            case DISABLE_IMAGE -> {
                // A given id must name the active image connection. An empty id disables whatever
                // image connection is active.
                if (StringUtils.isNotEmpty(request.ai_connection_id)
                        && (image == null || !Objects.equals(request.ai_connection_id, image.ai_connection_id))) {
                    throw new ArgsException(IMAGE_ID);
                }
                nextImage = null;
                // Passing null writes null to all four ai_image_ setting rows.
                putActiveSettings(values, null, true);
            }
            default -> {
            }
        }
        saveConfiguration(values, nextText, nextImage);
    }

    void saveGlobal(AIGlobalSettingsRequest request) throws SQLException {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("ai_prompt", request.ai_prompt);
        values.put("ai_max_completion_tokens", request.ai_max_completion_tokens);
        // Reasoning is written only when present. The prompt and the token limit are always
        // written, even when null.
        if (request.ai_reasoning_enabled != null) {
            values.put("ai_reasoning_enabled", request.ai_reasoning_enabled);
        }
        saveAtomically(values);
    }

    private Connection requireConnection(AIConnectionRequest request) {
        // Kind is matched only when the request supplies one. A miss reports the text id key for
        // either kind.
        return connections.stream()
                .filter(connection -> Objects.equals(connection.ai_connection_id, request.ai_connection_id))
                .filter(connection -> request.ai_kind == null || request.ai_kind.equals(connection.ai_kind))
                .findFirst().orElseThrow(() -> new ArgsException(TEXT_ID));
    }

    private static Connection updatedConnection(AIConnectionRequest request, Connection previous) {
        Connection next = new Connection();
        // An edit keeps the previous id, so upsert replaces the old entry in place.
        next.ai_connection_id = previous == null ? UUID.randomUUID().toString() : previous.ai_connection_id;
        next.ai_kind = request.ai_kind;
        next.ai_provider = request.ai_provider;
        next.ai_model = request.ai_model;
        next.ai_base_url = AIWebSiteInfo.normalizeBaseUrl(request.ai_base_url);
        next.ai_api_key = request.ai_api_key == null || request.ai_api_key.isBlank() ? "" : request.ai_api_key;
        // A blank key means keep the previous key, but only while the provider and the normalized
        // base URL are unchanged. For example, changing the base URL with a blank key leaves the
        // key empty.
        if (next.ai_api_key.isEmpty() && previous != null && sameEndpoint(next, previous)) next.ai_api_key = previous.ai_api_key;
        validateConnection(next);
        // Trimming happens after validation, so validation sees the model exactly as it was sent.
        next.ai_model = next.ai_model.trim();
        next.ai_connection_name = connectionName(request.ai_connection_name, previous, next.ai_provider);
        return next;
    }

    private static void validateConnection(Connection connection) {
        boolean forImage = IMAGE.equals(connection.ai_kind);
        AIWebSiteInfo info = new AIWebSiteInfo();
        // The provider is checked first, because apply and the kind-specific validators then run
        // on the filled AIWebSiteInfo.
        if (connection.ai_provider == null) throw new ArgsException("ai_provider");
        apply(info, connection, forImage);
        if (forImage) info.validateImageConnection(); else info.validateTextConnection();
        // Either a base URL or an API key is required. If both are empty, the request fails naming
        // the API key field.
        if (StringUtils.isEmpty(connection.ai_base_url) && StringUtils.isEmpty(connection.ai_api_key)) {
            throw new ArgsException("ai_api_key");
        }
    }

    private static void putActiveSettings(Map<String, Object> values, Connection connection, boolean image) {
        // A text connection writes ai_provider, ai_model, ai_base_url and ai_api_key; an image
        // connection writes the ai_image_ equivalents. A null connection writes null to all four.
        String prefix = image ? "ai_image_" : "ai_";
        values.put(prefix + "provider", connection == null ? null : connection.ai_provider);
        values.put(prefix + "model", connection == null ? null : connection.ai_model);
        values.put(prefix + "base_url", connection == null ? null : connection.ai_base_url);
        values.put(prefix + "api_key", connection == null ? null : connection.ai_api_key);
    }

    private void saveConfiguration(Map<String, Object> values, Connection nextText, Connection nextImage) throws SQLException {
        // Placeholder ids of the active settings get a permanent id before persisting
        for (Connection connection : connections) {
            // This loop must run before the ids are put below. The active connections are the same
            // objects as the list entries, so an id of "current-text" becomes one UUID in both the
            // list and the TEXT_ID row.
            if (connection.ai_connection_id.startsWith("current-")) connection.ai_connection_id = UUID.randomUUID().toString();
        }
        String serialized = asciiJson(JSON.toJson(connections));
        // The limits are checked on the escaped text: at most 64 entries and 60,000 characters.
        // Exceeding either fails before any row is written.
        if (connections.size() > MAX_CONNECTIONS || serialized.length() > 60_000) {
            throw new ArgsException(CONNECTIONS);
        }
        values.put(CONNECTIONS, serialized);
        // An empty id only means there is no saved entry to match. Whether a kind is active on
        // reload depends on its provider setting row.
        values.put(TEXT_ID, nextText == null ? "" : nextText.ai_connection_id);
        values.put(IMAGE_ID, nextImage == null ? "" : nextImage.ai_connection_id);
        saveAtomically(values);
    }

    private Connection updated(AISettingsRequest request, boolean image, String id, String name) {
        Connection next = fromSettings(request, image);
        if (next.ai_provider == null) return null;
        Connection selected = selected(id, image);
        boolean reuse = selected != null && sameEndpoint(next, selected);
        next.ai_connection_id = reuse ? selected.ai_connection_id : UUID.randomUUID().toString();
        next.ai_connection_name = connectionName(name, reuse ? selected : null, next.ai_provider);
        return next;
    }

    private static String connectionName(String name, Connection previous, AIProviderType provider) {
        // A blank name falls back to the previous name, and then to the provider constant's name
        // in lower case. A given name is trimmed, so "  Work " becomes "Work".
        String connectionName = name == null || name.isBlank() ? previous == null || StringUtils.isEmpty(previous.ai_connection_name)
                ? provider.name().toLowerCase(Locale.ROOT) : previous.ai_connection_name : name.trim();
        // Names longer than 80 characters after trimming are rejected.
        if (connectionName.length() > 80) throw new ArgsException("ai_connection_name");
        return connectionName;
    }

    // Creates missing keys first, then writes all values in a single UPDATE statement
    private void saveAtomically(Map<String, Object> values) throws SQLException {
        // Missing rows are created with null first, because the UPDATE below only changes rows
        // that already exist.
        for (String key : values.keySet()) if (websites.findByName(key) == null) websites.updateByKV(key, null);
        StringBuilder sql = new StringBuilder("UPDATE website SET value=CASE name");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            sql.append(" WHEN ? THEN ?");
            args.add(value.getKey());
            Object entry = value.getValue();
            // Numbers are written as whole-number strings, so 4096.0 becomes "4096" and any
            // fraction is dropped. A null value stays SQL NULL.
            args.add(entry instanceof Number ? Long.toString(((Number) entry).longValue()) : entry == null ? null : entry.toString());
        }
        // With two keys, the statement becomes CASE name WHEN ? THEN ? WHEN ? THEN ? ELSE value
        // END, updatedAt=?, version=version+1 WHERE name IN (?,?). The arguments run key1, value1,
        // key2, value2, the timestamp, key1, key2.
        sql.append(" ELSE value END, updatedAt=?, version=version+1 WHERE name IN (");
        args.add(new Timestamp(System.currentTimeMillis()));
        sql.append(String.join(",", Collections.nCopies(values.size(), "?"))).append(")");
        args.addAll(values.keySet());
        if (!websites.execute(sql.toString(), args.toArray())) throw new SQLException("AI settings were not saved");
    }

    // Escapes non-ASCII characters so the stored JSON is plain ASCII
    private static String asciiJson(String json) {
        StringBuilder result = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c > 127) result.append(String.format("\\u%04x", (int) c)); else result.append(c);
        }
        return result.toString();
    }

    private Connection find(String id, boolean image) {
        // Both id and kind must match, so an id that belongs to the other kind is not found.
        return connections.stream().filter(c -> Objects.equals(c.ai_connection_id, id)
                && Objects.equals(c.ai_kind, image ? IMAGE : TEXT)).findFirst().orElse(null);
    }

    private void upsert(Connection connection) {
        for (int i = 0; i < connections.size(); i++) {
            // A matching id is replaced in place, which keeps the list order; a new id is appended
            // at the end.
            if (Objects.equals(connections.get(i).ai_connection_id, connection.ai_connection_id)) {
                connections.set(i, connection);
                return;
            }
        }
        connections.add(connection);
    }

    private static boolean sameEndpoint(Connection a, Connection b) {
        // Only the provider and the normalized base URL are compared; the API key plays no part.
        return a.ai_provider == b.ai_provider
                && Objects.equals(AIWebSiteInfo.normalizeBaseUrl(a.ai_base_url), AIWebSiteInfo.normalizeBaseUrl(b.ai_base_url));
    }

    /**
     * save passes its AISettingsRequest in here as well, so stored settings and request bodies are
     * read through the same getters.
     */
    private static Connection fromSettings(AIWebSiteInfo info, boolean image) {
        Connection value = new Connection();
        value.ai_kind = image ? IMAGE : TEXT;
        value.ai_provider = image ? info.getAi_image_provider() : info.getAi_provider();
        value.ai_model = image ? info.getAi_image_model() : info.getAi_model();
        value.ai_base_url = image ? info.getAi_image_base_url() : info.getAi_base_url();
        value.ai_api_key = image ? info.getAi_image_api_key() : info.getAi_api_key();
        return value;
    }

    private static void apply(AIWebSiteInfo info, Connection connection, boolean image) {
        // A null connection leaves that kind's fields untouched, which retainedSettings relies on
        // for a kind with no selection.
        if (connection == null) return;
        if (image) {
            info.setAi_image_provider(connection.ai_provider);
            info.setAi_image_model(connection.ai_model);
            info.setAi_image_base_url(connection.ai_base_url);
            info.setAi_image_api_key(connection.ai_api_key);
        } else {
            info.setAi_provider(connection.ai_provider);
            info.setAi_model(connection.ai_model);
            info.setAi_base_url(connection.ai_base_url);
            info.setAi_api_key(connection.ai_api_key);
        }
    }
}
