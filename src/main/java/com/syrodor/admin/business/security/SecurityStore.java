package com.syrodor.admin.business.security;

import com.hibegin.common.dao.DataSourceWrapper;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class SecurityStore {

    @Inject
    public SecurityStore(DataSourceWrapper dataSource) {
    }
}
