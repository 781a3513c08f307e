package com.hrm.fyw

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start as the manifest names it: SampleApplication (Tinker) hands off to SampleApplicationLike. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    @Test
    fun tinkerStartsTheDelegate() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SampleApplication)
        assertSame(app, SampleApplicationLike.instance)
    }
}
