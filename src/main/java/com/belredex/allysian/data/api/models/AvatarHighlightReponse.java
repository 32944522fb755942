package com.belredex.allysian.data.api.models;

/**
 * The answer to reporting a profile picture: whether it was taken down, and the picture shown instead.
 */
public class AvatarHighlightReponse {
    public boolean success;
    public Avatar avatar;

    public static class Avatar {
        public String image_path;
        public String image_name;
    }
}
