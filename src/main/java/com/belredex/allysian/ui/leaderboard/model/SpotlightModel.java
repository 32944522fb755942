package com.belredex.allysian.ui.leaderboard.model;

import java.io.Serializable;

/**
 * The spotlight entry handed to SpotlightActivity.
 */
public class SpotlightModel implements Serializable {
}
