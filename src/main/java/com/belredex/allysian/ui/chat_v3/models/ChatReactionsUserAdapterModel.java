package com.belredex.allysian.ui.chat_v3.models;

/** Row of ChatReactionsUserAdapter; the adapter reads no member of it. */
public class ChatReactionsUserAdapterModel {
}
