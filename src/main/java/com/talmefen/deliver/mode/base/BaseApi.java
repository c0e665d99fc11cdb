/*
 * Holds the server root that HttpClient puts before each endpoint path; getBaseImageUrl returns
 * the same root.
 */
package com.talmefen.deliver.mode.base;

public class BaseApi {
    private static final String BASE_URL = "http://localhost:8089/";

    public static String getBaseUrl() { return BASE_URL; }

    public static String getBaseImageUrl() { return BASE_URL; }
}
