/*
 * Stand-in for Bmob's save callback (the service is not served).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    /**
     * The result, or the exception when the save failed.
     */
    public abstract void done(T result, BmobException e);
}
