package state;

import androidx.lifecycle.MutableLiveData;

/**
 * UI state shared between the setup screens, the automation steps and home, posted from any
 * thread. One instance, reachable as INSTANCE or instance.
 */
public final class UiState {
    public static final UiState INSTANCE = new UiState();
    public static final UiState instance = INSTANCE;

    private final MutableLiveData<Boolean> authDialogVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> okButtonVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> lockState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flagOn = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flagOff = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dialogFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> settingsFlag = new MutableLiveData<>();
    private final MutableLiveData<String> actionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> actionName = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();

    private UiState() {
    }

    public MutableLiveData<Boolean> getAuthDialogVisible() {
        return authDialogVisible;
    }

    public MutableLiveData<Boolean> getOkButtonVisible() {
        return okButtonVisible;
    }

    public MutableLiveData<Boolean> getLockState() {
        return lockState;
    }

    public MutableLiveData<Boolean> getFlagOn() {
        return flagOn;
    }

    public MutableLiveData<Boolean> getFlagOff() {
        return flagOff;
    }

    public MutableLiveData<Boolean> getDialogFlag() {
        return dialogFlag;
    }

    public MutableLiveData<Boolean> getSettingsFlag() {
        return settingsFlag;
    }

    public MutableLiveData<String> getActionLiveData() {
        return actionLiveData;
    }

    public MutableLiveData<String> getActionName() {
        return actionName;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }
}
