package com.belredex.allysian.domain.repository;

/**
 * Sharing (virality) statistics. Nothing on the home screen asks it for any yet.
 */
public interface IViralityStatsRepository {
}
