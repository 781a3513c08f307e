package com.hrm.fyw.ui.home

import app.repository.DkRepository

    object DkRepositoryFactory {
        /**
         * Builds a new DkRepository on every call; nothing is cached.
         */
        operator fun invoke(): DkRepository {
            return DkRepository()
        }
    }
