/*
 * Feeds Records8683Table rows for one device to the Paging library, one page at a time. loadSingle
 * turns the requested key into a page number and queries the DAO by MAC with that page, the load
 * size and the data type array, on the io scheduler. toLoadResult then wraps the returned list in
 * a Page whose keys point to the neighbouring pages. A query error becomes an Error result instead
 * of an error on the Single.
 */
package com.pritarel.shneutral.ui.home.base;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.room.Device8683RecordsDao;

import schedulers.AppSchedulers;

import io.reactivex.Single;

import java.util.List;

public class RecordsPaging8683Source extends RxPagingSource<Integer, Records8683Table> {

    /**
     * Holds the page of the current load. loadSingle sets it and toLoadResult reads it later in
     * the map step, so it is shared state on this instance.
     */
    private Integer mPage;

    private final String mDeviceMac;

    private final String[] mDataType;

    private final Device8683RecordsDao mDeviceRecordsDao;

    public RecordsPaging8683Source(String deviceMac, String[] dataType, Device8683RecordsDao deviceRecordsDao) {
        this.mDeviceMac = deviceMac;
        this.mDataType = dataType;
        this.mDeviceRecordsDao = deviceRecordsDao;
    }

    private LoadResult<Integer, Records8683Table> toLoadResult(
            @NonNull List<Records8683Table> data) {
        // Page 1 gives prevKey null, so loading backward stops there. Page 3 with rows returned
        // gives prevKey 2 and nextKey 4. An empty list ends forward loading.
        Integer prevKey = mPage > 1 ? mPage - 1 : null;
        Integer nextKey = data.size() > 0 ? mPage + 1 : null;
        return new PagingSource.LoadResult.Page<>(data, prevKey, nextKey);
    }

    @Override
    public Single<LoadResult<Integer, Records8683Table>> loadSingle(@NonNull LoadParams<Integer> params) {
        mPage = params.getKey();
        // A null key marks the initial load, which starts at page 1.
        if (mPage == null) {
            mPage = 1;
        }
        int loadSize = params.getLoadSize();

        return mDeviceRecordsDao.queryRecordsByMac(mDeviceMac, mPage, loadSize, mDataType)
                .subscribeOn(AppSchedulers.io())
                .map(this::toLoadResult)
                .onErrorReturn(LoadResult.Error::new);
    }

    /**
     * Returning null makes a refresh after invalidation start over from page 1.
     */
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, Records8683Table> state) {
        return null;
    }
}
