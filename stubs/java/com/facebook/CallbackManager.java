// Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served by Maven Central as usable AARs): the
// object that share dialogs register their callbacks on.
package com.facebook;

public interface CallbackManager {

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
