package com.belredex.allysian.utils.downloadimage;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.ActivityItem;
import com.altazo.common.help.FileHelp;
import com.altazo.common.help.ToastHelp;

/**
 * Saves pictures to the device.
 */
public class Utils {

    /**
     * Downloads the card's picture into the public Downloads folder through the system download
     * manager, which reports completion in a notification. A card without a picture saves nothing.
     */
    public static void saveImageToLocal(Context context, ActivityItem item) {
        String url = item.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileHelp.extractFileNameWithExtension(context, uri));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastHelp.textShort(R.string.message_check_notification_download);
    }
}
