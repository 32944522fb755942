package com.belredex.allysian.utils;

/**
 * An upload's request body; callers hand an UploadCallbacks to be told of its progress.
 */
public class ProgressRequestBody {

    public interface UploadCallbacks {
    }
}
