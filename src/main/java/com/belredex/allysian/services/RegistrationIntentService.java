package com.belredex.allysian.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import timber.log.Timber;

/**
 * Registers the device for push messages after a sign-in and records in the "NOTIFICATION_PRE"
 * preferences ("sentTokenToServer") once the token has reached the server, so the main screen
 * does not ask again. Push messages come through Firebase Cloud Messaging, which is not part of
 * this build: no token can be had, so nothing is sent and the flag stays unset.
 */
public class RegistrationIntentService extends JobIntentService {

    static final int JOB_ID = 1001;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RegistrationIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Timber.w("No push token: push messaging is not part of this build");
    }
}
