/*
 * Base activity that ties a main-thread coroutine scope to its lifecycle and keeps a cache of
 * views looked up by id. The scope is cancelled in onDestroy, ending coroutines launched through
 * this activity as a CoroutineScope.
 */
package com.hrm.fyw.ui.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class BaseActivity extends AppCompatActivity implements CoroutineScope{
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        Map viewCache = this.viewCache;
        View cached = (View)viewCache.get(id);
        View view = cached;
        // Only views that are found get cached; a missing id returns null and is searched again on
        // the next call.
        if(cached == null) {
            View found = this.findViewById(id);
            if(found == null) {
                view = null;
            } else {
                cached = found;
                viewCache.put(id, cached);
                view = cached;
            }
        }

        return view;
    }


    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
    }
}
