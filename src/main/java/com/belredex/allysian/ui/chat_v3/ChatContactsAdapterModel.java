package com.belredex.allysian.ui.chat_v3;

/**
 * One member row of the group chat details: the member's connection (-1 for the album owner, who
 * has none), account, avatar URL, name and country.
 */
public class ChatContactsAdapterModel {
    public Long connectionId;
    public Long connectionAccountId;
    public String imageUser;
    public String name;
    public String country;
}
