package com.hrm.fyw.ui.home

import app.repository.SelfRepository

/**
 * Each invoke builds a fresh SelfRepository; no instance is cached or shared.
 */
object SelfRepositoryFactory : () -> SelfRepository {
    override fun invoke() = SelfRepository()
}
