/*
 * Takes a start request that carries a photo path and uploads the file through the Altazo asset
 * API as a JPEG. When a task hashkey came with the request and the upload succeeded, it posts that
 * hashkey to the task repository as a selfie done by the logged-in user. Every start ends in
 * stopSelf with its own startId: when the request is rejected, when the upload fails, and when the
 * task post answers with either success or error.
 */
package com.belredex.allysian.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.TaskDataRepository;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;

import java.io.File;
import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * Uploads a selfie in the background (action "upload_image", extra "file_path"). When the photo
 * was taken for a task ("task_type_id", "task_hashkey_id"), the task is marked done for the user
 * once the photo is up. The service stops itself after each upload.
 */
public class PostSelfieService extends Service {

    public static final String ACTION_UPLOAD_IMAGE = "upload_image";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, another action, or a missing or empty path ends this start at once, and
        // START_NOT_STICKY keeps the system from recreating the service for it.
        if (intent == null || !ACTION_UPLOAD_IMAGE.equals(intent.getAction()) || TextUtils.isEmpty(intent.getStringExtra("file_path"))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File file = new File(intent.getStringExtra("file_path"));
        String hashkey = intent.getStringExtra("task_hashkey_id");
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).assetApi()
                .performUploadAsset(null, file.getAbsolutePath(), null, "image/jpeg", null, null,
                        null, null, file.getName(), null, null, null, (status, asset, error, extra) -> {
                            // Only a valid upload that has a non-empty hashkey goes on to the task
                            // post; in every other case this start is over.
                            if (status == AltazoApiCall.Status.Valid && !TextUtils.isEmpty(hashkey)) {
                                markTaskDone(hashkey, startId);
                            } else {
                                stopSelf(startId);
                            }
                        });
        return START_NOT_STICKY;
    }

    private void markTaskDone(String hashkey, int startId) {
        SelfieRequest request = new SelfieRequest();
        request.tasks = new ArrayList<>();
        request.tasks.add(hashkey);
        new TaskDataRepository(Dependencies.getServerAPI()).postTaskSelfie(UserDBEntity.loggedInIdString(), request)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> stopSelf(startId), error -> stopSelf(startId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
