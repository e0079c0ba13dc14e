// Plain stand-in for MobSDK's OperationCallback (the result of an SDK call).
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);
}
