package com.altazo.sdk.enums;

public enum PaymentMethodProvider {
    NULL;
}
