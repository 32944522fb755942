/*
 * One constant, AUTHORIZE_NET; name() returns it with the underscore.
 */
package com.altazo.sdk.enums;

public enum PaymentMethodProvider {
    AUTHORIZE_NET;
}
