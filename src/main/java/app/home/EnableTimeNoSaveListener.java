/*
 * Forwards a ToggleTimeDialog confirmation to HomeFamilyFragment.switchControl on the owning
 * fragment, passing 1, false and the dialog's delay flag.
 */
package app.home;

import com.melromex.kid.ui.view.ToggleTimeDialog;

public class EnableTimeNoSaveListener implements ToggleTimeDialog.OnConfirmClick {
    private final HomeFamilyFragment owner;

    public EnableTimeNoSaveListener(HomeFamilyFragment owner) { this.owner = owner; }

    @Override
    public void onClick(boolean delay) {
        HomeFamilyFragment.switchControl(owner, 1, false, delay);
    }
}
