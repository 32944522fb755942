package com.belredex.allysian.data.api.models;

import java.util.List;

/**
 * Marks tasks (by hashkey) as done for a user.
 */
public class SelfieRequest {
    public List<String> tasks;
}
