package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

import java.sql.Timestamp;

/**
 * A WebAuthn challenge given out for a passkey sign-in, good once until it expires.
 */
@Entity(table = "user_passkey_challenge", idColumn = "id")
public class UserPasskeyChallenge extends BaseEntity<Long> {
    private String challenge;
    private Timestamp expiresAt;

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setExpiresAt(Timestamp expiresAt) {
        this.expiresAt = expiresAt;
    }
}
