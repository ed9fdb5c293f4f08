/*
 * Writes the gallery's current continueSeconds into continuityText on the UI thread, and the
 * empty-string concatenation turns the int into text.
 */
package io.vellenor.chidaotv.view;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask ct) {
        task = ct;
    }

    @Override
    public void run() {
        task.gallery.continuityText.setText(task.gallery.continueSeconds + "");
    }
}
