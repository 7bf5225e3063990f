package com.km.auth;

/**
 * Stand-in for the auth SDK's error (Alipay authorisation, a sign-in service not rebuilt): why an authorisation
 * failed.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
