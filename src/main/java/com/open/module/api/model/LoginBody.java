/*
 * Request body for sign-in: an email and a password, set through a builder whose build returns the
 * one instance it has been filling.
 */
package com.open.module.api.model;

public class LoginBody {
    private String userEmail;
    private String password;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final LoginBody body = new LoginBody();

        public Builder userEmail(String userEmail) {
            body.userEmail = userEmail;
            return this;
        }

        public Builder password(String password) {
            body.password = password;
            return this;
        }

        public LoginBody build() {
            return body;
        }
    }
}
