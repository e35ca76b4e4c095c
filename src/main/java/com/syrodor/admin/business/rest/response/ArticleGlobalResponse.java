package com.syrodor.admin.business.rest.response;

import com.syrodor.model.Log;
import com.syrodor.model.Type;

import java.util.List;

/**
 * The editor's data: the article (a new draft has no id) and the categories to choose from.
 */
public class ArticleGlobalResponse {
    public Log log;
    public List<Type> types;
}
