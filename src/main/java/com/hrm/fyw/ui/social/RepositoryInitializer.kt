/*
 * Supplies a new SocialDocRepository on each call, so it works as a no-argument factory.
 */
package com.hrm.fyw.ui.social

import app.repository.SocialDocRepository

object RepositoryInitializer : Function0<SocialDocRepository> {
    override operator fun invoke(): SocialDocRepository = SocialDocRepository()
}
