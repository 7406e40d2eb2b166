/*
 * Wraps a reply body; SGHttpRequest leaves it empty on failure.
 */
package com.bririrex.sdk.net;

public class SGResponseJson {
    private final String body;

    public SGResponseJson(String body) {
        this.body = body;
    }

    public String bodyString() {
        return body;
    }
}
