package com.mivanix.wp.act;

/**
 * Advances ActMain2's pager to the next slide and wraps back to 0.
 */
class SliderTask implements Runnable {
    /**
     * The host task
     */
    final ActMain2.AutoSlideTask task;

    /**
     * Creates a SliderTask for the specified task.
     *
     * @param task the auto-slide task.
     */
    SliderTask(ActMain2.AutoSlideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // slidePosition wraps to 0 once it reaches categories.size(). The post-increment stores the
        // next index.
        if (task.mainActivity.slidePosition >= task.mainActivity.categories.size()) {
            task.mainActivity.slidePosition = 0;
        }
        task.mainActivity.mainPager.setCurrentItem(task.mainActivity.slidePosition++);
    }
}
