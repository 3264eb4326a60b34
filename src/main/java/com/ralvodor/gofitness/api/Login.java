package com.ralvodor.gofitness.api;

/**
 * Device credentials sent as the username and password fields of POST auth/token.
 */
public class Login {

    private String username;
    private String password;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
