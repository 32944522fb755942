package com.belredex.allysian.data.api.models;

/**
 * The answer to reporting a highlighted image or a media item.
 */
public class ImageHighlightReponse {
}
