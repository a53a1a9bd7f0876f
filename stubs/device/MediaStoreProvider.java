/*
 * Holds inserted image rows in an in-memory list, where the index plus one is the row id, and
 * keeps each picture in a cache file named by that id.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the device's media store (the gallery), which Robolectric's device lacks.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 * Each inserted image is a row, and its picture a file under the app's cache dir, in gallery/.
 */
public class MediaStoreProvider extends ContentProvider {
	private final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	private File file(Uri uri) {
		return new File(getContext().getCacheDir(), "gallery/" + ContentUris.parseId(uri) + ".jpg");
	}

	private ContentValues row(Uri uri) {
		int id = (int) ContentUris.parseId(uri);
		return id >= 1 && id <= rows.size() ? rows.get(id - 1) : null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = file(uri);
		file.getParentFile().mkdirs();
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Unlike Android's media store, this query ignores the projection, selection and sort
		// order, and its cursor has only the DATA column.
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		if (row(uri) != null) {
			cursor.addRow(new Object[] {file(uri).getPath()});
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = row(uri);
		if (row == null) {
			return 0;
		}
		row.putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (row(uri) == null) {
			return 0;
		}
		rows.set((int) ContentUris.parseId(uri) - 1, null);
		file(uri).delete();
		return 1;
	}

	/** The media scanner's scan_file: the row of the picture at path arg. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		for (int id = 1; id <= rows.size(); id++) {
			Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			if (rows.get(id - 1) != null && file(uri).getPath().equals(arg)) {
				out.putParcelable(Intent.EXTRA_STREAM, uri);
			}
		}
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}
}
