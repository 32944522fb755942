package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.database.homedata.Tags;

import java.util.List;

/**
 * Tags that two users (or a user and a group) share.
 */
public class GetTagsResponse {
    public List<Tags> results;
}
