/*
 * Stand-in for the support library's FileProvider (not served here): getUriForFile reads the paths
 * file of the provider that the manifest declares for the authority and maps a file under one of
 * its roots to content://<authority>/<name>/<rest of the path>. It serves no files itself.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

public class FileProvider extends ContentProvider {
	private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

	public static Uri getUriForFile(Context context, String authority, File file) {
		ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
		if (info == null || info.metaData == null) {
			throw new IllegalArgumentException("No FileProvider paths for authority " + authority);
		}
		try {
			String path = file.getCanonicalPath();
			XmlResourceParser parser = context.getResources().getXml(info.metaData.getInt(META_DATA_FILE_PROVIDER_PATHS));
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// files-path is the one root kind that the app's paths file uses.
				if (type != XmlPullParser.START_TAG || !"files-path".equals(parser.getName())) {
					continue;
				}
				String root = new File(context.getFilesDir(), parser.getAttributeValue(null, "path")).getCanonicalPath();
				if (path.startsWith(root + File.separator)) {
					return new Uri.Builder().scheme("content").authority(authority)
							.appendPath(parser.getAttributeValue(null, "name"))
							.appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/"))
							.build();
				}
			}
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalArgumentException("Can't read the FileProvider paths for " + authority, e);
		}
		throw new IllegalArgumentException("Failed to find configured root that contains " + file);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	/**
	 * This stub answers null; the library's FileProvider gives the MIME type from the file's
	 * extension.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	/**
	 * Deletes nothing here, unlike the library, which deletes the file.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
