/*
 * Lists the cc nodes given in "data" through SelectedNodeAdapter, read-only when "isDetail" is
 * true. Each node the adapter reports is collected in removed. finish returns that list as
 * "removed" with RESULT_OK, even when it is empty.
 */
package com.hrm.fyw.ui.dk

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SelectedNodeAdapter
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import util.ViewIds

/**
 * Lists the chosen cc nodes ("data"). With "isDetail" the list is read-only; otherwise rows can be
 * removed and the removed nodes go back as "removed".
 */
class HolidaySelectedActivity : BaseVMActivity<DkViewModel>() {

    /**
     * Filled in the order the adapter reports removals. Add is not deduplicated, so a node
     * reported twice appears twice.
     */
    private val removed = ArrayList<NodeBean>()

    override fun getLayoutResId(): Int = R.layout.activity_holiday_selected

    override fun providerVMClass(): Class<DkViewModel> = DkViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "已选择"
        findViewById<android.view.View>(ViewIds.back).setOnClickListener { finish() }
        val adapter = SelectedNodeAdapter(intent.getBooleanExtra("isDetail", false))
        adapter.onItemChangeListener = SelectedNodeAdapter.OnItemChangeListener { removed.add(it) }
        val recyclerView = findViewById<RecyclerView>(ViewIds.rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // A missing "data" extra shows an empty list.
        adapter.setNewData(intent.getParcelableArrayListExtra<NodeBean>("data") ?: ArrayList<NodeBean>())
    }

    /**
     * Both the back view and the default system back go through finish, so the caller gets the
     * "removed" list whichever way the screen closes.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("removed", removed))
        super.finish()
    }
}
