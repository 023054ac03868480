/*
 * Serves one device's records to the Paging library a page at a time, keyed by page numbers that
 * start at 1. loadSingle stores the requested page in mPage, runs the DAO query on the io
 * scheduler, and toLoadResult then builds the page and its neighbour keys from that same mPage.
 * Query failures are returned as LoadResult.Error instead of failing the Single.
 */
package com.pritarel.core.ui.home.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.room.Device8615RecordsDao;

import io.reactivex.Single;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** Loads pages of records through the Room DAO with RxJava2. */
public class RecordsPaging8615Source extends RxPagingSource<Integer, Records8615Table> {

  private final Device8615RecordsDao mDeviceRecordsDao;

  private final String mDeviceMac;
  private final int[] mDataType;

  private Integer mPage;

  public RecordsPaging8615Source(
      String deviceMac, int[] dataType, Device8615RecordsDao deviceRecordsDao) {
    this.mDeviceMac = deviceMac;
    this.mDataType = dataType;
    this.mDeviceRecordsDao = deviceRecordsDao;
  }

  @NonNull
  private LoadResult<Integer, Records8615Table> toLoadResult(@NonNull List<Records8615Table> posts) {
    // Page 1 has no previous key, and an empty result ends forward paging: page 3 with rows gives
    // keys 2 and 4, while page 3 with no rows gives 2 and null.
    Integer prevKey = (mPage > 1) ? mPage - 1 : null;
    Integer nextKey = (posts.size() > 0) ? mPage + 1 : null;
    return new LoadResult.Page<>(posts, prevKey, nextKey);
  }

  @Nullable
  @Override
  public Integer getRefreshKey(@NonNull PagingState<Integer, Records8615Table> pagingState) {
    // Returning null makes the next load arrive with a null key, which loadSingle turns into page
    // 1, so a refresh restarts from the first page.
    return null;
  }

  @Override
  public Single<LoadResult<Integer, Records8615Table>>
      loadSingle(@NonNull LoadParams<Integer> loadParams) {
    mPage = loadParams.getKey();
    if (mPage == null) mPage = 1;

    int loadSize = loadParams.getLoadSize();
    return mDeviceRecordsDao
        .queryPageByKeys(mDeviceMac, mPage, loadSize, mDataType)
        .subscribeOn(Schedulers.io())
        .map(this::toLoadResult)
        .onErrorReturn(LoadResult.Error::new);
  }
}
