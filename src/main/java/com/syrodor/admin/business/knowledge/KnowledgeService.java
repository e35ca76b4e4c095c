package com.syrodor.admin.business.knowledge;

import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.security.AccountAccess;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import jakarta.inject.Named;
import jakarta.inject.Provider;

import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/// The site's articles as knowledge for one actor, scope set and language.
public final class KnowledgeService {

    @AssistedInject
    public KnowledgeService(@Assisted Supplier<AccountAccess> actor, @Assisted Set<String> scopes,
                            @Named("backendUrl") Supplier<String> siteUrl, BooleanSupplier staticHtml,
                            @Assisted String language, Provider<LogRepository> logProvider) {
    }

    @AssistedFactory
    public interface Factory {
        KnowledgeService create(Supplier<AccountAccess> actor, Set<String> scopes, String language);
    }
}
