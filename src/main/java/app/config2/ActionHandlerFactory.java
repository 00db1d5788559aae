package app.config2;

import app.automation.ClearTaskStep;
import app.automation.NotificationSettingStep;
import app.automation.PermissionGrantStep;
import app.automation.PowerGuardFullCloseStep;
import app.automation.PowerGuardQuickCloseStep;
import app.step.BaseStep;

/**
 * The automatic steps for a permission action, or null when the action has none.
 */
public class ActionHandlerFactory {

    public static BaseStep createHandler(int actionType) {
        switch (actionType) {
            case 2:
                return new PowerGuardFullCloseStep();
            case 6:
                return new NotificationSettingStep();
            case 9:
                return new PermissionGrantStep();
            case 16:
                return new ClearTaskStep();
            case 18:
                return new PowerGuardQuickCloseStep();
            default:
                return null;
        }
    }
}
