/*
 * Serves text carried inside a content URI as a plain-text stream. onCreate registers a path
 * pattern under the package name plus ".clipboard". openTypedAssetFile then writes the URI's last
 * path segment into a pipe and hands the read end back to the caller. The query, insert, update
 * and delete operations do nothing and return null or zero.
 */
package com.bralara.neocal;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

@SuppressLint("Registered")
public class ClipboardProvider extends ContentProvider {
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	@Override
	public boolean onCreate() {
		Context context = getContext();
		if (context != null) {
			// Matches "stack" followed by exactly three more segments, reported as code 1.
			uriMatcher.addURI(context.getPackageName() + ".clipboard", "stack/*/*/*", 1);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "text/plain";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
		return new String[]{ getType(uri) };
	}

	/**
	 * Streams the last path segment of the URI as plain text through a pipe.
	 */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri,
	                                              String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
		// getStreamTypes returns a one-element array here, so this test passes for every URI and
		// MIME filter.
		if (getStreamTypes(uri, mimeTypeFilter) != null) {
			String text = uri.getLastPathSegment();
			if (text != null) {
				ParcelFileDescriptor[] descriptors = null;
				try {
					descriptors = ParcelFileDescriptor.createPipe();
					// The text is written before the descriptor is returned. Closing the writer at
					// the end of this block flushes its buffer into the pipe.
					try (OutputStreamWriter writer =
					             new OutputStreamWriter(new FileOutputStream(descriptors[1]
					                     .getFileDescriptor()))) {
						writer.write(text);
						// The declared length is the text's byte count in the default charset,
						// which is the same charset the writer used; "abc" gives 3.
						return new AssetFileDescriptor(descriptors[0], 0, text.getBytes().length);
					}
				} catch (IOException ignored) {
				} finally {
					if (descriptors != null) {
						// The read end goes to the caller, so only the write end is closed here.
						for (ParcelFileDescriptor descriptor : descriptors) {
							if (descriptor != null && descriptor != descriptors[0]) {
								try {
									descriptor.close();
								} catch (IOException closeIgnored) {
								}
							}
						}
					}
				}
			}
		}
		// Reached when the URI has no last segment or the pipe could not be created or written.
		return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
	}
}
