/*
 * Copies the body of an HTTP answer into a file on a background thread. The body goes first to a
 * sibling ".part" file, which is renamed onto the destination only after a complete, uncancelled
 * copy. The destination is deleted before anything else, so whether the file exists afterwards is
 * the only sign of success. Both onPostExecute and onCancelled pass destinationPath to the same
 * listener method, so the caller always checks the file.
 */
package com.altazo.common.tasks;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL given to {@link #execute} into a file, in the background; the listener is told the
 * file's path on the main thread when it ends (the file does not exist when the download failed or was
 * cancelled).
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

    public interface IOnDownloaded {
        void onDownloaded(String path);
    }

    private final String destinationPath;
    private final IOnDownloaded listener;

    public DownloadFileFromURL(String destinationPath, IOnDownloaded listener) {
        this.destinationPath = destinationPath;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        File destination = new File(destinationPath);
        // The body is written beside the destination under this name, so a half-written copy never
        // stands at the destination path.
        File partial = new File(destinationPath + ".part");
        // An older file at the destination is removed first. If it stayed, a failed download would
        // look like success.
        destination.delete();
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return destinationPath;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setInstanceFollowRedirects(true);
            // Only 2xx answers are copied: 404 / 100 gives 4 and returns with no file, while 204 /
            // 100 gives 2 and goes on.
            if (connection.getResponseCode() / 100 != 2) {
                return destinationPath;
            }
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked after each 8192-byte read. The chunk just read is
                    // not written, and the loop stops.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
            // After cancellation the destination stays missing, and the partial file is removed in
            // finally.
            if (!isCancelled()) {
                destination.delete();
                partial.renameTo(destination);
            }
        } catch (IOException e) {
            // told through the missing file
        } finally {
            // This runs on every path. After a successful rename no partial file is left, and
            // otherwise the half-written copy is dropped.
            partial.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
        return destinationPath;
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) {
            listener.onDownloaded(path);
        }
    }

    @Override
    protected void onCancelled(String path) {
        if (listener != null) {
            // The path comes from the field rather than the argument, so the listener gets the
            // same path as on completion.
            listener.onDownloaded(destinationPath);
        }
    }
}
