/*
 * Looks up what is stored under a name or e-mail address. summary counts every row of the user and
 * comment tables, and preview pairs the matching accounts with a count of matching comments. The
 * count in preview and the list in comments use the same COMMENTS clause, so they cover the same
 * rows. Each method takes a repository from its provider on every call and passes SQLException
 * through.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.CommentRepository;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// What the site keeps about a person: the accounts of that user name, the comments of that name or e-mail address.
public class PersonalDataService {
    /**
     * Both placeholders are bound to the same query. Because lower() is applied on both sides, the
     * match ignores case but must be exact: "Ann" finds "ann" and "ANN" but not "Anna".
     */
    private static final String COMMENTS = "WHERE lower(userName)=lower(?) OR lower(email)=lower(?)";
    private final Provider<UserRepository> users;
    private final Provider<CommentRepository> comments;

    public static class Account {
        public Integer userId;
        public String userName;
    }

    public static class Summary {
        public long users;
        public long comments;
    }

    public static class Preview {
        public String query;
        public List<Account> users;
        public long comments;
    }

    @Inject
    public PersonalDataService(Provider<UserRepository> userProvider, Provider<CommentRepository> commentProvider) {
        this.users = userProvider;
        this.comments = commentProvider;
    }

    public Summary summary() throws SQLException {
        Summary summary = new Summary();
        // count(*) comes back as a plain Object. Casting it to Number and taking longValue works
        // whether the driver returns an Integer or a Long.
        summary.users = ((Number) users.get().queryFirstObj("SELECT count(*) FROM user")).longValue();
        summary.comments = ((Number) comments.get().queryFirstObj("SELECT count(*) FROM comment")).longValue();
        return summary;
    }

    public Preview preview(String query) throws SQLException {
        Preview preview = new Preview();
        preview.query = query;
        preview.users = users.get().queryList("SELECT userId, userName FROM user WHERE lower(userName)=lower(?)"
                + " ORDER BY userId", Account.class, query);
        preview.comments = ((Number) comments.get().queryFirstObj("SELECT count(*) FROM comment " + COMMENTS,
                query, query)).longValue();
        return preview;
    }

    public List<Comment> comments(String query) throws SQLException {
        return comments.get().select(COMMENTS + " ORDER BY commentId", query, query);
    }
}
