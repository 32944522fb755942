package com.belredex.allysian.data.entities;

import org.parceler.Parcel;

/**
 * The flags of a chat message; no field of them is read in the app.
 */
@Parcel
public class Flags {
}
