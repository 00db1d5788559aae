/*
 * Forwards a ToggleTimeDialog confirmation to HomeFamilyFragment.switchControl on the owning
 * fragment, passing 1, true and the dialog's delay flag.
 */
package app.home;

import com.melromex.kid.ui.view.ToggleTimeDialog;

public class EnableTimeConfirmListener implements ToggleTimeDialog.OnConfirmClick {
    private final HomeFamilyFragment owner;

    public EnableTimeConfirmListener(HomeFamilyFragment owner) { this.owner = owner; }

    @Override
    public void onClick(boolean delay) {
        HomeFamilyFragment.switchControl(owner, 1, true, delay);
    }
}
