/*
 * Loads social-insurance data for the UI and exposes it as LiveData for observers. Each fetch
 * method starts a coroutine through the inherited launch and runs the repository call on the IO
 * dispatcher. It then switches to Main, because LiveData.value may only be set on the main thread.
 * A Success result goes to the matching LiveData, and an Error goes to the shared mException from
 * BaseViewModel.
 */
package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.SalaryBean
import com.hrm.fyw.model.bean.SocialDateBean
import com.hrm.fyw.model.bean.SocialDetailBean
import com.hrm.fyw.model.bean.SocialHistoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.SocialRepository

class SocialViewModel : BaseViewModel() {
    /**
     * 薪资数据
     */
    val mSalaryList = MutableLiveData<List<SalaryBean>>()

    /**
     * 社保数据详情
     */
    val mSocialDetail = MutableLiveData<SocialDetailBean>()

    /**
     *  历史缴纳的社保
     */
    val mSocialHistory = MutableLiveData<SocialHistoryBean>()

    /**
     *  保障期号
     */
    val mSocialDate = MutableLiveData<List<SocialDateBean>>()

    /**
     * Created on first use and then shared by all three fetch methods of this ViewModel.
     */
    private val repository: SocialRepository by lazy {
        SocialRepository()
    }

    /**
     * 获取社保的保障期号
     */
    fun getSocialDate(url: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getSocialDate(url)
            }
            // Setting value off the main thread throws, so the IO result is handed back here.
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        // Both branches emit a list, so observers are notified even when no
                        // periods come back.
                        if (result.data.isNotEmpty()) {
                            mSocialDate.value = result.data
                        } else {
                            mSocialDate.value = listOf()
                        }
                    }

                    is FywResult.Error -> {
                        // All three fetch methods report failures here, so one observer handles
                        // every failure.
                        mException.value = result.exception
                    }
                }
            }
        }
    }

    /**
     * 获取社保详情
     */
    fun getSocialDetail(url: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getSocialDetail(url)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        // Each call replaces the previous detail, so observers see only the latest
                        // response.
                        mSocialDetail.value = result.data
                    }

                    is FywResult.Error -> {
                        mException.value = result.exception
                    }
                }
            }
        }
    }

    /**
     * 获取历史缴纳的社保
     */
    fun getSocialHistory(url: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getSocialHistory(url)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        mSocialHistory.value = result.data
                    }

                    is FywResult.Error -> {
                        mException.value = result.exception
                    }
                }
            }
        }
    }


}
