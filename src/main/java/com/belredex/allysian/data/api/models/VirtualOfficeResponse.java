package com.belredex.allysian.data.api.models;

/**
 * A user's virtual office, handed as a whole to the profile view.
 */
public class VirtualOfficeResponse {
}
