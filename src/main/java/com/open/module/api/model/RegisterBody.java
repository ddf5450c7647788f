/*
 * Holds the four registration fields as strings and fills them through a fluent builder whose
 * setters each return the builder, so calls chain in any order; any field never set stays null.
 */
package com.open.module.api.model;

public class RegisterBody {
    private String userEmail;
    private String password;
    private String sex;
    private String birthDay;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RegisterBody body = new RegisterBody();

        public Builder userEmail(String userEmail) {
            body.userEmail = userEmail;
            return this;
        }

        public Builder password(String password) {
            body.password = password;
            return this;
        }

        public Builder sex(String sex) {
            body.sex = sex;
            return this;
        }

        public Builder birthDay(String birthDay) {
            body.birthDay = birthDay;
            return this;
        }

        /**
         * build returns the very instance the setters wrote to, not a copy, so a setter called on
         * the same Builder after build still changes that body.
         */
        public RegisterBody build() {
            return body;
        }
    }
}
