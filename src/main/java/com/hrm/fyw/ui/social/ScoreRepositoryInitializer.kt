/*
 * Supplies a new ScoreRepository on each call, so it works as a no-argument factory.
 */
package com.hrm.fyw.ui.social

import app.repository.ScoreRepository

object ScoreRepositoryInitializer : Function0<ScoreRepository> {
    override operator fun invoke(): ScoreRepository = ScoreRepository()
}
