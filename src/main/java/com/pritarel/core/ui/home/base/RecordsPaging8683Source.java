/*
 * Pages one device's records into the Paging library by numbered pages that start at 1, filtered
 * by the given data types. loadSingle saves the page in mPage, runs the DAO query on the io
 * scheduler, and toLoadResult turns the rows into a page whose previous and next keys come from
 * mPage. Errors from the query come back as LoadResult.Error, not as a failed Single.
 */
package com.pritarel.core.ui.home.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.room.Records8683Dao;

import io.reactivex.Single;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** Loads pages of records through the Room DAO with RxJava2. */
public class RecordsPaging8683Source extends RxPagingSource<Integer, Records8683Table> {

  private final Records8683Dao mDeviceRecordsDao;

  private final String mDeviceMac;
  private final String[] mDataType;

  private Integer mPage;

  public RecordsPaging8683Source(String deviceMac, String[] dataType, Records8683Dao deviceRecordsDao) {
    this.mDeviceMac = deviceMac;
    this.mDataType = dataType;
    this.mDeviceRecordsDao = deviceRecordsDao;
  }

  @NonNull
  private LoadResult<Integer, Records8683Table> toLoadResult(
      @NonNull List<Records8683Table> posts) {
    // Page 1 gets a null previous key, and an empty list stops further loading; page 4 with rows
    // yields keys 3 and 5, page 4 without rows yields 3 and null.
    Integer prevKey = (mPage > 1) ? mPage - 1 : null;
    Integer nextKey = (posts.size() > 0) ? mPage + 1 : null;
    return new LoadResult.Page<>(posts, prevKey, nextKey);
  }

  @Nullable
  @Override
  public Integer getRefreshKey(@NonNull PagingState<Integer, Records8683Table> pagingState) {
    // A null key here sends refreshes back through the page 1 default in loadSingle.
    return null;
  }

  @Override
  public Single<LoadResult<Integer, Records8683Table>>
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
