/*
 * A touch listener for a RecyclerView that turns gestures on its rows into callback calls.
 * onInterceptTouchEvent feeds every event to a GestureDetector. A finished single tap reports the
 * row under the finger, its adapter position and the posts list. A long press reports the row and
 * its position through onItemHold.
 */
package com.mivanix.wp.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivanix.wp.data.Post;

import java.util.List;

/**
 * Reports a tap on a post row, with the list the row belongs to, and a long press.
 */
public class PostClickAdapterHelper implements RecyclerView.OnItemTouchListener {
    final RecyclerItemClickCallback callback;
    final List<Post> posts;
    final GestureDetector gestureDetector;
    /**
     * This is set by each intercepted event, and the long-press handler does nothing while it is
     * still null.
     */
    RecyclerView recyclerView;

    public interface RecyclerItemClickCallback {
        void onItemClick(View view, int position, List<Post> posts);

        void onItemHold(View view, int position);
    }

    public PostClickAdapterHelper(Context context, RecyclerItemClickCallback callback, List<Post> posts) {
        this.callback = callback;
        this.posts = posts;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the finger-up of a single tap, which
                // fires the click callback below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    PostClickAdapterHelper.this.callback.onItemHold(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees every event, even ones outside any row, so its gesture state stays in
        // step with the finger.
        if (gestureDetector.onTouchEvent(e) && child != null) {
            callback.onItemClick(child, view.getChildAdapterPosition(child), posts);
        }
        // Returning false lets the RecyclerView and its rows keep receiving every event, including
        // scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
