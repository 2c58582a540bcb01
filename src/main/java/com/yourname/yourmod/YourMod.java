/*
 * Mod entry point, run once when the mod is constructed. It registers content registers on the mod
 * event bus, subscribes gameplay handlers on the Forge event bus, registers the common Papyrus
 * config, and queues network message registration for common setup.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.bank.BankEvents;
import com.yourname.yourmod.block.ModBlocks;
import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.item.ModItems;
import com.yourname.yourmod.menu.ModMenus;
import com.yourname.yourmod.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("yourmod")
public class YourMod
{
    public static final String MODID = "yourmod";

    public YourMod()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);

        MinecraftForge.EVENT_BUS.register(new TickManager());
        MinecraftForge.EVENT_BUS.register(new SansEvents());
        MinecraftForge.EVENT_BUS.register(new BankEvents());
        // Passing a Class subscribes its static @SubscribeEvent methods, while passing an instance
        // subscribes its non-static ones.
        MinecraftForge.EVENT_BUS.register(ShopCommand.class);
        MinecraftForge.EVENT_BUS.register(VillagerTradeEvent.class);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PapyrusConfig.COMMON_SPEC);

        modEventBus.addListener(this::commonSetup);
    }
    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the registration on the main thread after the parallel setup stage, so
        // the channel is not touched from several mod-loading threads at once.
        event.enqueueWork(() -> {
            ModNetwork.registerMessages();
        });
    }
}
