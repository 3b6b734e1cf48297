package com.weldabex.cloudcheck.smartifi.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's entries: at most one of them is selected.
 */
public class OptionMenuButtonGroup {

    private final List<OptionMenuButton> mButtons = new ArrayList<>();

    public void addButton(OptionMenuButton button) {
        mButtons.add(button);
        button.setGroup(this);
    }

    void onSelected(OptionMenuButton selected) {
        for (OptionMenuButton button : mButtons) {
            if (button != selected && button.getState() == OptionMenuButton.STATE_SELECTED) {
                button.changeState(OptionMenuButton.STATE_NORMAL);
            }
        }
    }
}
