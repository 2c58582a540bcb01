/*
 * Registers three menu types under yourmod, each with a factory that builds the menu from a window
 * id, the inventory and an extra data buffer.
 */
package com.yourname.yourmod.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "yourmod");

    /**
     * The phone and contacts factories ignore the data buffer, so nothing needs to be written into
     * it when opening those menus.
     */
    public static final RegistryObject<MenuType<PhoneMenu>> PHONE_MENU = MENUS.register("phone", 
            () -> IForgeMenuType.create((windowId, inv, data) -> new PhoneMenu(windowId, inv)));

    public static final RegistryObject<MenuType<GMerchantMenu>> G_MERCHANT_MENU = MENUS.register("g_merchant",
            () -> IForgeMenuType.create((windowId, inv, data) -> new GMerchantMenu(windowId, inv, data)));

    public static final RegistryObject<MenuType<ContactsMenu>> CONTACTS_MENU = MENUS.register("contacts", 
            () -> IForgeMenuType.create((windowId, inv, data) -> new ContactsMenu(windowId, inv)));
}
