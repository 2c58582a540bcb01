package com.yourname.yourmod;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * COMMON config, registered by YourMod; read by PapyrusEvents' fall-up check.
 */
public class PapyrusConfig {

    // The builder must be filled (COMMON) before it is built (COMMON_SPEC), so keep this order.
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {

        public final ForgeConfigSpec.BooleanValue ENABLE_PAPYRUS_FALL_UP;
        // 1-in-N odds per check; at least 1, since nextInt(0) throws.
        public final ForgeConfigSpec.IntValue FALL_UP_CHANCE;
        public final ForgeConfigSpec.IntValue LEVITATION_SECONDS;
        public final ForgeConfigSpec.IntValue LEVITATION_AMPLIFIER;

        Common(ForgeConfigSpec.Builder builder) {
            ENABLE_PAPYRUS_FALL_UP = builder.define("enablePapyrusFallUp", true);
            FALL_UP_CHANCE = builder.defineInRange("fallUpChance", 50, 1, Integer.MAX_VALUE);
            LEVITATION_SECONDS = builder.defineInRange("levitationSeconds", 5, 1, 600);
            LEVITATION_AMPLIFIER = builder.defineInRange("levitationAmplifier", 1, 0, 255);
        }
    }
}
