package app.config2;

import app.automation.ClearTaskStep;
import app.automation.NotificationSettingStep;
import app.automation.PermissionGrantStep;
import app.automation.PowerGuardFullCloseStep;
import app.automation.PowerGuardQuickCloseStep;
import app.automation.QuickFreezingStep;
import app.step.BaseStep;

/**
 * The automatic steps for a permission action, or null when the action has none. The numbers are
 * those of the permission lists (AccessibilityAdapter, ManualAccessibilityAdapter): 2 close the phone
 * manager, 6 app notifications, 9 self-start, 10 quick freezing, 16 clear the recents, 18 close the
 * system optimisation.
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
            case 10:
                return new QuickFreezingStep();
            case 16:
                return new ClearTaskStep();
            case 18:
                return new PowerGuardQuickCloseStep();
            default:
                return null;
        }
    }
}
