/*
 * An item that opens the phone menu on use, handing the screen over from server to client.
 */
package com.yourname.yourmod.item;

import com.yourname.yourmod.menu.PhoneMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class PhoneItem extends Item {

    public PhoneItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * The server opens the phone menu; ClientSetup then shows PhoneScreen on the client.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the server opens the menu. NetworkHooks.openScreen needs a ServerPlayer because it
        // sends the new window id to that player's client.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(
                    serverPlayer,
                    new SimpleMenuProvider(
                            (id, inv, p) -> new PhoneMenu(id, inv),
                            Component.m_237113_("Phone")
                    )
            );
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server. The held stack is returned as it is, so using the phone uses up nothing.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.f_46443_);
    }
}
