package com.belredex.allysian.ui.groups;

import android.location.Location;

import com.altazo.sdk.responses.AlbumFullResponse;

/**
 * What the create/edit group form holds: the group's texts, its privacy and, for a subgroup, the
 * parent group it is added to.
 */
public class CreateEditGroupModel {

    private final String name;
    private final String description;
    private final Location location;
    private final String tagline;
    private final boolean privateGroup;
    private final boolean secretGroup;
    private final AlbumFullResponse parentGroup;

    public CreateEditGroupModel(String name, String description, Location location, String tagline,
                                boolean privateGroup, boolean secretGroup, AlbumFullResponse parentGroup) {
        this.name = name;
        this.description = description;
        this.location = location;
        this.tagline = tagline;
        this.privateGroup = privateGroup;
        this.secretGroup = secretGroup;
        this.parentGroup = parentGroup;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Location getLocation() {
        return location;
    }

    public String getTagline() {
        return tagline;
    }

    public boolean isPrivateGroup() {
        return privateGroup;
    }

    public boolean isSecretGroup() {
        return secretGroup;
    }

    public AlbumFullResponse getParentGroup() {
        return parentGroup;
    }
}
