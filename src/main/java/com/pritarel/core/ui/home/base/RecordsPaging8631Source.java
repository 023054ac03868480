/*
 * Supplies one device's records to the Paging library page by page, using page numbers from 1.
 * loadSingle records the page in mPage before querying by MAC on the io scheduler, and
 * toLoadResult reads mPage back to work out the neighbour keys. A failed query is mapped to
 * LoadResult.Error, so the pager sees an error result and the stream keeps going.
 */
package com.pritarel.core.ui.home.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.room.Records8631Dao;

import io.reactivex.Single;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** Loads pages of records through the Room DAO with RxJava2. */
public class RecordsPaging8631Source extends RxPagingSource<Integer, Records8631Table> {

  private final Records8631Dao mDeviceRecordsDao;

  private final String mDeviceMac;
  private final String[] mDataType;

  private Integer mPage;

  public RecordsPaging8631Source(
      String deviceMac, String[] dataType, Records8631Dao deviceRecordsDao) {
    this.mDeviceMac = deviceMac;
    this.mDataType = dataType;
    this.mDeviceRecordsDao = deviceRecordsDao;
  }

  @NonNull
  private LoadResult<Integer, Records8631Table> toLoadResult(
      @NonNull List<Records8631Table> posts) {
    // No previous key on page 1, and no next key once a query returns nothing; for example, page 2
    // with rows yields keys 1 and 3.
    Integer prevKey = (mPage > 1) ? mPage - 1 : null;
    Integer nextKey = (posts.size() > 0) ? mPage + 1 : null;
    return new LoadResult.Page<>(posts, prevKey, nextKey);
  }

  @Nullable
  @Override
  public Integer getRefreshKey(@NonNull PagingState<Integer, Records8631Table> pagingState) {
    // With a null refresh key, loadSingle falls back to page 1 on every refresh.
    return null;
  }

  @Override
  public Single<LoadResult<Integer, Records8631Table>>
      loadSingle(@NonNull LoadParams<Integer> loadParams) {
    mPage = loadParams.getKey();
    if (mPage == null) mPage = 1;

    int loadSize = loadParams.getLoadSize();
    return mDeviceRecordsDao
        .queryPageByMac(mDeviceMac, mPage, loadSize)
        .subscribeOn(Schedulers.io())
        .map(this::toLoadResult)
        .onErrorReturn(LoadResult.Error::new);
  }
}
