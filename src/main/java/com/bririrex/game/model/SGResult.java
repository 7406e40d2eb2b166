/*
 * Result passed to game callbacks, fixed at construction: only code 0 counts as OK. msg may carry
 * JSON, since checkLogin posts it as a request body, and withCodeMsg reuses the message as the
 * description.
 */
package com.bririrex.game.model;

public class SGResult {
    public static final SGResult succ = new SGResult(0, "succ", "succ");
    public static final SGResult unknown = new SGResult(-1, "unknown", "unknown");
    private final int code;
    private final String msg;
    private final String desc;

    public SGResult(int code, String msg, String desc) {
        this.code = code;
        this.msg = msg;
        this.desc = desc;
    }

    public static SGResult withCodeMsg(int code, String msg) {
        return new SGResult(code, msg, msg);
    }

    public boolean isOK() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
