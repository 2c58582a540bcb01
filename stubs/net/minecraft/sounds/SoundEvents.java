// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11668_ = SoundEvent.createVariableRangeEvent(new ResourceLocation("block.anvil.land"));
    public static final SoundEvent f_12442_ = SoundEvent.createVariableRangeEvent(new ResourceLocation("entity.stray.ambient"));
}
