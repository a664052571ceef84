package com.meltatra.ias.admin.comm;

/**
 * The user and password sent with every request; either may be null.
 */
public class AuthenticationInfo {

    private final String user;
    private final String password;

    /**
     * Either may be null. A null user sends no header, and a null password sends an empty one.
     */
    public AuthenticationInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
