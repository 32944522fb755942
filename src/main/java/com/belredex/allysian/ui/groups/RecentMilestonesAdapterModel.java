package com.belredex.allysian.ui.groups;

/**
 * One row of a group's recent milestones.
 */
public class RecentMilestonesAdapterModel {
}
