package com.hrm.fyw.ui.dk

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.TreeDataObserver
import app.ui.adapter.NodeTreeAdapter
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import util.ViewIds

/**
 * 选择抄送人: the organisation tree. Extras "hasData" and "selected" preselect nodes; the result
 * carries the topmost selected nodes as "selected".
 */
class HolidayPersonTreeActivity : BaseVMActivity<DkViewModel>() {

    companion object {
        /** Level given to the top nodes of the tree. */
        const val level = 0
    }

    val datas: MutableList<NodeBean> = mutableListOf()
    /** Every node of the tree, flattened. */
    val expendData: MutableList<NodeBean> = mutableListOf()
    val adapter = NodeTreeAdapter(datas)
    var defaultSelected = false

    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val list = it.data?.getParcelableArrayListExtra<NodeBean>("selected")
            if (list != null) TreeDataObserver(this, 1).onChanged(list)
        }
    }

    private val selectedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val removed = it.data?.getParcelableArrayListExtra<NodeBean>("removed")
        if (removed != null && removed.isNotEmpty()) {
            removed.forEach { node ->
                expendData.firstOrNull { n -> n.id == node.id }?.let { n ->
                    n.isSelected = false
                    n.parentStatus = 0
                    adapter.changeChildStatus(n)
                    adapter.findParentAndChange(n)
                }
            }
            adapter.notifyDataSetChanged()
            adapter.getSelectedAndNotify()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_holiday_person_tree

    override fun providerVMClass(): Class<DkViewModel> = DkViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "选择抄送人"
        findViewById<android.view.View>(ViewIds.back).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(ViewIds.rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.onItemChangeListener = NodeTreeAdapter.OnItemChangeListener { updateSelectedText(it.size) }
        findViewById<LoadingLayout>(ViewIds.loadLayout).setOnReloadListener { onRefresh() }
        findViewById<EditText>(ViewIds.et).apply {
            isFocusable = false
            setOnClickListener { searchLauncher.launch(Intent(this@HolidayPersonTreeActivity, HolidayPersonSearchActivity::class.java)) }
        }
        findViewById<FywTextView>(ViewIds.tv_selected).setOnClickListener {
            val intent = Intent(this, HolidaySelectedActivity::class.java)
            intent.putParcelableArrayListExtra("data", ArrayList(adapter.selectedTempData))
            intent.putExtra("isDetail", false)
            selectedLauncher.launch(intent)
        }
        findViewById<FywTextView>(ViewIds.tv_confirm).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected", ArrayList(adapter.selectedTempData)))
            finish()
        }
        updateSelectedText(0)
    }

    override fun initData() {
        super.initData()
        onRefresh()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mTreeGroupBean.observe(this, TreeDataObserver(this, 0))
    }

    fun onRefresh() {
        findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.LOADING)
        mViewModel.getHolidayPersonTree()
    }

    /** Sets each node's level (its depth from [level]) and adds it and its children to expendData. */
    fun flattenNodes(list: List<NodeBean>, level: Int) {
        list.forEach {
            it.level = level
            expendData.add(it)
            if (it.children != null && it.children.isNotEmpty()) flattenNodes(it.children, level + 1)
        }
    }

    /** Selects the node of [list] (searched through the children too) with the id of [node]. */
    fun syncSelection(node: NodeBean, list: List<NodeBean>) {
        val target = expendData.firstOrNull { it.id == node.id } ?: return
        if (!target.isSelected) {
            target.isSelected = true
            target.parentStatus = 2
            adapter.changeChildStatus(target)
            adapter.findParentAndChange(target)
        }
        adapter.notifyDataSetChanged()
        adapter.getSelectedAndNotify()
    }

    private fun updateSelectedText(count: Int) {
        findViewById<FywTextView>(ViewIds.tv_selected).text = "已选择：${count}"
    }
}
