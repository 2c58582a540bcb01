/*
 * Sends a trade index from the client to the server, where it is applied only if the sender
 * currently has a GMerchantMenu open.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.menu.GMerchantMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BuyGTradePacket {

    private final int index;

    public BuyGTradePacket(int index) {
        this.index = index;
    }

    public static void encode(BuyGTradePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.index);
    }

    public static BuyGTradePacket decode(FriendlyByteBuf buf) {
        return new BuyGTradePacket(buf.readInt());
    }

    public static void handle(BuyGTradePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The instanceof check makes the packet do nothing when another menu or none is open;
            // the index is forwarded to buy as received, so its meaning and limits belong to
            // GMerchantMenu.
            if (player.f_36096_ instanceof GMerchantMenu menu) {
                menu.buy(player, msg.index);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
