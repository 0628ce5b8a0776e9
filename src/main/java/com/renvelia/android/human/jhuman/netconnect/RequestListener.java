/*
 * Callback for CommonRequest. If onSuccess throws JSONException, the caller catches it and prints
 * it.
 */
package com.renvelia.android.human.jhuman.netconnect;

import org.json.JSONException;

public interface RequestListener<T> {

    void onSuccess(T obj) throws JSONException;

    void onError(String msg);

}
