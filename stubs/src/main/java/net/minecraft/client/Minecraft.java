// Stand-in for Minecraft's client: one local player, the current screen, options and font.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private final int width = 480;
    private final int height = 270;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The local player joins the integrated server. */
    public void connect(MinecraftServer server, ServerPlayer serverPlayer) {
        this.screen = null;
        this.player = new LocalPlayer(serverPlayer.getGameProfile(), new ClientPacketListener(server, serverPlayer.getUUID()));
    }

    /** Shows a screen: it is laid out, then Fabric's AFTER_INIT fires. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
        }
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }
}
