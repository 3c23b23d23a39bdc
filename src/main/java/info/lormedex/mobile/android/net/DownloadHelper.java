/*
 * Static helpers around Android's DownloadManager. They build a request that saves into the app's
 * external files directory under network limits taken from user preferences, enqueue or cancel
 * downloads by id, and read a download's status. querySingleRequest chains queryRequests and
 * getQueryRow, copying one status row into a map keyed by column name.
 */
package info.lormedex.mobile.android.net;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import info.lormedex.mobile.android.R;

import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {
	public static DownloadManager.Request buildRequest(Context context, String url, String title, String description, String fileName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);

		// A null type puts the file directly in the root of the app-specific external files
		// directory.
		request.setDestinationInExternalFilesDir(context, null, fileName);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both flags default to false when the preference was never set, so such downloads wait
		// for an unmetered, non-roaming network.
		boolean allowMetered = preferences.getBoolean(context.getString(R.string.preference_key_network_allow_metered), false);
		boolean allowRoaming = preferences.getBoolean(context.getString(R.string.preference_key_network_allow_roaming), false);

		request.setAllowedOverMetered(allowMetered);
		request.setAllowedOverRoaming(allowRoaming);
		
		return request;
	}
	
	/**
	 * Returns the number of downloads the manager actually removed, which can be fewer than the
	 * ids passed.
	 */
	public static int cancelRequests(Context context, long ... downloadIds) {
		DownloadManager downloadManager = getDownloadManager(context);		
		return downloadManager.remove(downloadIds);
	}
	
	public static long enqueueRequest(Context context, DownloadManager.Request request) {
		DownloadManager downloadManager = getDownloadManager(context);		
		return downloadManager.enqueue(request);
	}
	
	public static DownloadManager getDownloadManager(Context context) {
		return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Reads only the first row; an empty cursor gives an empty map. NULL columns get no entry, so
	 * a missing key can mean either a null value or no such column.
	 */
	public static Map<String, Object> getQueryRow(Cursor cursor) {
		Map<String, Object> row = new HashMap<String, Object>();
		if (cursor.moveToFirst()) {
			for (int iii=0; iii<cursor.getColumnCount(); iii++) {
				String name = cursor.getColumnName(iii);
				int type = cursor.getType(iii);
				switch (type) {
				case Cursor.FIELD_TYPE_BLOB:
					row.put(name, cursor.getBlob(iii));
					break;
					
				case Cursor.FIELD_TYPE_FLOAT:
					row.put(name, cursor.getDouble(iii));
					break;
					
				case Cursor.FIELD_TYPE_INTEGER:
					row.put(name, cursor.getLong(iii));
					break;
					
				case Cursor.FIELD_TYPE_NULL:
					break;
					
				case Cursor.FIELD_TYPE_STRING:
					row.put(name, cursor.getString(iii));
					break;
				}
			}
		}
		
		return row;
	}

	public static Cursor queryRequests(Context context, long ... downloadIds) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadIds);

		DownloadManager downloadManager = getDownloadManager(context);
		return downloadManager.query(query);
	}

	/**
	 * The finally block closes the cursor even when reading the row throws.
	 */
	public static Map<String, Object> querySingleRequest(Context context, long downloadId) {
		Cursor cursor = queryRequests(context, downloadId);
		try {
			return getQueryRow(cursor);
		} finally {
			cursor.close();
		}
	}
}
