package com.valnevex.zaka;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A content provider of another app on the device, for tests: it answers the queries a subclass writes and stores nothing. */
public abstract class HostProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
