/*
 * Validates uploaded AI input files and keeps them on disk in a directory per user, then hands
 * them back as bytes or data URLs. The static checks run first. validateInputs enforces the file
 * count, the name rules, the Base64 length, the decoded size and per-type content rules.
 * requireSupported checks each extension against what capabilities allows for the site's provider
 * and model. save runs both checks, then calls write under a lock shared by all instances. write
 * purges expired files, applies a per-user quota and stores each file under a random id. read and
 * dataUrl check an attachment's recorded metadata against the stored file before returning its
 * bytes.
 */
package com.syrodor.admin.business.ai.service;

import com.hibegin.http.server.util.PathUtil;
import com.syrodor.admin.business.ai.exception.AIFileInputException;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.model.AIProviderType;
import com.syrodor.admin.business.exception.AdminErrorCode;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AIFileService {

    public static final int MAX_REQUEST_BYTES = 12 * 1024 * 1024;
    public static final int MAX_CONTEXT_BYTES = 16 * 1024 * 1024;
    private static final int MAX_FILES = 4;
    /**
     * With 4 MiB per file and 8 MiB per request, at most two full-size files fit, even though four
     * files are allowed.
     */
    private static final int MAX_FILE_BYTES = 4 * 1024 * 1024;
    private static final int MAX_TOTAL_BYTES = 8 * 1024 * 1024;
    private static final int MAX_NAME_LENGTH = 255;
    /**
     * Thirty days in milliseconds, 2,592,000,000. It is used both to purge old files and to stamp
     * expiresAt on new ones.
     */
    private static final long RETENTION = Duration.ofDays(30).toMillis();
    /**
     * A per-user cap of 128 MiB. It counts unexpired files already stored plus the decoded size of
     * the new batch.
     */
    private static final long QUOTA = 128L * 1024 * 1024;
    /**
     * Static, so every instance serialises the purge, the quota check and the writes. Without it,
     * two concurrent saves could each pass the quota check and together exceed it.
     */
    private static final Object WRITE_LOCK = new Object();
    /**
     * Maps a lowercase extension, dot included, to a MIME type. capabilities reports the keys in
     * insertion order.
     */
    private static final Map<String, String> TYPES = types();
    private final Path root;

    @Inject
    public AIFileService() {
        // The default root is "ai-input-files" under the absolute, normalised configuration path.
        this(Path.of(PathUtil.getConfPath()).toAbsolutePath().normalize().resolve("ai-input-files"));
    }

    /**
     * Package-private, so code in the same package can pick another root.
     */
    AIFileService(Path root) {
        this.root = root;
    }

    /**
     * A null model is treated as an empty name. Extensions are filled from TYPES only when the
     * provider is OPEN_AI and the lowercase model name passes both patterns. Otherwise extensions
     * keeps whatever Capabilities starts it with.
     */
    public static AIFileModels.Capabilities capabilities(AIWebSiteInfo info) {
        AIFileModels.Capabilities result = new AIFileModels.Capabilities();
        String model = Objects.toString(info.getAi_model(), "").toLowerCase(Locale.ROOT);
        boolean openai = info.getAi_provider() == AIProviderType.OPEN_AI
                && model.matches("")
                && !model.matches(".*(?:audio|realtime|transcrib|tts|image|search|codex).*");
        if (openai) {
            result.extensions = new ArrayList<>(TYPES.keySet());
        }
        return result;
    }

    /**
     * A null list or more than four inputs fails at once. An empty list passes. For each input the
     * checks run in this order: name and raw length, extension lookup, Base64 decoding, decoded
     * size, then content.
     */
    public static void validateInputs(List<AIFileModels.Input> inputs) {
        if (inputs == null || inputs.size() > MAX_FILES) {
            throw error("invalid");
        }
        long total = 0;
        // For 4 MiB the raw cap is (4194304 + 2) / 3 * 4 = 5,592,408 characters. It is checked
        // before decoding, so oversized text never gets decoded.
        for (AIFileModels.Input input : inputs) {
            // The data limit is the Base64 length of the largest allowed file
            if (input == null || input.name == null || input.name.isBlank()
                    || input.name.length() > MAX_NAME_LENGTH
                    || input.name.contains("/") || input.name.contains("\\")
                    || input.name.codePoints().anyMatch(Character::isISOControl)
                    || input.data == null || input.data.isEmpty()
                    || input.data.length() > (MAX_FILE_BYTES + 2) / 3 * 4) {
                throw error("invalid");
            }
            // The lookup uses the lowercase suffix from the last dot, so "a.PNG" resolves through
            // the ".png" entry.
            String mime = TYPES.get(extension(input.name));
            if (mime == null) {
                throw error("unsupported");
            }
            byte[] bytes;
            try {
                // The basic decoder throws IllegalArgumentException on characters outside the
                // standard alphabet, such as line breaks. That is reported as "invalid".
                bytes = Base64.getDecoder().decode(input.data);
            } catch (IllegalArgumentException error) {
                throw error("invalid");
            }
            // total grows only when the first two tests pass. For example, with three 3 MiB files
            // the total after the second is 6 MiB, and the third raises it to 9 MiB, past 8 MiB,
            // so the result is "size".
            if (bytes.length == 0 || bytes.length > MAX_FILE_BYTES || (total += bytes.length) > MAX_TOTAL_BYTES) {
                throw error("size");
            }
            validateBytes(bytes, mime);
        }
    }

    /**
     * An empty collection passes. A single name whose extension is not listed fails the whole
     * batch.
     */
    public static void requireSupported(AIWebSiteInfo info, Collection<String> names) {
        List<String> supported = capabilities(info).extensions;
        for (String name : names) {
            if (!supported.contains(extension(name))) {
                throw error("unsupported");
            }
        }
    }

    /**
     * Returns the text from the last dot to the end, lowercased with the dot kept, so
     * "Report.Final.PDF" gives ".pdf". A null name or a name with no dot gives an empty suffix.
     */
    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static void validateBytes(byte[] bytes, String mime) {
        // ISO-8859-1 maps each byte to exactly one char, so signature bytes can be compared as
        // strings. Only the first 12 bytes at most are taken.
        String prefix = new String(bytes, 0, Math.min(bytes.length, 12), StandardCharsets.ISO_8859_1);
        boolean valid = switch (mime) {
            // Requires at least 33 bytes, then compares bytes 12 to 15, read as ASCII, with a
            // fixed value.
            case "image/png" -> bytes.length >= 33 && prefix.startsWith("")
                    && new String(bytes, 12, 4, StandardCharsets.US_ASCII).equals("");
            // Checks both ends of the file, FF D8 FF at the start and FF D9 at the end, so a file
            // cut short fails.
            case "image/jpeg" -> bytes.length >= 4
                    && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8
                    && (bytes[2] & 0xff) == 0xff && (bytes[bytes.length - 2] & 0xff) == 0xff
                    && (bytes[bytes.length - 1] & 0xff) == 0xd9;
            // The little-endian unsigned value in bytes 4 to 7 must equal the file length minus 8.
            // A 1,000-byte file needs 992 there. Bytes 12 to 15 must also be one of a fixed set.
            case "image/webp" -> bytes.length >= 20 && prefix.startsWith("RIFF") && prefix.endsWith("")
                    && Integer.toUnsignedLong(ByteBuffer.wrap(bytes, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()) == bytes.length - 8L
                    && List.of("", "", "").contains(new String(bytes, 12, 4, StandardCharsets.US_ASCII));
            // These office and PDF cases look only at the leading bytes; nothing after the prefix
            // is inspected.
            case "application/pdf" -> prefix.startsWith("");
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                 "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                 "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> prefix.startsWith("");
            case "application/msword",
                 "application/vnd.ms-powerpoint",
                 "application/vnd.ms-excel" -> prefix.startsWith("");
            default -> {
                // Text files must be valid UTF-8 without NUL characters
                try {
                    // REPORT makes malformed or unmappable input throw instead of being silently
                    // replaced, so the catch below can reject it.
                    String text = StandardCharsets.UTF_8.newDecoder()
                            .onMalformedInput(CodingErrorAction.REPORT)
                            .onUnmappableCharacter(CodingErrorAction.REPORT)
                            .decode(ByteBuffer.wrap(bytes)).toString();
                    // indexOf(0) looks for the NUL character U+0000.
                    yield text.indexOf(0) < 0;
                } catch (CharacterCodingException error) {
                    yield false;
                }
            }
        };
        // Failing any branch gives the same "invalid" code.
        if (!valid) {
            throw error("invalid");
        }
    }

    /**
     * In a LinkedHashMap, putting an existing key again replaces its type but keeps its first
     * position.
     */
    private static Map<String, String> types() {
        Map<String, String> result = new LinkedHashMap<>();
        result.put(".png", "image/png");
        result.put(".jpg", "image/jpeg");
        result.put(".jpeg", "image/jpeg");
        result.put("", "");
        result.put(".pdf", "application/pdf");
        result.put("", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        result.put(".doc", "application/msword");
        result.put("", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        result.put("", "application/vnd.ms-powerpoint");
        result.put("", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        result.put("", "application/vnd.ms-excel");
        // Each extension in this list maps to text/plain, so its content goes through the UTF-8
        // check in validateBytes.
        for (String extension : List.of("", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "")) {
            result.put(extension, "text/plain");
        }
        result.put(".csv", "text/csv");
        result.put(".tsv", "text/tsv");
        result.put("", "text/markdown");
        result.put(".json", "application/json");
        result.put(".html", "text/html");
        result.put(".xml", "text/xml");
        result.put(".css", "text/css");
        result.put("", "application/javascript");
        result.put("", "application/typescript");
        result.put("", "text/x-python");
        result.put(".java", "text/x-java");
        result.put("", "text/x-c");
        result.put("", "text/x-c++");
        result.put("", "text/x-c");
        result.put("", "text/x-go");
        result.put("", "text/x-rust");
        result.put("", "text/x-shellscript");
        result.put(".yaml", "text/x-yaml");
        result.put("", "text/x-yaml");
        // Wrapped read-only, so the shared static map cannot be changed at runtime.
        return Collections.unmodifiableMap(result);
    }

    /**
     * The key is uppercased and prefixed, so "size" becomes AdminErrorCode.AI_FILE_SIZE. valueOf
     * throws IllegalArgumentException if no such constant exists.
     */
    public static AIFileInputException error(String key) {
        return new AIFileInputException(AdminErrorCode.valueOf("AI_FILE_" + key.toUpperCase(Locale.ROOT)));
    }

    public List<AIFileModels.Attachment> save(int userId, List<AIFileModels.Input> inputs,
                                             AIWebSiteInfo info) throws IOException {
        // validateInputs rejects a null list, so the stream below is always safe to build.
        validateInputs(inputs);
        requireSupported(info, inputs.stream().map(file -> file.name).collect(Collectors.toList()));
        // An empty batch returns before the directory, the user id or the lock is touched.
        if (inputs.isEmpty()) {
            return List.of();
        }
        synchronized (WRITE_LOCK) {
            return write(userId, inputs);
        }
    }

    /**
     * Runs only while WRITE_LOCK is held, and after validation, so every input decodes and has a
     * known type.
     */
    private List<AIFileModels.Attachment> write(int userId, List<AIFileModels.Input> inputs) throws IOException {
        Path directory = directory(userId);
        Files.createDirectories(directory);
        long used = 0;
        long now = System.currentTimeMillis();
        // Drop expired files and count the space the remaining ones use
        try (Stream<Path> entries = Files.list(directory)) {
            // The listing is collected first, so files are deleted only after the directory stream
            // has been fully read.
            for (Path entry : entries.collect(Collectors.toList())) {
                // Skips subdirectories and symbolic links, which are neither purged nor counted.
                if (!Files.isRegularFile(entry, LinkOption.NOFOLLOW_LINKS)) {
                    continue;
                }
                // Age comes from the last-modified time, so a file written 31 days ago is deleted.
                // Deletions stay even if the quota check below fails.
                if (Files.getLastModifiedTime(entry).toMillis() + RETENTION < now) {
                    Files.delete(entry);
                } else {
                    used += Files.size(entry);
                }
            }
        }
        long requested = inputs.stream().mapToLong(input -> Base64.getDecoder().decode(input.data).length).sum();
        // For example, 125 MiB already used plus a 4 MiB request makes 129 MiB, which is over 128
        // MiB, so the result is "quota".
        if (used + requested > QUOTA) {
            throw error("quota");
        }
        List<AIFileModels.Attachment> result = new ArrayList<>();
        try {
            for (AIFileModels.Input input : inputs) {
                byte[] bytes = Base64.getDecoder().decode(input.data);
                AIFileModels.Attachment file = new AIFileModels.Attachment();
                // The stored file is named by a random UUID, so the user-supplied name never
                // appears in a path.
                file.id = UUID.randomUUID().toString();
                file.name = input.name;
                file.mimeType = TYPES.get(extension(file.name));
                file.size = bytes.length;
                file.expiresAt = now + RETENTION;
                // CREATE_NEW fails instead of overwriting if a file with that id already exists.
                Files.write(directory.resolve(file.id), bytes, StandardOpenOption.CREATE_NEW);
                result.add(file);
            }
            return result;
        } catch (IOException | RuntimeException error) {
            // Deletes only the files this call has written so far, then rethrows. Purged expired
            // files are not restored.
            remove(userId, result);
            throw error;
        }
    }

    public String dataUrl(int userId, AIFileModels.Attachment file) throws IOException {
        byte[] bytes = read(userId, file);
        // The data URL uses the attachment's recorded mimeType, which read has already matched
        // against TYPES.
        return "data:" + file.mimeType + ";base64," + Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * An attachment is refused as "unavailable" if it has expired, is not a regular non-link file,
     * or has a recorded size outside 1 byte to 4 MiB or different from the size on disk.
     */
    public byte[] read(int userId, AIFileModels.Attachment file) throws IOException {
        Path path = path(userId, file);
        if (file.expiresAt < System.currentTimeMillis()
                || !Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS)
                || file.size <= 0 || file.size > MAX_FILE_BYTES
                || Files.size(path) != file.size) {
            throw error("unavailable");
        }
        byte[] bytes;
        // Read one extra byte to notice a file that grew after the size check
        try (InputStream in = Files.newInputStream(path, LinkOption.NOFOLLOW_LINKS)) {
            // Asking for size plus one bytes means a file that grew shows up as one byte too long.
            bytes = in.readNBytes(file.size + 1);
        }
        // A short or long read fails. So does a mimeType that no longer matches the type TYPES
        // gives for the name.
        if (bytes.length != file.size || !Objects.equals(TYPES.get(extension(file.name)), file.mimeType)) {
            throw error("unavailable");
        }
        return bytes;
    }

    /**
     * Null is a no-op and files already gone are ignored. An invalid id throws part way through,
     * and earlier deletions stay.
     */
    public void remove(int userId, Collection<AIFileModels.Attachment> files) throws IOException {
        if (files == null) {
            return;
        }
        for (AIFileModels.Attachment file : files) {
            Files.deleteIfExists(path(userId, file));
        }
    }

    /**
     * A user id of zero or below is refused. So are a root or user directory that is a symbolic
     * link.
     */
    private Path directory(int userId) {
        if (userId <= 0) {
            throw new PermissionErrorException();
        }
        Path directory = root.resolve(Integer.toString(userId));
        if (Files.isSymbolicLink(root) || Files.isSymbolicLink(directory)) {
            throw new PermissionErrorException();
        }
        return directory;
    }

    private Path path(int userId, AIFileModels.Attachment file) {
        // The id must be non-null and match a fixed pattern before it is resolved; otherwise the
        // result is "unavailable".
        if (file == null || file.id == null
                || !file.id.matches("")) {
            throw error("unavailable");
        }
        return directory(userId).resolve(file.id);
    }
}
