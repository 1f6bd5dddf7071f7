/*
 * A runtime exception that carries a user-facing message and a code that is always 500;
 * RRExceptionHandler turns it into an R error body.
 */
package com.privenex.common.exception;

/**
 * 自定义异常
 */
public class RRException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String msg;
    /**
     * No constructor or setter changes this, so every RRException reports 500.
     */
    private int code = 500;

    public RRException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
