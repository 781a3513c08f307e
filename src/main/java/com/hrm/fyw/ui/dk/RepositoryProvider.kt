/*
 * Singleton function object that returns a new DkRepository on every call.
 */
package com.hrm.fyw.ui.dk

import app.repository.DkRepository

object RepositoryProvider : () -> DkRepository {
    override fun invoke(): DkRepository {
        return DkRepository()
    }
}
