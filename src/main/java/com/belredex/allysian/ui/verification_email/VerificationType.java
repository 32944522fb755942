package com.belredex.allysian.ui.verification_email;

/**
 * Why VerificationEmailActivity is open; sent as the constant's name under "verification_type".
 */
public enum VerificationType {
    NEW_USER_EMAIL_VERIFICATION,
    CHANGE_EMAIL_EMAIL_VERIFICATION
}
