/*
 * An injectable class whose constructor takes the upload, reference, database-file, website, audit
 * and message-center operation services.
 */
package com.syrodor.admin.business.service;

import jakarta.inject.Inject;

/**
 * The file manager's files.
 */
public class FileManagerService {

    @Inject
    public FileManagerService(UploadService uploadService, FileManagerReferenceService referenceService,
                              DbFileService dbFileService, WebSiteService webSiteService,
                              AdminAuditService adminAuditService,
                              MessageCenterOperationService messageCenterOperationService) {
    }
}
