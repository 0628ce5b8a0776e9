/*
 * Callback for an asynchronous result, giving the value on success or an error message on failure.
 */
package com.renvelia.android.human.jhuman.netconnect;

public interface MyResultInterface<T> {

    void onSuccess(T t);

    void onError(String msg);

}
