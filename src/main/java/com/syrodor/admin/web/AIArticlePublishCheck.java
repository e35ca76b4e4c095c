package com.syrodor.admin.web;

import com.syrodor.admin.business.ai.service.AIPublishCheckService;
import com.syrodor.admin.business.content.ArticlePublishCheck;

import jakarta.inject.Inject;

/** The assistant's check of an article before publication, as the content module sees it. */
public class AIArticlePublishCheck implements ArticlePublishCheck {

    @Inject
    public AIArticlePublishCheck(AIPublishCheckService publishing) {
    }
}
