/*
 * Stand-in for the AI model provider, an outside service: it speaks the provider's own API, POST <base>/chat/completions
 * and POST <base>/responses, plain or streamed as server-sent events, and computes each answer from the request; POST
 * <base>/images/generations draws a PNG in a colour computed from the prompt.
 * - The answer repeats the last user message ("You said: ..."); after tool results it reports them.
 * - When the last user message names tools that the request offers, it calls each named one, once per mention; the
 *   arguments are a JSON object written after the name, else the required ones filled from the message.
 * - A request whose instructions list automation capabilities gets a JSON proposal of the first available one, at its
 *   default schedule (else daily at 09:00).
 * - A request whose instructions are about reviewing comments gets a verdict counted from the comment's links.
 * - An answer longer (in words) than the request's token limit is cut there with the provider's length reason; a
 *   request that asks to continue gets the rest.
 * Start: AI_PROVIDER_PORT (system property or environment, default 8091; 0 picks a free port).
 */
package stubs.aiprovider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AIProviderStandIn {
    static final String CONTINUE = "Continue exactly from where the previous response stopped.";
    private static final Gson GSON = new Gson();

    private AIProviderStandIn() {
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("AI_PROVIDER_PORT", Objects.toString(System.getenv("AI_PROVIDER_PORT"), "8091"));
        HttpServer server = start(Integer.parseInt(port));
        System.out.println("AI provider stand-in: base URL http://127.0.0.1:" + server.getAddress().getPort() + "/v1");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AIProviderStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** One message of the conversation, whichever API it came in. */
    private record Message(String role, String text, String toolName) {
    }

    private record Call(String id, String name, String arguments) {
    }

    /** The computed answer: text, or tool calls; cut marks a text cut at the token limit. */
    private record Answer(String text, List<Call> calls, boolean cut) {
    }

    /**
     * Any API key and any model name are accepted here, because neither the Authorization header
     * nor the model field is read, whereas the provider rejects a request that lacks a valid key.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            boolean chat = path.endsWith("/chat/completions");
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/images/generations")) {
                image(exchange, JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject().get("prompt").getAsString());
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !chat && !path.endsWith("/responses")) {
                send(exchange, 404, "application/json", "{\"error\":{\"message\":\"Not found\"}}");
                return;
            }
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            boolean stream = request.has("stream") && request.get("stream").getAsBoolean();
            List<Message> messages = chat ? chatMessages(request) : responsesMessages(request);
            Map<String, JsonObject> tools = tools(request, chat);
            // Only these two limit fields are read, so a chat request that sets the older
            // max_tokens field gets no limit here, while the provider honours that field.
            JsonElement limit = request.get(chat ? "max_completion_tokens" : "max_output_tokens");
            Answer answer = answer(messages, tools, limit == null || limit.isJsonNull() ? Integer.MAX_VALUE : limit.getAsInt());
            if (chat) {
                chatAnswer(exchange, answer, stream);
            } else {
                responsesAnswer(exchange, answer, stream);
            }
        }
    }

    private static List<Message> chatMessages(JsonObject request) {
        List<Message> messages = new ArrayList<>();
        Map<String, String> names = new HashMap<>();
        for (JsonElement element : request.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            String role = message.get("role").getAsString();
            if (message.has("tool_calls")) {
                for (JsonElement call : message.getAsJsonArray("tool_calls")) {
                    JsonObject function = call.getAsJsonObject().getAsJsonObject("function");
                    names.put(call.getAsJsonObject().get("id").getAsString(), function.get("name").getAsString());
                }
            }
            String callId = message.has("tool_call_id") ? message.get("tool_call_id").getAsString() : null;
            messages.add(new Message(role, text(message.get("content")), names.get(callId)));
        }
        return messages;
    }

    private static List<Message> responsesMessages(JsonObject request) {
        List<Message> messages = new ArrayList<>();
        if (request.has("instructions") && !request.get("instructions").isJsonNull()) {
            messages.add(new Message("system", request.get("instructions").getAsString(), null));
        }
        Map<String, String> names = new HashMap<>();
        for (JsonElement element : request.getAsJsonArray("input")) {
            JsonObject item = element.getAsJsonObject();
            String type = item.has("type") ? item.get("type").getAsString() : "message";
            if (type.equals("function_call")) {
                names.put(item.get("call_id").getAsString(), item.get("name").getAsString());
                messages.add(new Message("assistant", "", null));
            } else if (type.equals("function_call_output")) {
                String callId = item.get("call_id").getAsString();
                messages.add(new Message("tool", item.get("output").getAsString(), names.get(callId)));
            } else if (type.equals("message")) {
                String role = item.get("role").getAsString();
                messages.add(new Message(role.equals("developer") ? "system" : role, text(item.get("content")), null));
            }
        }
        return messages;
    }

    /** The text of a content: a string, or the text of each part of an array. */
    private static String text(JsonElement content) {
        if (content == null || content.isJsonNull()) {
            return "";
        }
        if (content.isJsonPrimitive()) {
            return content.getAsString();
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement part : content.getAsJsonArray()) {
            if (part.getAsJsonObject().has("text") && !part.getAsJsonObject().get("text").isJsonNull()) {
                text.append(part.getAsJsonObject().get("text").getAsString());
            }
        }
        return text.toString();
    }

    private static Map<String, JsonObject> tools(JsonObject request, boolean chat) {
        Map<String, JsonObject> tools = new LinkedHashMap<>();
        if (request.has("tools") && request.get("tools").isJsonArray()) {
            for (JsonElement element : request.getAsJsonArray("tools")) {
                JsonObject tool = chat ? element.getAsJsonObject().getAsJsonObject("function") : element.getAsJsonObject();
                tools.put(tool.get("name").getAsString(), tool.has("parameters") && tool.get("parameters").isJsonObject()
                        ? tool.getAsJsonObject("parameters") : new JsonObject());
            }
        }
        return tools;
    }

    private static Answer answer(List<Message> messages, Map<String, JsonObject> tools, int limit) {
        String done = "";
        int last = messages.size() - 1;
        if (last >= 1 && messages.get(last).role().equals("user") && messages.get(last).text().startsWith(CONTINUE)) {
            while (last >= 1 && messages.get(last - 1).role().equals("assistant")) {
                done = messages.get(--last).text() + done;
            }
            messages = messages.subList(0, last);
        }
        String system = "";
        int user = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).role().equals("system")) {
                system += messages.get(i).text() + "\n";
            } else if (messages.get(i).role().equals("user")) {
                user = i;
            }
        }
        String input = user < 0 ? "" : messages.get(user).text();
        List<Message> results = messages.subList(user + 1, messages.size()).stream()
                .filter(message -> message.role().equals("tool")).toList();
        String text;
        if (system.contains("Available capabilities: ")) {
            text = proposal(system.substring(system.indexOf("Available capabilities: ") + 24).split("\n")[0], input);
        } else if (!results.isEmpty()) {
            StringBuilder report = new StringBuilder("Tool results:");
            for (Message result : results) {
                String value = result.text().length() > 300 ? result.text().substring(0, 300) + "..." : result.text();
                report.append("\n- ").append(result.toolName()).append(": ").append(value);
            }
            text = report.toString();
        } else {
            List<Call> calls = calls(input, tools);
            if (!calls.isEmpty()) {
                return new Answer(null, calls, false);
            }
            text = system.toLowerCase().contains("comment") ? verdict(input) : "You said: " + input;
        }
        String rest = text.startsWith(done) ? text.substring(done.length()) : text;
        // The limit is counted in words here, not in the provider's model tokens: with limit 2,
        // "You said: hi" matches "You", " said:" and " hi", and the third match returns the cut
        // text "You said:".
        Matcher words = Pattern.compile("\\s*\\S+").matcher(rest);
        for (int count = 0; words.find(); count++) {
            if (count == limit) {
                return new Answer(rest.substring(0, words.start()), List.of(), true);
            }
        }
        return new Answer(rest, List.of(), false);
    }

    /** A call of each offered tool named in the input, in the order of the mentions. */
    private static List<Call> calls(String input, Map<String, JsonObject> tools) {
        List<Call> calls = new ArrayList<>();
        Matcher names = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*").matcher(input);
        while (names.find()) {
            JsonObject schema = tools.get(names.group());
            if (schema != null) {
                String after = input.substring(names.end()).trim();
                calls.add(new Call("call_" + (calls.size() + 1), names.group(), arguments(schema, after, input)));
            }
        }
        return calls;
    }

    private static String arguments(JsonObject schema, String after, String input) {
        if (after.startsWith("{")) {
            int end = after.indexOf('}');
            try {
                return JsonParser.parseString(after.substring(0, end + 1)).getAsJsonObject().toString();
            } catch (RuntimeException notJson) {
                // filled from the message below
            }
        }
        JsonObject arguments = new JsonObject();
        JsonObject properties = schema.has("properties") ? schema.getAsJsonObject("properties") : new JsonObject();
        Matcher number = Pattern.compile("\\d+").matcher(input);
        for (JsonElement name : schema.has("required") ? schema.getAsJsonArray("required") : new JsonArray()) {
            JsonObject property = properties.has(name.getAsString()) ? properties.getAsJsonObject(name.getAsString()) : new JsonObject();
            String type = property.has("type") ? property.get("type").getAsString() : "string";
            if (property.has("enum")) {
                arguments.add(name.getAsString(), property.getAsJsonArray("enum").get(0));
            } else if (type.equals("integer") || type.equals("number")) {
                arguments.addProperty(name.getAsString(), number.find(0) ? Long.parseLong(number.group()) : 1);
            } else if (type.equals("boolean")) {
                arguments.addProperty(name.getAsString(), false);
            } else {
                arguments.addProperty(name.getAsString(), after.isEmpty() ? input : after);
            }
        }
        return arguments.toString();
    }

    /** A proposal of the first available capability, its required text fields set to the request. */
    private static String proposal(String definitions, String input) {
        JsonObject proposal = new JsonObject();
        proposal.addProperty("explanation", "A plan for: " + input);
        JsonArray plans = new JsonArray();
        for (JsonElement element : JsonParser.parseString(definitions).getAsJsonArray()) {
            JsonObject definition = element.getAsJsonObject();
            if (definition.has("available") && !definition.get("available").getAsBoolean()) {
                continue;
            }
            JsonObject plan = new JsonObject();
            plan.add("type", definition.get("type"));
            plan.addProperty("name", input);
            JsonObject parameters = new JsonObject();
            for (JsonElement field : definition.has("fields") ? definition.getAsJsonArray("fields") : new JsonArray()) {
                JsonObject f = field.getAsJsonObject();
                if (f.has("required") && f.get("required").getAsBoolean() && List.of("text", "textarea").contains(f.get("type").getAsString())) {
                    parameters.addProperty(f.get("name").getAsString(), input);
                }
            }
            plan.add("parameters", parameters);
            plan.add("schedule", definition.has("defaultSchedule") ? definition.get("defaultSchedule")
                    : JsonParser.parseString("{\"kind\":\"daily\",\"time\":\"09:00\"}"));
            plans.add(plan);
            break;
        }
        proposal.add("plans", plans);
        return proposal.toString();
    }

    private static String verdict(String comment) {
        int links = comment.split("https?://", -1).length - 1;
        int words = comment.trim().isEmpty() ? 0 : comment.trim().split("\\s+").length;
        return (links > 1 ? "Spam: likely" : "Spam: unlikely") + ". Words: " + words + ", links: " + links
                + ". Recommendation: " + (links > 1 ? "reject" : "approve") + ".";
    }

    private static void chatAnswer(HttpExchange exchange, Answer answer, boolean stream) throws IOException {
        String reason = answer.calls().isEmpty() ? answer.cut() ? "length" : "stop" : "tool_calls";
        JsonArray calls = new JsonArray();
        for (int i = 0; i < answer.calls().size(); i++) {
            Call call = answer.calls().get(i);
            JsonObject function = new JsonObject();
            function.addProperty("name", call.name());
            function.addProperty("arguments", call.arguments());
            JsonObject json = new JsonObject();
            json.addProperty("index", i);
            json.addProperty("id", call.id());
            json.addProperty("type", "function");
            json.add("function", function);
            calls.add(json);
        }
        if (!stream) {
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", answer.text());
            if (!calls.isEmpty()) {
                message.add("tool_calls", calls);
            }
            // The reply carries only object and choices; the id, model, created and usage fields
            // that the provider returns are absent, so a client gets no usage counts from it.
            send(exchange, 200, "application/json", "{\"object\":\"chat.completion\",\"choices\":[" + choice("message", message, reason) + "]}");
            return;
        }
        List<String> events = new ArrayList<>();
        for (String piece : pieces(answer.text())) {
            JsonObject delta = new JsonObject();
            delta.addProperty("content", piece);
            events.add(chunk(delta, null));
        }
        // All tool calls go out in one chunk with their complete arguments, whereas the provider
        // streams each call's arguments in fragments that the client has to join.
        if (!calls.isEmpty()) {
            JsonObject delta = new JsonObject();
            delta.add("tool_calls", calls);
            events.add(chunk(delta, null));
        }
        events.add(chunk(new JsonObject(), reason));
        events.add("data: [DONE]\n\n");
        stream(exchange, events);
    }

    private static String chunk(JsonObject delta, String reason) {
        return "data: {\"object\":\"chat.completion.chunk\",\"choices\":[" + choice("delta", delta, reason) + "]}\n\n";
    }

    private static String choice(String name, JsonObject value, String reason) {
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add(name, value);
        choice.addProperty("finish_reason", reason);
        return GSON.toJson(choice);
    }

    private static void responsesAnswer(HttpExchange exchange, Answer answer, boolean stream) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("object", "response");
        response.addProperty("status", answer.cut() ? "incomplete" : "completed");
        if (answer.cut()) {
            JsonObject details = new JsonObject();
            details.addProperty("reason", "max_output_tokens");
            response.add("incomplete_details", details);
        }
        JsonArray output = new JsonArray();
        if (answer.text() != null) {
            JsonObject part = new JsonObject();
            part.addProperty("type", "output_text");
            part.addProperty("text", answer.text());
            JsonObject message = new JsonObject();
            message.addProperty("type", "message");
            message.addProperty("id", "msg_1");
            message.addProperty("role", "assistant");
            message.add("content", new JsonArray());
            message.getAsJsonArray("content").add(part);
            output.add(message);
        }
        for (Call call : answer.calls()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "function_call");
            item.addProperty("id", "fc_" + call.id());
            item.addProperty("call_id", call.id());
            item.addProperty("name", call.name());
            item.addProperty("arguments", call.arguments());
            output.add(item);
        }
        response.add("output", output);
        if (!stream) {
            send(exchange, 200, "application/json", GSON.toJson(response));
            return;
        }
        // Only text deltas and one final event are streamed; the provider also sends events such
        // as response.created and output item events, and streams function call arguments, none of
        // which appear here.
        List<String> events = new ArrayList<>();
        for (String piece : pieces(answer.text())) {
            JsonObject delta = new JsonObject();
            delta.addProperty("type", "response.output_text.delta");
            delta.addProperty("delta", piece);
            events.add("event: response.output_text.delta\ndata: " + GSON.toJson(delta) + "\n\n");
        }
        String type = answer.cut() ? "response.incomplete" : "response.completed";
        JsonObject end = new JsonObject();
        end.addProperty("type", type);
        end.add("response", response);
        events.add("event: " + type + "\ndata: " + GSON.toJson(end) + "\n\n");
        stream(exchange, events);
    }

    /** A 64x64 PNG in one colour computed from the prompt, as Base64 JSON. */
    private static void image(HttpExchange exchange, String prompt) throws IOException {
        // One 64x64 PNG is returned whatever the request asks, because the size and n fields are
        // ignored, unlike the provider, which honours them.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(prompt.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "application/json", "{\"data\":[{\"b64_json\":\""
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}]}");
    }

    private static List<String> pieces(String text) {
        List<String> pieces = new ArrayList<>();
        Matcher words = Pattern.compile("\\s*\\S+").matcher(text == null ? "" : text);
        while (words.find()) {
            pieces.add(words.group());
        }
        return pieces;
    }

    private static void stream(HttpExchange exchange, List<String> events) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (String event : events) {
                out.write(event.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
