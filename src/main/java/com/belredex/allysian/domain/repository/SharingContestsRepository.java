package com.belredex.allysian.domain.repository;

/**
 * App-sharing contests. Not moved to the platform yet (HomePresenter reports it as not
 * implemented), so it is asked for nothing.
 */
public interface SharingContestsRepository {
}
