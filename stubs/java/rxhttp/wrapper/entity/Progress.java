/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): how far a download has come, in percent.
 */
package rxhttp.wrapper.entity;

public class Progress {

    private final int progress;

    public Progress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
