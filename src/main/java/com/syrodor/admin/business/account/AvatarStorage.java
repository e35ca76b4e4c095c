package com.syrodor.admin.business.account;

/**
 * Where account pictures are kept.
 */
public interface AvatarStorage {
}
