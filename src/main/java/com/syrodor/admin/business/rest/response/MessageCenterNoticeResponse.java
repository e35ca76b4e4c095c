/*
 * A notice is built by the static of method, which sets every field except referenceId.
 * setReferenceId adds that field afterwards; otherwise it stays null. The payload is filled
 * through its own setters before or after it is attached.
 */
package com.syrodor.admin.business.rest.response;

/**
 * A notice of the admin message center.
 */
public class MessageCenterNoticeResponse {
    private Source source;
    private String key;
    private String type;
    private String status;
    private Long at;
    private OperationTaskPayload payload;
    private String referenceId;

    /**
     * Stores each value as given, with no check, so a null status, time or payload passes straight
     * through.
     */
    public static MessageCenterNoticeResponse of(Source source, String key, String type, String status, Long at,
                                                 OperationTaskPayload payload) {
        MessageCenterNoticeResponse notice = new MessageCenterNoticeResponse();
        notice.source = source;
        notice.key = key;
        notice.type = type;
        notice.status = status;
        notice.at = at;
        notice.payload = payload;
        return notice;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * ASSISTANT is the only source defined.
     */
    public enum Source {
        ASSISTANT
    }

    /** What the notice of a finished task shows. */
    public static class OperationTaskPayload {
        private String title;
        private String description;
        private String source;
        private String actionLabel;
        private String actionPath;
        /**
         * Defaults to false, so a payload is not closable until setClosable(true) is called.
         */
        private boolean closable;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
        }

        public void setActionPath(String actionPath) {
            this.actionPath = actionPath;
        }

        public void setClosable(boolean closable) {
            this.closable = closable;
        }
    }
}
