package com.altazo.sdk.enums;

/** Error codes the platform server answers in a response's errorCode; getCode() is that text. */
public enum ErrorCode {
    _1005;

    public String getCode() {
        return name().substring(1);
    }
}
