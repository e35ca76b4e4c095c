package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * An account. The password is kept as a salted PBKDF2 hash; authVersion changes whenever the account's sign-ins
 * must end; preferences are the account's own settings as JSON.
 */
@Entity(table = "user", idColumn = "userId")
public class User extends BaseEntity<Integer> {
    private String userName;
    private String password;
    private String role;
    private Boolean enabled;
    private Long authVersion;
    private String preferences;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getAuthVersion() {
        return authVersion;
    }

    public void setAuthVersion(Long authVersion) {
        this.authVersion = authVersion;
    }

    public String getPreferences() {
        return preferences;
    }
}
