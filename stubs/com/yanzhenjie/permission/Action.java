package com.yanzhenjie.permission;

// Small working replacement for AndPermission's Action; only the members this project calls.
public interface Action<T> {
    void onAction(T data);
}
