/*
 * Screen for searching people and departments by name and picking some of them. A search from the
 * box goes to DkViewModel.getHolidayPersonSearch, and the reply comes back through mTreeGroupBean.
 * There one observer stamps each node with searchKey, and then SearchResultObserver with index 0
 * handles it. The 已选择 counter counts the selected nodes of datas. Tapping it opens
 * HolidaySelectedActivity, and the nodes removed there go to SearchResultObserver with index 1.
 * Confirm returns the selected nodes of datas with RESULT_OK.
 */
package com.hrm.fyw.ui.dk

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.SearchResultObserver
import app.ui.adapter.SearchGroupAdapter
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import util.ViewIds

/**
 * Searches people and departments by name; the result carries the chosen nodes as "selected".
 */
class HolidayPersonSearchActivity : BaseVMActivity<DkViewModel>() {

    /**
     * Both the counter and the confirm result are built from this list, taking only the nodes
     * whose isSelected is true.
     */
    val datas: MutableList<NodeBean> = mutableListOf()
    val adapter = SearchGroupAdapter()

    /**
     * Takes the nodes removed on HolidaySelectedActivity under "removed" and hands them to
     * SearchResultObserver with index 1. Any result code is accepted, and a missing extra does
     * nothing.
     */
    private val selectedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val removed = it.data?.getParcelableArrayListExtra<NodeBean>("removed")
        if (removed != null) SearchResultObserver(this, 1).onChanged(removed)
    }

    override fun getLayoutResId(): Int = R.layout.activity_holiday_person_search

    override fun providerVMClass(): Class<DkViewModel> = DkViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "搜索"
        findViewById<android.view.View>(ViewIds.back).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(ViewIds.rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Every change the adapter reports refreshes the 已选择 counter from datas.
        adapter.onItemChangeListener = object : SearchGroupAdapter.OnItemChangeListener {
            override fun getData() {
                updateSelectedText()
            }
        }
        findViewById<LoadingLayout>(ViewIds.loadLayout).setOnReloadListener { autoSearch() }
        // Returns true only for the search action, so other IME actions keep their default
        // handling.
        findViewById<EditText>(ViewIds.et).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) autoSearch()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<FywTextView>(ViewIds.tv_selected).setOnClickListener {
            val intent = Intent(this, HolidaySelectedActivity::class.java)
            // Only the selected nodes are sent. isDetail false lets rows be removed there.
            intent.putParcelableArrayListExtra("data", ArrayList(datas.filter { it.isSelected }))
            intent.putExtra("isDetail", false)
            selectedLauncher.launch(intent)
        }
        findViewById<FywTextView>(ViewIds.tv_confirm).setOnClickListener {
            // The result holds the nodes still selected at the moment of confirm. For example,
            // with 5 nodes and 2 selected, a list of 2 is returned.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected", ArrayList(datas.filter { it.isSelected })))
            finish()
        }
        // Confirm starts disabled, and the counter starts from the current datas, for example
        // 已选择：0 while it is empty.
        setConfirmEnabled(false)
        updateSelectedText()
    }

    override fun startObserve() {
        super.startObserve()
        // Registered first, so the results carry the key before SearchResultObserver shows them.
        mViewModel.mTreeGroupBean.observe(this) { bean -> bean.data?.forEach { it.searchKey = searchKey } }
        mViewModel.mTreeGroupBean.observe(this, SearchResultObserver(this, 0))
    }

    /** Searches the text typed in the box; a blank text does nothing. */
    fun autoSearch() {
        // The typed text is trimmed, so " abc " searches for "abc".
        val key = findViewById<EditText>(ViewIds.et).text.toString().trim()
        // A blank key returns before loading is shown and before searchKey changes, so the
        // previous key stays.
        if (key.isBlank()) return
        findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.LOADING)
        // searchKey is set before the request so that the stamping observer in startObserve uses
        // this key when the reply arrives.
        searchKey = key
        mViewModel.getHolidayPersonSearch(key)
    }

    /** The key of the last search; results are highlighted with it. */
    var searchKey = ""
        private set

    fun setConfirmEnabled(enabled: Boolean) {
        findViewById<FywTextView>(ViewIds.tv_confirm).isEnabled = enabled
    }

    fun updateSelectedText() {
        // Counts on every call, for example 已选择：2 when 2 of 5 nodes are selected.
        findViewById<FywTextView>(ViewIds.tv_selected).text = "已选择：${datas.count { it.isSelected }}"
    }
}
