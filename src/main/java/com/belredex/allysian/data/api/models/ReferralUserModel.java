package com.belredex.allysian.data.api.models;

import java.io.Serializable;

/**
 * One account in a referral tree (or a bare location for the shares map).
 */
public class ReferralUserModel implements Serializable {
    public Long accountId;
    public Integer ancestorTotalNumber;
    public Integer childrenTotalNumber;
    public String contactEmail;
    public String display;
    public Double latitude;
    public Double longitude;
    public Integer levelFromMain;
    public Long locationLastUpdated;
    public String profileImage;
}
