package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.Records8689Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the 8689.
 */
@Dao
public interface Records8689Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(List<Records8689Table> records);

    @Query("DELETE FROM Records8689Table WHERE mac=:mac")
    Completable deleteByMac(String mac);

    @Query("DELETE FROM Records8689Table WHERE deviceId=:deviceId")
    Completable deleteByDeviceId(long deviceId);

    /**
     * Every row for mac whose time equals the latest time among that mac's rows of the given data
     * types (the outer query does not filter on dataType).
     */
    @Query("SELECT * FROM Records8689Table WHERE mac=:mac AND time=(SELECT time FROM Records8689Table WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY time DESC LIMIT 0,1)")
    Single<List<Records8689Table>> queryByMacAndType(String mac, String... dataTypes);
}
