package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A passkey of an account: its WebAuthn credential id and public key (X.509 DER, Base64), and the signature count
 * that its authenticator last reported.
 */
@Entity(table = "user_passkey", idColumn = "id")
public class UserPasskey extends BaseEntity<Long> {
    private Integer userId;
    private String credentialId;
    private String publicKey;
    private Long signCount;

    public Integer getUserId() {
        return userId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public Long getSignCount() {
        return signCount;
    }

    public void setSignCount(Long signCount) {
        this.signCount = signCount;
    }
}
