package com.hrm.fyw.ui.home

    class Add(
        private val model: HomeViewModel,
        private val id: String,
        private val token: String
    ) {
        /**
         * Returns nothing: the repository's result is dropped, unlike Unbind.
         */
        suspend operator fun invoke() {
            model.repository
                .bindPushToken("https://api.hrapp.example/api/Login/AddDeviceInfo?employeeId=" + id + "&deviceToken=" + token + "&deviceType=1")
        }
    }
