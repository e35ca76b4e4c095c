/*
 * Builds a catalog of bundled themes from providers found through ServiceLoader, checking each one
 * and reading the resource index that its own class loader supplies. A provider is rejected if its
 * id does not match the pattern, if it overrides path() or resourceIndex(), if its engine is
 * blank, if its path repeats or if it is a second default. Every index entry must lie under the
 * theme's directory and resolve on that class loader. The first failure throws, so no partial
 * catalog is built. Lookups then answer from a sorted, unmodifiable map keyed by template path and
 * a sorted list of every indexed resource.
 */
package com.syrodor.theme.spi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

public final class BundledThemes {

    private final Map<String, BundledThemeProvider> providers;
    private final List<String> resources;
    private final String defaultPath;

    /**
     * The JVM runs this initializer once, on the first getInstance call; if load throws here,
     * callers see an ExceptionInInitializerError.
     */
    private static final class Holder {
        private static final BundledThemes INSTANCE = load(
                BundledThemeProvider.class.getClassLoader()
        );
    }

    public static BundledThemes getInstance() {
        return Holder.INSTANCE;
    }

    public static BundledThemes load(ClassLoader loader) {
        List<BundledThemeProvider> providers = new ArrayList<>();
        ServiceLoader.load(BundledThemeProvider.class, loader).forEach(providers::add);
        return new BundledThemes(providers);
    }

    public BundledThemes(Collection<? extends BundledThemeProvider> discovered) {
        Map<String, BundledThemeProvider> found = new TreeMap<>();
        Set<String> indexed = new TreeSet<>();
        String fallback = null;
        for (BundledThemeProvider provider : discovered) {
            String id = provider.id();
            // Lowercase alphanumeric words joined by single hyphens: "dark-blue" passes, while
            // "Dark", "a--b" and "-a" fail.
            if (id == null || !id.matches("[a-z0-9]+(?:-[a-z0-9]+)*")) {
                throw new IllegalArgumentException("Invalid bundled theme id: " + id);
            }
            String path = "/include/templates/" + id;
            if (!path.equals(provider.path()) || !provider.resourceIndex().equals("META-INF/syrodor/themes/" + id + ".resources")) {
                throw new IllegalArgumentException("Invalid bundled theme paths: " + id);
            }
            if (provider.engine() == null || provider.engine().isBlank()) {
                throw new IllegalArgumentException("Missing bundled theme engine: " + id);
            }
            // The TreeMap keeps paths sorted, so providers() and paths() return them in path
            // order.
            if (found.putIfAbsent(path, provider) != null) {
                throw new IllegalStateException("Duplicate bundled theme: " + id);
            }
            if (provider.isDefault()) {
                if (fallback != null) {
                    throw new IllegalStateException("Multiple default bundled themes: " + fallback + ", " + path);
                }
                fallback = path;
            }
            // The index and its entries are looked up through the loader that defined the provider
            // class, not the loader given to load.
            ClassLoader loader = provider.getClass().getClassLoader();
            try (InputStream input = loader.getResourceAsStream(provider.resourceIndex())) {
                if (input == null) {
                    throw new IllegalStateException("Missing resource index for theme: " + id);
                }
                // Blank lines are dropped but lines are not trimmed, so an entry with a leading
                // space fails the prefix check below.
                List<String> entries = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))
                        .lines().filter(line -> !line.isBlank()).collect(Collectors.toList());
                if (entries.isEmpty()) {
                    throw new IllegalStateException("Empty resource index for theme: " + id);
                }
                // Each entry must stay inside the theme's own directory and exist on its classpath
                for (String entry : entries) {
                    // substring(1) drops the leading slash, so for id "dark" each entry must start
                    // with "include/templates/dark/".
                    if (!entry.startsWith(path.substring(1) + "/") || entry.contains("..")
                            || entry.contains("\\") || loader.getResource(entry) == null) {
                        throw new IllegalStateException("Invalid or missing theme resource: " + entry);
                    }
                    indexed.add(entry);
                }
            } catch (IOException exception) {
                throw new UncheckedIOException("Unable to read theme index: " + id, exception);
            }
        }
        this.providers = Collections.unmodifiableMap(found);
        this.resources = List.copyOf(indexed);
        this.defaultPath = fallback;
    }

    public Collection<BundledThemeProvider> providers() {
        return providers.values();
    }

    public List<String> paths() {
        return List.copyOf(providers.keySet());
    }

    public List<String> resources() {
        return resources;
    }

    public Optional<BundledThemeProvider> find(String path) {
        return Optional.ofNullable(providers.get(path));
    }

    public boolean contains(String path) {
        return providers.containsKey(path);
    }

    /**
     * Unlike resources(), this expects the leading slash: "/include/templates/dark/page.html"
     * matches the root "/include/templates/dark", but "/include/templates/darker" does not.
     */
    public boolean containsResource(String path) {
        return path != null && paths().stream().anyMatch(root -> path.equals(root)
                || path.startsWith(root + "/"));
    }

    public String defaultPath() {
        // Reached when no discovered provider returned true from isDefault().
        if (defaultPath == null) {
            throw new IllegalStateException("No default bundled theme provider on the application classpath");
        }
        return defaultPath;
    }
}
