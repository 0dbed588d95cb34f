package com.jaldevio.sdk.request.model.request;

/**
 * Username and password for a site login; the constructor takes them in that order.
 */
public class SiteLoginRequest {
    public String Username;
    public String Password;

    public SiteLoginRequest(String username, String password) {
        this.Username = username;
        this.Password = password;
    }
}
