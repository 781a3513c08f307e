// Stand-in for BRV (com.github.liangjingkanji:BRV, com.drake.brv), which Maven Central does not serve
// (JitPack only). The library's generated data-binding mapper: BRV ships no binding layouts of its own, so it
// maps none (a merged mapper with no members answers null / 0 to every lookup); the app's
// com.hrm.fyw.DataBinderMapperImpl lists it among its dependencies.
package com.drake.brv;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
