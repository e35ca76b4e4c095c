/*
 * A singleton the injector builds with the user repository handed to its constructor.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.UserRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class MfaService {

    @Inject
    public MfaService(UserRepository users) {
    }
}
