/*
 * Carries the answers of the content tools as public fields: a saved article's id, status and
 * title, an article read for editing with its version, and a category's id and name.
 */
package com.syrodor.admin.business.knowledge;

/** What the content tools answer. */
public final class ContentToolModels {

    private ContentToolModels() {
    }

    public static class SavedArticle {
        public int id;
        public String status;
        public String title;
    }

    public static class Article {
        public int id;
        public String title;
        public String markdown;
        public String digest;
        public String keywords;
        public Integer categoryId;
        public String status;
        public long version;
    }

    public static class Category {
        public long id;
        public String name;
    }
}
