/*
 * Dagger factory for FileManagerService that joins its six dependencies: the upload, reference,
 * database-file, website, audit and message-center operation services. create only stores the
 * providers. Each get call resolves all six and constructs a new FileManagerService through
 * newInstance, so no service instance is kept or shared by the factory itself. Any sharing across
 * calls depends on the scope of the providers it was given.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileManagerService_Factory implements Factory<FileManagerService> {
    private final Provider<UploadService> uploadServiceProvider;

    private final Provider<FileManagerReferenceService> referenceServiceProvider;

    private final Provider<DbFileService> dbFileServiceProvider;

    private final Provider<WebSiteService> webSiteServiceProvider;

    private final Provider<AdminAuditService> adminAuditServiceProvider;

    private final Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

    private FileManagerService_Factory(Provider<UploadService> uploadServiceProvider,
            Provider<FileManagerReferenceService> referenceServiceProvider,
            Provider<DbFileService> dbFileServiceProvider,
            Provider<WebSiteService> webSiteServiceProvider,
            Provider<AdminAuditService> adminAuditServiceProvider,
            Provider<MessageCenterOperationService> messageCenterOperationServiceProvider) {
        this.uploadServiceProvider = uploadServiceProvider;
        this.referenceServiceProvider = referenceServiceProvider;
        this.dbFileServiceProvider = dbFileServiceProvider;
        this.webSiteServiceProvider = webSiteServiceProvider;
        this.adminAuditServiceProvider = adminAuditServiceProvider;
        this.messageCenterOperationServiceProvider = messageCenterOperationServiceProvider;
    }

    @Override
    public FileManagerService get() {
        // The providers are resolved in constructor argument order; a provider that throws stops
        // construction before FileManagerService exists.
        return newInstance(uploadServiceProvider.get(), referenceServiceProvider.get(), dbFileServiceProvider.get(), webSiteServiceProvider.get(), adminAuditServiceProvider.get(), messageCenterOperationServiceProvider.get());
    }

    public static FileManagerService_Factory create(Provider<UploadService> uploadServiceProvider,
            Provider<FileManagerReferenceService> referenceServiceProvider,
            Provider<DbFileService> dbFileServiceProvider,
            Provider<WebSiteService> webSiteServiceProvider,
            Provider<AdminAuditService> adminAuditServiceProvider,
            Provider<MessageCenterOperationService> messageCenterOperationServiceProvider) {
        return new FileManagerService_Factory(uploadServiceProvider, referenceServiceProvider, dbFileServiceProvider, webSiteServiceProvider, adminAuditServiceProvider, messageCenterOperationServiceProvider);
    }

    /**
     * Lets a caller build the service from ready instances, skipping providers altogether; the
     * arguments go straight to the constructor in the same order.
     */
    public static FileManagerService newInstance(UploadService uploadService,
            FileManagerReferenceService referenceService, DbFileService dbFileService, WebSiteService webSiteService,
            AdminAuditService adminAuditService, MessageCenterOperationService messageCenterOperationService) {
        return new FileManagerService(uploadService, referenceService, dbFileService, webSiteService, adminAuditService, messageCenterOperationService);
    }
}
