package com.hrm.fyw

import app.repository.LoginRepository
import app.util.DaoUtilsKt
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.UserBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start as the manifest names it: SampleApplication (Tinker) hands off to SampleApplicationLike. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    @get:Rule
    val stand = AppTestSupport.Server()

    @Test
    fun tinkerStartsTheDelegateWhoseDatabaseTellsTheLoginState() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SampleApplication)
        assertSame(app, SampleApplicationLike.instance)
        assertFalse(DaoUtilsKt.isLogin())
        DaoUtilsKt.addUser(UserBean().apply { realName = "张伟" })
        assertTrue(DaoUtilsKt.isLogin())
        assertEquals("张伟", DaoUtilsKt.getUserBean()?.realName)
    }

    @Test
    fun theAccountCheckReachesTheStandInThroughTheOverride() = runBlocking {
        val repository = LoginRepository()
        val two = repository.checkLogin("https://api.service.example/api/Login/NewMobileLogin/13800000002")
        val companies = (two as FywResult.Success).data.executeResult
        assertEquals(listOf("北方制造", "南方物流"), companies.map { it.value })
        val none = repository.checkLogin("https://api.service.example/api/Login/NewMobileLogin/13900000000")
        assertEquals("该手机号未注册", (none as FywResult.Success).data.msg)
    }
}
