/*
 * Keeps FilesData rows in the local greenDAO database. A synchronous lookup builds an AND query
 * from whichever identifiers are given. The save method first removes older rows that share the
 * record's clientFileId or identityKey, then writes the record. That work runs on the disk I/O
 * executor, and the callback is posted to the main thread only after the write. A single shared
 * instance is built on the first getInstance call.
 */
package com.landaria.echatsdk.data.source.local;

import android.text.TextUtils;

import com.landaria.echatsdk.data.source.FilesDataSource;
import com.landaria.echatsdk.db.FilesDataDao;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.utils.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FilesDataLocalDataSource implements FilesDataSource {

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FilesDataLocalDataSource INSTANCE;

    private FilesDataDao mFilesDataDao;
    private ExecutorProvider mAppExecutors;

    private FilesDataLocalDataSource(FilesDataDao FilesDataDao,
                                   ExecutorProvider appExecutors) {
        mFilesDataDao = FilesDataDao;
        mAppExecutors = appExecutors;
    }

    /**
     * Only the first call's DAO and executors are kept. Later calls return that same instance and
     * ignore their arguments.
     */
    public static FilesDataLocalDataSource getInstance(FilesDataDao FilesDataDao,
                                                       ExecutorProvider appExecutors) {
        if (INSTANCE == null) {
            synchronized (FilesDataLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FilesDataLocalDataSource(FilesDataDao, appExecutors);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public List<FilesData> getFilesDataBySync(Long _id, String clientFileId, String identityKey, String urlPath, String filePath) {
        QueryBuilder<FilesData> queryBuilder = mFilesDataDao.queryBuilder();
        if (_id!=null){
            queryBuilder.where(FilesDataDao.Properties.Id.eq(_id));
        }
        if (!TextUtils.isEmpty(clientFileId)){
            queryBuilder.where(FilesDataDao.Properties.ClientFileId.eq(clientFileId));
        }
        if (!TextUtils.isEmpty(urlPath)){
            queryBuilder.where(FilesDataDao.Properties.UrlPath.eq(urlPath));
        }
        if (!TextUtils.isEmpty(identityKey)){
            queryBuilder.where(FilesDataDao.Properties.IdentityKey.eq(identityKey));
        }
        if (!TextUtils.isEmpty(filePath)){
            queryBuilder.where(FilesDataDao.Properties.FilePath.eq(filePath));
        }
        return queryBuilder.list();
    }

    @Override
    public List<FilesData> getFilesData(Long _id, String clientFileId, String identityKey, String urlPath, LoadFilesDatasCallback callback) {
        return null;
    }

    @Override
    public void refreshCached() {

    }

    @Override
    public void save(final FilesData filesData, final GetFilesDataIdCallback callback) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                //删除 clientFileId 或 identityKey 相同的旧记录
                QueryBuilder<FilesData> queryBuilder = mFilesDataDao.queryBuilder();

                // Holds zero, one or two conditions, depending on which of the two keys the record
                // carries.
                ArrayList<WhereCondition> arrayList = new ArrayList<>();

                if (!TextUtils.isEmpty(filesData.getClientFileId())) {
                    arrayList.add(FilesDataDao.Properties.ClientFileId.eq(filesData.getClientFileId()));
                }
                if (!TextUtils.isEmpty(filesData.getIdentityKey())) {
                    arrayList.add(FilesDataDao.Properties.IdentityKey.eq(filesData.getIdentityKey()));
                }
                // Two keys are joined with OR, so a row matching either key is replaced. For
                // example, clientFileId "a" and identityKey "k" removes rows whose ClientFileId is
                // a or whose IdentityKey is k.
                if (arrayList.size()==2){
                    queryBuilder.whereOr(arrayList.get(0),arrayList.get(1));
                }else if (arrayList.size()==1){
                    queryBuilder.where(arrayList.get(0));
                }
                // With neither key present the query is skipped, nothing is deleted, and the
                // record is simply saved.
                List<FilesData> filesDataList = arrayList.isEmpty() ? new ArrayList<FilesData>() : queryBuilder.list();
                if (filesDataList.size() > 0) {
                    for (FilesData data : filesDataList
                    ) {
                        mFilesDataDao.delete(data);
                    }
                }
                // The delete runs before the save, so the record written here is never among the
                // rows removed.
                mFilesDataDao.save(filesData);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The callback always receives null rather than the saved row's id.
                            callback.onLoaded(null);
                        }
                    }
                });
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);

    }
}
