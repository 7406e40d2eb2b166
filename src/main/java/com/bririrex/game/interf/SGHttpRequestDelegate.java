package com.bririrex.game.interf;

import com.bririrex.sdk.net.SGResponseJson;

/**
 * Takes the answer of a request made through com.bririrex.sdk.net.SGHttpRequest, on its thread.
 */
public abstract class SGHttpRequestDelegate {
    public abstract void onComplete(SGResponseJson response);
}
