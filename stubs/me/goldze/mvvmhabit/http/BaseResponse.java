/*
 * Stand-in for MVVMHabit's BaseResponse (the library is not served here): the API's envelope,
 * {"code": 10000, "message": "...", "result": ...}; code 10000 is success.
 */
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public boolean isOk() {
        return code == 10000;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
