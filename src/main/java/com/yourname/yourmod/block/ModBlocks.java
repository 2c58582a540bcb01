package com.yourname.yourmod.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * No blocks yet; the register is kept so YourMod's call has a home.
 */
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "yourmod");

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
