/*
 * Each call starts its own thread. That thread enables output, which makes HttpURLConnection send
 * a POST, then writes the UTF-8 body and reads the whole reply. The delegate runs on that same
 * thread after a success or a caught failure alike, so it must move any UI work to the main thread
 * itself.
 */
package com.bririrex.sdk.net;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts a JSON body on a background thread and hands the answer to the delegate there; a failed
 * request answers with an empty body.
 */
public class SGHttpRequest {
    public static void post(final String url, final String body, final SGHttpRequestDelegate delegate) {
        new Thread(new Runnable() {
            public void run() {
                String answer = "";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(body.getBytes("UTF-8"));
                    }
                    // The \A delimiter makes the whole stream a single token; an empty stream has
                    // no token, hence the empty answer.
                    try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                        answer = in.hasNext() ? in.next() : "";
                    }
                } catch (Exception e) {
                    SGLog.e("request failed: " + url + " " + e);
                }
                delegate.onComplete(new SGResponseJson(answer));
            }
        }).start();
    }
}
