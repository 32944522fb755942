package com.belredex.allysian.data.api.models;

/**
 * The brain-training row of the actions dashboard. No service fills it yet, so the dashboard is
 * handed an empty one.
 */
public class CognifitResponse {
}
