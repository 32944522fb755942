// Stand-in for google-api-client-android's
// com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException (not served by Maven
// Central): an I/O failure that the user could fix by granting authorization. The app only catches it.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
}
