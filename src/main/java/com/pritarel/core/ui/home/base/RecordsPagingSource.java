/*
 * Feeds one device's records, filtered by data types, to the Paging library in numbered pages from
 * 1. loadSingle writes the page number to mPage, fetches the page on the io scheduler, and
 * toLoadResult derives the previous and next keys from mPage once the rows arrive. Query errors
 * are wrapped in LoadResult.Error so the pager reports them as a load error.
 */
package com.pritarel.core.ui.home.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.room.DeviceRecordsDao;

import io.reactivex.Single;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads pages of records through the Room DAO with RxJava2.
 */
public class RecordsPagingSource extends RxPagingSource<Integer, DeviceRecordsTable> {

  private final DeviceRecordsDao mDeviceRecordsDao;

  private final String mDeviceMac;
  private final String[] mDataType;

  private Integer mPage;

  public RecordsPagingSource(String deviceMac, String[] dataType, DeviceRecordsDao deviceRecordsDao) {
    this.mDeviceMac = deviceMac;
    this.mDataType = dataType;
    this.mDeviceRecordsDao = deviceRecordsDao;
  }

  @NonNull
  private LoadResult<Integer, DeviceRecordsTable> toLoadResult(
      @NonNull List<DeviceRecordsTable> posts) {
    // Page 1 has no previous key, and an empty result means no next key; page 5 with rows gives
    // keys 4 and 6.
    Integer prevKey = (mPage > 1) ? mPage - 1 : null;
    Integer nextKey = (posts.size() > 0) ? mPage + 1 : null;
    return new LoadResult.Page<>(posts, prevKey, nextKey);
  }

  @Nullable
  @Override
  public Integer getRefreshKey(@NonNull PagingState<Integer, DeviceRecordsTable> pagingState) {
    // Because this is null, a refresh starts again at page 1 through the default in loadSingle.
    return null;
  }

  @Override
  public Single<LoadResult<Integer, DeviceRecordsTable>>
      loadSingle(@NonNull LoadParams<Integer> loadParams) {
    mPage = loadParams.getKey();
    if (mPage == null) mPage = 1;

    int loadSize = loadParams.getLoadSize();
    return mDeviceRecordsDao
        .fetchDevicePage(mDeviceMac, mPage, loadSize, mDataType)
        .subscribeOn(Schedulers.io())
        .map(this::toLoadResult)
        .onErrorReturn(LoadResult.Error::new);
  }
}
