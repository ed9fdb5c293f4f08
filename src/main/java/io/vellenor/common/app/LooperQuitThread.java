/*
 * Runs after a crash that has a message. It waits two seconds, quits the looper ToastThread stored
 * so that thread's Looper.loop returns, then calls exit. The exit call carries the UI-thread flag
 * when the crash hit the main thread, and an interrupted sleep just ends the wait early.
 */
package io.vellenor.common.app;

class LooperQuitThread extends Thread {

    final BaseApplication application;

    final boolean uiThread;

    LooperQuitThread(BaseApplication application, boolean uiThread) {
        this.application = application;
        this.uiThread = uiThread;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        if (application.looper != null) {
            try {
                application.looper.quit();
            } catch (Exception e) {
            }
            application.looper = null;
        }
        application.exit(uiThread ? "FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD" : null);
    }

}
