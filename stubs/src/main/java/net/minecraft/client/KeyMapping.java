// Stand-in for Minecraft's KeyMapping: a bound key.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final int key;

    public KeyMapping(int key) {
        this.key = key;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public boolean consumeClick() {
        // Always false, unlike Minecraft, whose consumeClick returns true once for each pending
        // press.
        return false;
    }
}
