/*
 * Reads the device's external audio library through MediaStore into a list of Song title/path
 * pairs. The constructor runs the query, and getPlayList walks the cursor once, then closes it.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class SongsManager extends Activity {
	Cursor cursor;
	private List<Song> songList = new ArrayList<Song>();

	// Constructor
	public SongsManager(Context context) {
		cursor = context
				.getContentResolver()
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "*" }, null, null, null);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public List<Song> getPlayList() {
		if (cursor != null) {
			cursor.moveToFirst();
			// Visits each of getCount rows; the isLast guard keeps the last pass from moving past
			// the end. An empty cursor skips the loop.
			for (int i = 0; i < cursor.getCount(); i++) {
				Song song = new Song(
						cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)),
						cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
				songList.add(song);
				if (!cursor.isLast()) {
					cursor.moveToNext();

				}

			}

			// read once: a later call hands back the same list
			cursor.close();
			cursor = null;
		}
		return songList;
	}

	/**
	 * Matches only names ending in ".mp3" or ".MP3"; mixed case such as ".Mp3" is rejected.
	 */
	class FileExtensionFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return (name.endsWith(".mp3") || name.endsWith(".MP3"));
		}
	}

}
