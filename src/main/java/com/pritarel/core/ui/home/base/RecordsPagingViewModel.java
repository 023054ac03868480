/*
 * Builds paged record streams for a device, one query method per record table. Each method makes a
 * Pager whose factory creates a fresh paging source over the matching Room DAO, turns it into an
 * RxJava Flowable, and caches it in the ViewModel's coroutine scope. Every call builds a new
 * Pager, so callers should keep the returned Flowable rather than call again for the same device.
 */
package com.pritarel.core.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.room.AppDataBase;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

public class RecordsPagingViewModel extends AndroidViewModel {
  /**
   * Used as the page size, the prefetch distance and the initial load size.
   */
  private static final int PAGE_SIZE = 10;

  /**
   * Holds the Application context, which lives as long as the process, and is used to fetch the
   * database singleton whenever a source is created.
   */
  @SuppressLint("StaticFieldLeak")
  private final Context mContext;

  /**
   * Owned by the ViewModel and cancelled when it is cleared, which ends the cached paging streams.
   */
  private final CoroutineScope mViewModelScope;

  public RecordsPagingViewModel(@NonNull Application application) {
    super(application);
    this.mContext = application;
    this.mViewModelScope = ViewModelKt.getViewModelScope(this);
  }

  public Flowable<PagingData<Records8615Table>> query8615RecordsByMacPaging(String deviceMac, int[] dataTypes) {

    // Arguments are page size, prefetch distance, placeholders flag and initial load size, so the
    // first load asks for 10 rows, as does each later page.
    PagingConfig config =
        new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);

    // The factory runs each time the pager needs a new source, such as after invalidation, so each
    // source starts with fresh page state.
    Pager<Integer, Records8615Table> pager =
        new Pager<>(
            config,
            () ->
                new RecordsPaging8615Source(
                    deviceMac,
                    dataTypes,
                    AppDataBase.getInstance(mContext).device8615RecordsDao()));

    // cachedIn keeps the loaded pages in the ViewModel scope, so a new subscriber, for example
    // after a configuration change, gets the cached data instead of starting from page 1.
    return PagingRx.cachedIn(PagingRx.getFlowable(pager), mViewModelScope);
  }

  public Flowable<PagingData<Records8631Table>> query8631RecordsByMacPaging(String deviceMac, String[] dataTypes) {

    PagingConfig config =
        new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);

    Pager<Integer, Records8631Table> pager =
        new Pager<>(
            config,
            () ->
                new RecordsPaging8631Source(
                    deviceMac,
                    dataTypes,
                    AppDataBase.getInstance(mContext).device8631RecordsDao()));

    // Cached the same way as the other query methods, so resubscribing reuses the loaded pages.
    return PagingRx.cachedIn(PagingRx.getFlowable(pager), mViewModelScope);
  }

  public Flowable<PagingData<Records8683Table>> query8683RecordsByMacPaging(String deviceMac, String[] dataTypes) {

    PagingConfig config =
        new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);

    Pager<Integer, Records8683Table> pager =
        new Pager<>(
            config,
            () ->
                new RecordsPaging8683Source(
                    deviceMac,
                    dataTypes,
                    AppDataBase.getInstance(mContext).device8683RecordsDao()));

    return PagingRx.cachedIn(PagingRx.getFlowable(pager), mViewModelScope);
  }

  public Flowable<PagingData<DeviceRecordsTable>> queryRecordsByMacPaging(String deviceMac, String[] dataTypes) {

    PagingConfig config =
            new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);

    Pager<Integer, DeviceRecordsTable> pager =
            new Pager<>(
                    config,
                    () ->
                            new RecordsPagingSource(
                                    deviceMac,
                                    dataTypes,
                                    AppDataBase.getInstance(mContext).deviceRecordsDao()));

    // Caching in the ViewModel scope keeps these pages until the ViewModel is cleared.
    return PagingRx.cachedIn(PagingRx.getFlowable(pager), mViewModelScope);
  }
}
