/*
 * Wraps LocationClient so that a subclass gets location results through overridable hooks while
 * each fix is saved to the default preferences file in the background. Building a helper calls
 * start at once; start stops the client and posts a fresh requestLocation with this helper's
 * listener to the main looper. The listener maps client results onto the abstract onLocationLost
 * and onLocationChanged hooks and the optional onLocationFound, onLocationUpdated and
 * onLocationError ones. It also hands every non-null fix to handleLocation. stop halts the client
 * and drops any posts still waiting on the helper's handler.
 */
package app.util;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import log.Logger;

/**
 * 全局定位工具类
 */
public abstract class LocationHelper {
	private static final String TAG = "LocationHelper";

	/**
	 * Bound to the main looper. Posts from the listener and from startUpdates run on the main
	 * thread, and stop clears them all with removeCallbacksAndMessages(null).
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean enabled;
	/**
	 * Set in the constructor to the application context, so the helper does not hold on to an
	 * activity passed in.
	 */
	private final Context appContext;

	/**
	 * Reached on the main thread after an error, or after a final result that is null.
	 */
	public abstract void onLocationLost();
	/**
	 * Reached from a network fix on the delivering thread, or posted to the main thread for a
	 * non-null final result.
	 */
	public abstract void onLocationChanged(Location location);

	/**
	 * Routes LocationClient results to this helper's hooks. Errors and final results are posted
	 * to the main thread. GPS and network updates run on whichever thread delivers them.
	 */
	LocationClient.Callback listener = new LocationClient.Callback() {
		private void notifyLost() {
			onLocationLost();
		}

		private void notifyFound() {
			onLocationFound();
		}

		@Override
		public void onError(final int code) {
			getHandler(LocationHelper.this).post(new Runnable() {

				@Override
				public void run() {
					// Both hooks run in the same posted runnable, with the loss reported before
					// the error code.
					onLocationLost();
					onLocationError(code);
				}
			});
		}

		@Override
		public void onGpsLocation(Location location) {
			handleLocation(LocationHelper.this, location);
			// GPS fixes go to onLocationUpdated, not onLocationChanged, so a subclass that only
			// implements the abstract hooks never sees them.
			onLocationUpdated(location);
		}

		@Override
		public void onNetworkLocation(Location location) {
			handleLocation(LocationHelper.this, location);
			onLocationChanged(location);
		}

		@Override
		public void onRequestStarted(long time) {

		}

		@Override
		public void onLocationResult(Location location) {
			// A null final result is reported as a loss and is not saved.
			if (location == null) {
				getHandler(LocationHelper.this).post(this::notifyLost);
			} else {
				handleLocation(LocationHelper.this, location);
				// The two posts run in order on the main looper, so onLocationChanged always comes
				// before onLocationFound. The save on the serial executor may finish before or
				// after either of them.
				getHandler(LocationHelper.this).post(() -> onLocationChanged(location));
				getHandler(LocationHelper.this).post(this::notifyFound);

			}
		}
	};

	/**
	 * Static accessors that take the helper explicitly; the listener calls them with
	 * LocationHelper.this.
	 */
	static Context getAppContext(LocationHelper helper) {
		return helper.appContext;
	}

	static Handler getHandler(LocationHelper helper) {
		return helper.handler;
	}

	static void handleLocation(LocationHelper helper, Location location) {
		// SERIAL_EXECUTOR runs saves one at a time in submission order, so the blocking reverse
		// geocode in saveLocation stays off the caller's thread and writes land in fix order.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> helper.saveLocation(location));
	}

	private void handleErrorCode(int errorCode) {
		String message = null;
		// Codes other than 1 and 3 leave message null, and the log then shows the text null.
		switch (errorCode) {
			case 1:
				message = "需要权限";
				break;
			case 3:
				message = "需要打开GPS开关";
				break;
		}

		Logger.info(TAG, "handleLocationError：" + message);

	}

	/**
	 * Stores coordinates as strings in the default prefs file. The address is stored only when
	 * reverse geocoding returns one. The geocode call runs on a serial background executor.
	 */
	private void saveLocation(Location location) {
		if (location != null) {
			PrefsUtil.putPref(appContext, "location_longitude", String.valueOf(location.getLongitude()));
			PrefsUtil.putPref(appContext, "location_latitude", String.valueOf(location.getLatitude()));
			Address address = LocationClient.reverseGeocode(appContext, location.getLatitude(), location.getLongitude());
			if (address != null) {
				// Locality and sub-locality are joined with no separator, and a null part is
				// appended as the text null.
				PrefsUtil.putPref(appContext, "location_address", address.getLocality()+address.getSubLocality());
			}
			StringBuilder builder = new StringBuilder();
			// A provider other than network or GPS gets no prefix in the log text.
			if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
				builder.append("来自网络定位:");
			} else if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
				builder.append("来自GPS定位:");
			}
			builder
					.append("\nLatitude:")
					.append(location.getLatitude())
					.append("\nLongitude:")
					.append(location.getLongitude())
					.append("\nhasAltitude:")
					.append(location.hasAltitude())
					.append("\nAltitude:")
					.append(location.getAltitude());
			if (address != null) {
				builder.append("\n城市:").append(address.getLocality()).append(address.getSubLocality());
			}
			Logger.info(TAG, "saveLocation: " + builder);
		}
	}

	public LocationHelper(Context appContext, boolean enabled) {
		this.appContext = appContext.getApplicationContext();
		this.enabled = enabled;
		// requestLocation is posted, not called here. When the helper is built on the main thread,
		// the request runs only after this constructor and any subclass constructor have returned.
		start();
	}

	public void stop() {
		// Stops the client before clearing the handler, which also drops a requestLocation queued
		// by startUpdates that has not run yet.
		LocationClient.getInstance(appContext).stop();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 定位成功
	 */
	public void onLocationFound() {

	}

	/**
	 * 更新定位信息
	 *
	 * @param location 定位信息
	 */
	public void onLocationUpdated(Location location) {

	}

	/**
	 * 定位失败
	 *
	 * @param code 错误码: 1表示需要权限，3表示需要打开GPS开关
	 */
	public void onLocationError(int code) {
		// Only logs the code, so an override that does not call super loses that log line.
		handleErrorCode(code);
	}

	public void start() {
		// Fixed interval of 10, in the milliseconds unit that startUpdates names.
		startUpdates(10);
	}

	/**
	 * 开启定位功能
	 */
	public void startUpdates(final long intervalMillis) {
		// The stop happens at once, but the new request waits its turn on the main looper.
		// setCallback is chained before requestLocation so the listener is in place when the
		// request starts.
		LocationClient.getInstance(appContext).stop();
		handler.post(new Runnable() {
			@Override
			public void run() {
				LocationClient.getInstance(appContext).setCallback(listener).requestLocation(intervalMillis);
			}
		});
	}
}
