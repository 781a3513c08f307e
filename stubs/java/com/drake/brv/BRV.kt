// Stand-in for BRV (com.github.liangjingkanji:BRV, com.drake.brv), which Maven Central does not serve
// (JitPack only). Global setting read by BindingAdapter: the data-binding variable id rows get their model in.
package com.drake.brv

object BRV {
    /** BR id of the layout variable that receives the row's model; -1 = don't set any variable. */
    @JvmField
    var modelId: Int = -1
}
