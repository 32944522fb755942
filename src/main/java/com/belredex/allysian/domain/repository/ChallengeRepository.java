package com.belredex.allysian.domain.repository;

/**
 * Challenges of the app's server. The home screen reads challenges as platform tournaments and
 * asks it for nothing.
 */
public interface ChallengeRepository {
}
