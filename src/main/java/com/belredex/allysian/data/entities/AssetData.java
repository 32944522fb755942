/*
 * Describes one media attachment: file name variants, URL and paths, pixel size, MIME type and
 * load state. Its identity is a random UUID string in asset_id, and equals and hashCode compare
 * that field alone.
 */
package com.belredex.allysian.data.entities;

import java.util.UUID;

import org.parceler.Parcel;

import ul.helpers.imagepicker.MediaItem;

@Parcel
public class AssetData {

    public String file_path;
    public String file_url;
    public String file_name_small;
    public String file_name;
    public String file_name_large;
    public boolean is_loaded = false;
    public boolean is_local = false;
    public String local_path;
    public String asset_id;
    public int type;
    public String mime_type;
    public int width;
    public int height;
    public String file_name_med;

    /**
     * Each instance starts with a fresh random id, so two assets built separately are never equal
     * unless asset_id is overwritten.
     */
    public AssetData() {
        asset_id = UUID.randomUUID().toString();
    }

    /**
     * Builds an asset from a picked media item by copying its path and pixel size. The other
     * strings stay null and the type stays 0.
     */
    public AssetData(boolean localLoading, MediaItem item) {
        is_local = localLoading;
        asset_id = UUID.randomUUID().toString();
        local_path = item.path;
        width = item.width;
        height = item.height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o.getClass() != getClass()) {
            return false;
        }

        AssetData m = (AssetData) o;
        return asset_id.equals(m.asset_id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal assets give the same hash.
        return asset_id == null ? 0 : asset_id.hashCode();
    }
}
