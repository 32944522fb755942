package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.entities.Category;

import java.util.List;

/**
 * The task flat file: its categories of tasks.
 */
public class GetTasksResponse {
    public List<Category> categories;
}
