package com.syrodor.admin.business.content;

/// Optional check of an article before it is published.
public interface ArticlePublishCheck {
}
