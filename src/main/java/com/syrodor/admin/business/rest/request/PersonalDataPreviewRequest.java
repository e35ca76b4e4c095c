/*
 * Holds the one free-text query for a personal data preview, rejecting a blank query or one longer
 * than MAX_QUERY_LENGTH after trimming, and storing it trimmed in doClean.
 */
package com.syrodor.admin.business.rest.request;

import com.hibegin.common.util.StringUtils;
import com.syrodor.common.Validator;
import com.syrodor.common.exception.ArgsException;

/**
 * 个人数据预检查需要输入的参数
 */
public class PersonalDataPreviewRequest implements Validator {
    private static final int MAX_QUERY_LENGTH = 160;

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void doValid() {
        if (StringUtils.isEmpty(query) || query.trim().isEmpty()) {
            throw new ArgsException("query");
        }
        // Length is measured after trimming, so 160 characters padded with spaces pass while 161
        // non-space characters fail.
        if (query.trim().length() > MAX_QUERY_LENGTH) {
            throw new ArgsException("query");
        }
    }

    @Override
    public void doClean() {
        query = query.trim();
        if (StringUtils.isEmpty(query) || query.trim().isEmpty()) {
            throw new ArgsException("query");
        }
    }
}
