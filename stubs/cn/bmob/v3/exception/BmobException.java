/*
 * Stand-in for Bmob's error type (the service is not served): a code and a message.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
