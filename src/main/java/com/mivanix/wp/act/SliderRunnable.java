/*
 * Advances the main screen's slider pager by one page each run, wrapping back to the first page
 * after the last. The next index is kept in slidePosition.
 */
package com.mivanix.wp.act;

class SliderRunnable implements Runnable {
    final ActMain.AutoSlideTask task;

    SliderRunnable(ActMain.AutoSlideTask autoSlideTask) {
        task = autoSlideTask;
    }

    @Override
    public void run() {
        // With 3 items, requested pages run 0, 1, 2, then 0.
        if (task.main.slidePosition >= task.main.sliderItems.size()) {
            task.main.slidePosition = 0;
        }
        // The post-increment shows the current index and then stores the next one, so
        // slidePosition always holds the page to show on the next run.
        task.main.pager.setCurrentItem(task.main.slidePosition++);
    }
}
