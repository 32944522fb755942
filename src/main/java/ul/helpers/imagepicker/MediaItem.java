package ul.helpers.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image or video: its local path and size in pixels. Parcelable, as lists of them travel in intents.
 */
public class MediaItem implements Parcelable {

    public String path;
    public int width;
    public int height;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
