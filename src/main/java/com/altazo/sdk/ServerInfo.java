/*
 * Holds a server's name, host and two api keys as strings that never change after construction,
 * and carries them through a Bundle as a Parcelable. Altazo.initialize picks the entry whose name
 * equals Current_Server_Name, uses its host, with trailing slashes trimmed, as the base URL and
 * its public key as the app key.
 */
package com.altazo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** A platform server the SDK may talk to: its name (chosen by Current_Server_Name), host URL and api keys. */
public class ServerInfo implements Parcelable {

    private final String name;
    private final String host;
    private final String publicApiKey;
    private final String privateApiKey;

    public ServerInfo(String name, String host, String publicApiKey, String privateApiKey) {
        this.name = name;
        this.host = host;
        this.publicApiKey = publicApiKey;
        this.privateApiKey = privateApiKey;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one side alone
     * would silently swap host and keys. Null values pass through writeString and readString.
     */
    protected ServerInfo(Parcel in) {
        name = in.readString();
        host = in.readString();
        publicApiKey = in.readString();
        privateApiKey = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getPublicApiKey() {
        return publicApiKey;
    }

    public String getPrivateApiKey() {
        return privateApiKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(host);
        dest.writeString(publicApiKey);
        dest.writeString(privateApiKey);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this; Bundle.getParcelableArrayList uses it to rebuild each entry of the
     * server list.
     */
    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel in) {
            return new ServerInfo(in);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
