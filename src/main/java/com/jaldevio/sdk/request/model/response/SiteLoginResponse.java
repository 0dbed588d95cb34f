package com.jaldevio.sdk.request.model.response;

/**
 * Token reply from a site login; its snake_case field names differ from the style of the other
 * models.
 */
public class SiteLoginResponse {
    public String access_token;
    public String token_type;
    public long expires_in;
}
