package com.belredex.allysian.ui.rankings.model;

import java.io.Serializable;

/**
 * One row of a leaderboard: the user, the position (1 is first) and the value shown for the sort
 * field.
 */
public class RankingUser implements Serializable {

    public String userId;
    public int position;
    public String value;
}
