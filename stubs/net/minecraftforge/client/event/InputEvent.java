// Stand-in for Forge's InputEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key, action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() { return key; }
        public int getAction() { return action; }
        /** The stand-in keyboard has key codes only, no scan codes. */
        public int getScanCode() { return 0; }
    }

    public static class MouseButton extends InputEvent {
        private final int button, action;

        public MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        /**
         * Every button event is cancelable here, whereas Forge allows cancelling only the Pre
         * phase.
         */
        @Override public boolean isCancelable() { return true; }
        public int getButton() { return button; }
        public int getAction() { return action; }
    }
}
