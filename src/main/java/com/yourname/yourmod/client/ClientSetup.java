/*
 * Client-only setup that runs on the mod bus during Forge's client setup event. It tells
 * MenuScreens which screen to build for each of two menu types: PhoneScreen for PHONE_MENU and
 * GMerchantScreen for G_MERCHANT_MENU.
 */
package com.yourname.yourmod.client;

import com.yourname.yourmod.menu.GMerchantMenu;
import com.yourname.yourmod.menu.ModMenus;
import com.yourname.yourmod.menu.PhoneMenu;
import com.yourname.yourmod.screen.GMerchantScreen;
import com.yourname.yourmod.screen.PhoneScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
        modid = "yourmod",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public class ClientSetup {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {

        // enqueueWork runs the registrations on the main thread rather than on the setup event's
        // thread. Each factory casts its menu, so PHONE_MENU must create PhoneMenu instances and
        // G_MERCHANT_MENU must create GMerchantMenu ones, or opening the screen throws
        // ClassCastException.
        event.enqueueWork(() -> {

            // ✅ スマホ
            MenuScreens.m_96206_(
                    ModMenus.PHONE_MENU.get(),
                    (menu, inventory, title) ->
                            new PhoneScreen(
                                    (PhoneMenu) menu,
                                    inventory,
                                    title
                            )
            );

            // 💰 Gトレード
            MenuScreens.m_96206_(
                    ModMenus.G_MERCHANT_MENU.get(),
                    (menu, inventory, title) ->
                            new GMerchantScreen(
                                    (GMerchantMenu) menu,
                                    inventory,
                                    title
                            )
            );

        });
    }
}
