package app.model;

/**
 * Launcher event from DownloadIntentService: "downloadUpdate" with the package and its download
 * percentage, or a bare action such as "refresh".
 */
public class ActionEvent {
    private final String action;
    private String packageName;
    private int progress;

    public ActionEvent(String action) {
        this.action = action;
    }

    public ActionEvent(String action, String packageName, int progress) {
        this.action = action;
        this.packageName = packageName;
        this.progress = progress;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }
}
