/*
 * Builds paged record streams for three record table types. Each query method creates a Pager with
 * the same config and a factory for a fresh paging source. Each source is tied to the given device
 * id and data types and backed by the matching DAO from the app database. The Pager is turned into
 * an RxJava Flowable and cached in the ViewModel's coroutine scope, so new subscribers to that
 * Flowable get the pages already loaded instead of querying again.
 */
package com.pritarel.shneutral.ui.home.base;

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

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.bean.Records8631Table;
import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.room.AppDataBase;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

public class RecordsPagingViewModel extends AndroidViewModel {

    /**
     * The stored context is the Application, which lives as long as the process, so keeping it
     * here holds no screen's context.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;

    /**
     * Serves as page size, prefetch distance and initial load size. Every load therefore asks for
     * 10 rows, and the next page is fetched once the user is within 10 items of the loaded end.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * cachedIn uses this scope, and it is cancelled when the ViewModel is cleared, which ends the
     * cached streams.
     */
    private final CoroutineScope mViewModelScope;

    public RecordsPagingViewModel(@NonNull Application application) {
        super(application);
        this.mContext = application;
        mViewModelScope = ViewModelKt.getViewModelScope(this);
    }

    public Flowable<PagingData<DeviceRecordsTable>> queryRecordsByMacPaging(String sn, String[] dataType) {
        // The arguments are page size, prefetch distance, placeholders enabled and initial load
        // size. With placeholders on, the adapter can see null items, which it skips when binding.
        PagingConfig config = new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);
        // The Pager calls the factory again after each invalidation, so the factory must build a
        // new source every time.
        Pager<Integer, DeviceRecordsTable> recordsPager = new Pager<>(
                config,
                () -> new RecordsPagingSource(
                        sn,
                        dataType,
                        AppDataBase.getInstance(mContext).deviceRecordsDao())
        );

        // Each call builds a new Pager, so the cache only serves subscribers to this returned
        // Flowable, and calling again starts a separate stream with its own loads.
        return PagingRx.cachedIn(PagingRx.getFlowable(recordsPager), mViewModelScope);
    }

    public Flowable<PagingData<Records8631Table>> query8631RecordsByMacPaging(String sn, String[] dataType) {
        PagingConfig config = new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);
        // Same setup as above, backed by the 8631 records DAO.
        Pager<Integer, Records8631Table> recordsPager = new Pager<>(
                config,
                () -> new RecordsPaging8631Source(
                        sn,
                        dataType,
                        AppDataBase.getInstance(mContext).device8631RecordsDao())
        );

        return PagingRx.cachedIn(PagingRx.getFlowable(recordsPager), mViewModelScope);
    }

    public Flowable<PagingData<Records8683Table>> query8683RecordsByMacPaging(String sn, String[] dataType) {
        PagingConfig config = new PagingConfig(PAGE_SIZE, PAGE_SIZE, true, PAGE_SIZE);
        // Same setup as above, backed by the 8683 records DAO.
        Pager<Integer, Records8683Table> recordsPager = new Pager<>(
                config,
                () -> new RecordsPaging8683Source(
                        sn,
                        dataType,
                        AppDataBase.getInstance(mContext).device8683RecordsDao())
        );

        return PagingRx.cachedIn(PagingRx.getFlowable(recordsPager), mViewModelScope);
    }
}
