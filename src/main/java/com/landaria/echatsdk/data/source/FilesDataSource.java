package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.FilesData;

import java.util.List;

/**
 * Storage contract for FilesData rows (which local file holds a chat file). getFilesDataBySync
 * returns its result directly, while save reports the new id through GetFilesDataIdCallback.
 */
public interface FilesDataSource {

    interface GetFilesDataIdCallback {
        void onLoaded(Long id);
    }

    interface LoadFilesDatasCallback {
        void onLoaded(List<FilesData> filesDatas);
    }

    void save(FilesData filesData, GetFilesDataIdCallback callback);

    List<FilesData> getFilesData(Long id, String clientFileId, String identityKey, String urlPath,
                                 LoadFilesDatasCallback callback);

    List<FilesData> getFilesDataBySync(Long id, String clientFileId, String identityKey, String urlPath,
                                       String filePath);

    void refreshCached();
}
