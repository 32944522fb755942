package com.belredex.allysian.ui.chat_v3.models;

/** Row of ChatReactionsTypeAdapter; the adapter reads no member of it. */
public class ChatReactionsTypeAdapterModel {
}
