package com.belredex.allysian.data.entities;

import org.parceler.Parcel;

/**
 * An address-book contact, as the friend-contacts screen receives a list of them.
 */
@Parcel
public class Contact {
}
