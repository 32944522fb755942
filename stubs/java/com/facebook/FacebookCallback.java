// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (not served by Maven Central as usable AARs).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
