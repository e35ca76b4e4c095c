/*
 * Maps task type strings to their providers and definitions. Each public call fetches a fresh
 * provider list from the supplier and builds a new Lookup, so nothing is cached between calls. A
 * Lookup indexes every registered type up front and throws at once on bad or duplicate types. It
 * loads a provider's definitions only when one of its types is first required, then caches them
 * within that Lookup.
 */
package com.syrodor.admin.business.automation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class TaskRegistry {
    private final Supplier<List<ScheduledTaskProvider>> providers;

    public TaskRegistry(Supplier<List<ScheduledTaskProvider>> providers) {
        this.providers = Objects.requireNonNull(providers);
    }

    /**
     * Requires every registered type in registration order; a provider with several types is
     * checked once, because its later types hit the Lookup cache.
     */
    public Collection<Entry> entries() {
        Lookup lookup = lookup();
        return lookup.providers.keySet().stream().map(lookup::require).collect(Collectors.toList());
    }

    public List<AutomationModels.Definition> definitions() {
        List<AutomationModels.Definition> result = new ArrayList<>();
        entries().forEach(entry -> result.add(entry.definition));
        return result;
    }

    /**
     * Each system definition must set systemTask and have a type registered to this same provider
     * instance (checked by identity), otherwise the whole call throws.
     */
    public List<AutomationModels.Definition> systemDefinitions() {
        List<ScheduledTaskProvider> loaded = providers.get();
        Lookup lookup = new Lookup(loaded);
        List<AutomationModels.Definition> result = new ArrayList<>();
        for (ScheduledTaskProvider provider : loaded) {
            for (AutomationModels.Definition definition : provider.systemDefinitions()) {
                if (!definition.systemTask || lookup.provider(definition.type) != provider) {
                    throw new IllegalStateException("automation.invalidDefinition");
                }
                result.add(definition);
            }
        }
        return result;
    }

    public Entry require(String type) {
        return lookup().require(type);
    }

    public ScheduledTaskProvider provider(String type) {
        return lookup().provider(type);
    }

    public Lookup lookup() {
        return new Lookup(providers.get());
    }

    public static final class Entry {
        public final ScheduledTaskProvider provider;
        public final AutomationModels.Definition definition;

        Entry(ScheduledTaskProvider provider, AutomationModels.Definition definition) {
            this.provider = provider;
            this.definition = definition;
        }
    }

    public static final class Lookup {
        private final Map<String, ScheduledTaskProvider> providers = new LinkedHashMap<>();
        private final Map<String, Entry> loaded = new LinkedHashMap<>();

        private Lookup(List<ScheduledTaskProvider> loaded) {
            for (ScheduledTaskProvider provider : loaded) {
                for (String type : provider.types()) {
                    // A type must start with a lowercase letter and be 2 to 80 characters long
                    // using a-z, 0-9, dot, underscore or dash. "assistant.reminder" passes; "a"
                    // and "Reminder" fail. A type claimed by two providers also fails.
                    if (type == null || !type.matches("[a-z][a-z0-9._-]{1,79}")
                            || providers.putIfAbsent(type, provider) != null) {
                        throw new IllegalStateException("automation.invalidDefinition");
                    }
                }
            }
        }

        public ScheduledTaskProvider provider(String type) {
            ScheduledTaskProvider provider = providers.get(type);
            if (provider == null) throw new IllegalArgumentException("automation.unknownTask");
            return provider;
        }

        /**
         * Validates all of a provider's definitions together before caching any of them. Each
         * definition's type must be registered to this provider, its timeout must be between 1 and
         * 650 seconds, and no type may appear twice. Then every type the provider registered must
         * have a definition. A failure caches nothing, so a later require fails the same way.
         */
        public Entry require(String type) {
            Entry entry = loaded.get(type);
            if (entry != null) return entry;
            ScheduledTaskProvider provider = provider(type);
            Map<String, Entry> provided = new LinkedHashMap<>();
            for (AutomationModels.Definition definition : provider.definitions()) {
                if (providers.get(definition.type) != provider || definition.timeoutSeconds < 1
                        || definition.timeoutSeconds > 650
                        || provided.putIfAbsent(definition.type, new Entry(provider, definition)) != null) {
                    throw new IllegalStateException("automation.invalidDefinition");
                }
            }
            for (Map.Entry<String, ScheduledTaskProvider> registration : providers.entrySet()) {
                if (registration.getValue() == provider && !provided.containsKey(registration.getKey())) {
                    throw new IllegalStateException("automation.invalidDefinition");
                }
            }
            loaded.putAll(provided);
            // Cannot return null here, because the completeness check guarantees the requested
            // type is among those just cached.
            return loaded.get(type);
        }
    }
}
