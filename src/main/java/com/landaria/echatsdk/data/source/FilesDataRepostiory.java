/*
 * Keeps an in-memory map of FilesData in front of a local FilesDataSource. save writes through to
 * the local source and indexes the same object under both its client file id and its identity key.
 * getFilesDataBySync looks in the map by client file id, then by identity key, and only then
 * queries the local source, caching the first row it finds. refreshCached only raises a flag, and
 * the map is cleared on the next lookup or write.
 */
package com.landaria.echatsdk.data.source;

import android.text.TextUtils;

import com.landaria.echatsdk.model.FilesData;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilesDataRepostiory implements FilesDataSource {

    private static FilesDataRepostiory instance;
    private final FilesDataSource mFilesDataLocalDataSource;
    /**
     * Null until the first save or successful local lookup. One object can sit under two keys, and
     * null or empty keys are never stored.
     */
    public Map<String, FilesData> mCached = null;
    public boolean mCacheIsDirty = false;

    private FilesDataRepostiory(FilesDataSource mFilesDataLocalDataSource) {
        this.mFilesDataLocalDataSource = mFilesDataLocalDataSource;
    }

    /**
     * Only the first call's data source is kept; later arguments are ignored.
     */
    public static FilesDataRepostiory getInstance(FilesDataSource filesDataLocalDataSource) {
        if (instance == null) {
            instance = new FilesDataRepostiory(filesDataLocalDataSource);
        }
        return instance;
    }

    @Override
    public void save(FilesData filesData, GetFilesDataIdCallback callback) {
        checkCachedInit();
        mFilesDataLocalDataSource.save(filesData, new GetFilesDataIdCallback() {
            @Override
            public void onLoaded(Long id) {
                if (callback != null) {
                    callback.onLoaded(id);
                }
            }
        });
        // The map is filled once the local save call returns, whether or not the callback has
        // fired yet.
        if (!TextUtils.isEmpty(filesData.getClientFileId())) {
            mCached.put(filesData.getClientFileId(), filesData);
        }

        if (!TextUtils.isEmpty(filesData.getIdentityKey())) {
            mCached.put(filesData.getIdentityKey(), filesData);
        }
    }

    @Override
    public List<FilesData> getFilesData(Long id, String clientFileId, String identityKey, String version, LoadFilesDatasCallback callback) {
        return null;
    }


    @Override
    public List<FilesData> getFilesDataBySync(Long id, String clientFileId, String identityKey, String version, String strPath) {
        //优先查询缓存
        FilesData cached = getFilesData(clientFileId);
        if (cached != null) return Arrays.asList(cached);

        cached = getFilesData(identityKey);
        if (cached != null) return Arrays.asList(cached);

        List<FilesData> result = mFilesDataLocalDataSource.getFilesDataBySync(id, clientFileId, identityKey, version, strPath);
        // The local result must not be null. Only its first element is cached, though the whole
        // list is returned.
        if (!result.isEmpty()) {
            checkCachedInit();
            cached = result.get(0);

            if (!TextUtils.isEmpty(cached.getClientFileId())) {
                mCached.put(cached.getClientFileId(), cached);
            }

            if (!TextUtils.isEmpty(cached.getIdentityKey())) {
                mCached.put(cached.getIdentityKey(), cached);
            }

        }
        return result;
    }

    private FilesData getFilesData(String key) {
        FilesData retVal = null;
        //校验缓存是否过时
        if (mCacheIsDirty) {
            if (mCached != null) {
                mCached.clear();
            }
            mCacheIsDirty = false;
            return retVal;
        }
        if (mCached != null && !mCached.isEmpty()) {
            retVal = mCached.get(key);
        }
        return retVal;
    }


    private void checkCachedInit() {
        if (mCached == null) {
            mCached = new LinkedHashMap<>();
        }
        if (mCacheIsDirty) {
            mCached.clear();
            mCacheIsDirty = false;
        }
    }

    @Override
    public void refreshCached() {
        mCacheIsDirty = true;
    }
}
