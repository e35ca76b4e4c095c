/*
 * Reads all navigation rows through AdminLogNavRepository, which is obtained on each call.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLogNavRepository;
import com.syrodor.model.LogNav;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// The entries of the site's navigation, in their order.
public class BlogNavService {
    /**
     * Resolved on each call to navs.
     */
    private final Provider<AdminLogNavRepository> navs;

    @Inject
    public BlogNavService(Provider<AdminLogNavRepository> logNavProvider) {
        this.navs = logNavProvider;
    }

    public List<LogNav> navs() throws SQLException {
        // Ordered by sort, with navId settling ties so the order stays fixed.
        return navs.get().select("ORDER BY sort, navId");
    }
}
