/*
 * Holds the code, message and data that Gson reads from a server answer; isSuccess is true only
 * when code equals 200.
 */
package com.mier.common.net.bean;

/**
 * Envelope of every server answer: {"code":200,"message":"...","data":...}.
 */
public class Result<T> {
    public static final int CODE_SUCCESS = 200;
    /**
     * Gson fills these fields by reflection since there are no setters; a code missing from the
     * JSON stays 0, which isSuccess treats as failure.
     */
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
