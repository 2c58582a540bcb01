/*
 * A container menu with no slots, typed as ModMenus.CONTACTS_MENU; the player inventory is taken
 * but not used.
 */
package com.yourname.yourmod.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Slotless menu; no screen is registered for it.
 */
public class ContactsMenu extends AbstractContainerMenu {

    public ContactsMenu(int id, Inventory inv) {
        super(ModMenus.CONTACTS_MENU.get(), id);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid, so the menu never closes by itself over distance.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // With no slots, shift-clicking moves nothing, and the empty stack tells the caller to
        // stop.
        return ItemStack.f_41583_;
    }
}
