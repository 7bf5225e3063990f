package com.torlebex.qmsdk.base.entity;

/**
 * A backend answer whose payload is the {@code data} object.
 */
public class BaseGenericResponse<T> extends BaseResponse {
    public T data;

    public T getData() {
        return data;
    }
}
