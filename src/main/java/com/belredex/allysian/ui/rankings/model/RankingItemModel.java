/*
 * Holds one leaderboard's settings and loaded rows as plain mutable fields. Setters fill it, and
 * getters expose only the period code, rank type, sort field and statistic id. It is Serializable
 * because RankingsDetailActivity.buildIntent puts the whole model into an intent extra.
 */
package com.belredex.allysian.ui.rankings.model;

import com.altazo.sdk.enums.RankApiMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A leaderboard to show: what it ranks (rank type, sort field, period), how it looks (sponsor
 * image, gradient, category), its link, and once loaded its users and the logged-in user's row.
 */
public class RankingItemModel implements Serializable {

    /**
     * The sponsor image's path and name are kept as separate strings.
     */
    private String sponsorImagePath;
    private String sponsorImageName;
    /**
     * The two ends of the background gradient, stored as strings.
     */
    private String bgStartColor;
    private String bgEndColor;
    private String category;
    private String linkOpenType;
    private String linkUrl;
    /**
     * When the model is serialized, this map and the rankingUsers list are written with it, so the
     * concrete instances set here must be Serializable too.
     */
    private Map<String, String> linkto_headers;
    /**
     * period is the label and periodCode the key; periodOrder is an int, so it is 0 until set.
     */
    private String period;
    private String periodCode;
    private int periodOrder;
    private String rankType;
    private RankApiMap sortField;
    /**
     * Boxed, so it may be null when no statistic id was set.
     */
    private Long statisticId;
    /**
     * Both are null until the leaderboard is loaded and set.
     */
    private List<RankingUser> rankingUsers;
    private RankingUser currentUser;

    public void setSponsorImagePath(String sponsorImagePath) { this.sponsorImagePath = sponsorImagePath; }
    public void setSponsorImageName(String sponsorImageName) { this.sponsorImageName = sponsorImageName; }
    public void setBgStartColor(String bgStartColor) { this.bgStartColor = bgStartColor; }
    public void setBgEndColor(String bgEndColor) { this.bgEndColor = bgEndColor; }
    public void setCategory(String category) { this.category = category; }
    public void setLinkOpenType(String linkOpenType) { this.linkOpenType = linkOpenType; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public void setLinkto_headers(Map<String, String> linkto_headers) { this.linkto_headers = linkto_headers; }
    public void setPeriod(String period) { this.period = period; }
    public void setPeriodCode(String periodCode) { this.periodCode = periodCode; }
    public String getPeriodCode() { return periodCode; }
    public void setPeriodOrder(int periodOrder) { this.periodOrder = periodOrder; }
    public void setRankType(String rankType) { this.rankType = rankType; }
    public String getRankType() { return rankType; }
    public void setSortField(RankApiMap sortField) { this.sortField = sortField; }
    public RankApiMap getSortField() { return sortField; }
    public void setStatisticId(Long statisticId) { this.statisticId = statisticId; }
    public Long getStatisticId() { return statisticId; }
    public void setRankingUsers(List<RankingUser> rankingUsers) { this.rankingUsers = rankingUsers; }
    public void setCurrentUser(RankingUser currentUser) { this.currentUser = currentUser; }
}
