package com.hrm.fyw.ui.home

import app.repository.ScoreRepository

/**
 * Each invoke builds a fresh ScoreRepository; no instance is cached or shared.
 */
object ScoreRepositoryFactory : () -> ScoreRepository {
    override fun invoke(): ScoreRepository = ScoreRepository()
}
