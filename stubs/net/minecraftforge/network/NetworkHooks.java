// Stand-in for Forge's NetworkHooks.openScreen: the server menu, then the client menu from the menu
// type and the extra data, then the screen registered for that type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextId = 1;

    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buf -> { }); }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // Ids come from one counter for all players, and an open menu is not closed first, unlike
        // Forge.
        int id = nextId++;
        AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.getUUID().equals(player.getUUID())) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.getType().create(id, mc.player.getInventory(), buf);
        mc.player.f_36096_ = clientMenu;
        MenuScreens.open(clientMenu, mc.player.getInventory(), provider.m_5446_());
    }
}
