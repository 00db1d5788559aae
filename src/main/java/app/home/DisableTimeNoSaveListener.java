/*
 * Forwards a ToggleTimeDialog confirmation to HomeFamilyFragment.switchControl on the owning
 * fragment, passing 0, false and the dialog's delay flag.
 */
package app.home;

import com.melromex.kid.ui.view.ToggleTimeDialog;

public class DisableTimeNoSaveListener implements ToggleTimeDialog.OnConfirmClick {
    private final HomeFamilyFragment owner;

    public DisableTimeNoSaveListener(HomeFamilyFragment owner) { this.owner = owner; }

    @Override
    public void onClick(boolean delay) {
        HomeFamilyFragment.switchControl(owner, 0, false, delay);
    }
}
