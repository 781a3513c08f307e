package com.hrm.fyw.ui.home

import app.repository.HomeRepository

/**
 * Each invoke builds a fresh HomeRepository; no instance is cached or shared.
 */
object HomeRepositoryFactory : () -> HomeRepository {
    override fun invoke(): HomeRepository = HomeRepository()
}
