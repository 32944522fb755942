package com.belredex.allysian.data.api.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An account's referrals: the counts of shares, direct sign-ups and the whole ripple (every
 * descendant), with the accounts behind each for the influence map.
 */
public class ReferralModel implements Serializable {
    public Integer sharesCount;
    public int signUpsCount;
    public Integer rippleCount;
    public List<ReferralUserModel> sharesList = new ArrayList<>();
    public List<ReferralUserModel> signUpsList = new ArrayList<>();
    public List<ReferralUserModel> rippleList = new ArrayList<>();
}
