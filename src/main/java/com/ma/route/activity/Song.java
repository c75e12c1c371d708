package com.ma.route.activity;

// A song on the device: its title and the path of its file
public class Song {

	/**
	 * The title is shown on Home; the path is handed to MediaPlayer.setDataSource.
	 */
	private String title;
	private String path;

	public Song(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
