/*
 * Holds one video url with the saved playback position and the id of the stored row, all as public
 * fields that the constructor assigns together.
 */
package com.mivanix.wp.database;

/**
 * Where playback of a video stopped, in milliseconds, by its url. id is the stored row's id, 0
 * for a record not stored yet.
 */
public class PlaybackRecord {
    public String url;
    public int position;
    public int id;

    public PlaybackRecord(String url, int position, int id) {
        this.url = url;
        this.position = position;
        this.id = id;
    }

    public int getPosition() {
        return position;
    }
}
