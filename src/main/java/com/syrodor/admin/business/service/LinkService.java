/*
 * Reads all link rows through AdminLinkRepository, which is obtained on each call, ordered by
 * sort.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLinkRepository;
import com.syrodor.model.Link;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// The links to other sites, in their order.
public class LinkService {
    private final Provider<AdminLinkRepository> links;

    @Inject
    public LinkService(Provider<AdminLinkRepository> linkProvider) {
        this.links = linkProvider;
    }

    public List<Link> links() throws SQLException {
        // linkId keeps rows with equal sort in a fixed order.
        return links.get().select("ORDER BY sort, linkId");
    }
}
