/*
 * Maps an Experience to a leaderboard FilterModel that carries the experience's tag id and a
 * display name.
 */
package com.belredex.allysian.ui.leaderboard.mapper;

import android.text.TextUtils;

import com.belredex.allysian.domain.model.Experience;
import com.belredex.allysian.ui.leaderboard.model.FilterModel;

public class FilterMapper {
    public static FilterModel mapFrom(Experience experience, String name) {
        FilterModel model = new FilterModel();
        model.tagId = (int) experience.getTagId();
        // A null or empty name falls back to the experience's own name; TextUtils.isEmpty treats
        // both alike.
        model.name = TextUtils.isEmpty(name) ? experience.getName() : name;
        return model;
    }
}
