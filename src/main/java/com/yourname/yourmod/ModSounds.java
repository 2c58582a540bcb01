/*
 * Declares the mod's sound events on a Forge DeferredRegister keyed by MODID. Each entry pairs a
 * registry name with a supplier that builds a SoundEvent from a ResourceLocation with the same
 * path. The suppliers run only after register(bus) has attached SOUNDS to the mod event bus and
 * the game fires its registry event, so get() on an entry fails before then. Other classes keep
 * the RegistryObject and resolve it when used, as MettatonEvents does with METTATON_CRASH on a
 * crash hit.
 */
package com.yourname.yourmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Must match the "yourmod" literal repeated in the event classes' annotations and the
     * namespace of the mod's sound assets.
     */
    public static final String MODID = "yourmod";
    /**
     * Entries are added by static initializers when the class loads; DeferredRegister refuses new
     * entries once the registry event has fired, so every sound must be a field here.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The registry name and the ResourceLocation path repeat the same string, and the sounds.json
     * in the assets needs a key with that path for the sound to play.
     */
    public static final RegistryObject<SoundEvent> MEGALOVANIA =
            SOUNDS.register("megalovania",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "megalovania")));
    public static final RegistryObject<SoundEvent> BONESHOT =
            SOUNDS.register("boneshot",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "boneshot")));
    public static final RegistryObject<SoundEvent> GASTER_BLASTER =
            SOUNDS.register("gaster_blaster",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "gaster_blaster")));
    public static final RegistryObject<SoundEvent> BONETROUSLE =
            SOUNDS.register("bonetrousle",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bonetrousle")));
    public static final RegistryObject<SoundEvent> SANS_PHASE1 =
            SOUNDS.register("sansphase1",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "sansphase1")));
    public static final RegistryObject<SoundEvent> SANS_PHASE2_INTRO =
            SOUNDS.register("sansphase2intro",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "sansphase2intro")));
    public static final RegistryObject<SoundEvent> SANS_PHASE2 =
            SOUNDS.register("sansphase2",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "sansphase2")));
    public static final RegistryObject<SoundEvent> SANS_PHASE3 =
            SOUNDS.register("sansphase3",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "sansphase3")));
    /**
     * Each Disbelief piece, whether intro, loop, end or part, is its own event, so nothing in this
     * class chains one to the next.
     */
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_1_LOOP =
            SOUNDS.register("disbelief_phase_1_loop",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_1_loop")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_1_INTRO =
            SOUNDS.register("disbelief_phase_1_intro",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_1_intro")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_1_END =
            SOUNDS.register("disbelief_phase_1_end",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_1_end")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_2_INTRO =
            SOUNDS.register("disbelief_phase_2_intro",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_2_intro")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_2_LOOP =
            SOUNDS.register("disbelief_phase_2_loop",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_2_loop")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_2_END =
            SOUNDS.register("disbelief_phase_2_end",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_2_end")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_3_INTRO =
            SOUNDS.register("disbelief_phase_3_intro",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_3_intro")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_3_FIRST_PART =
            SOUNDS.register("disbelief_phase_3_first_part",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_3_first_part")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_3_SECOND_PART =
            SOUNDS.register("disbelief_phase_3_second_part",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_3_second_part")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_3_THIRD_PART =
            SOUNDS.register("disbelief_phase_3_third_part",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_3_third_part")));
    public static final RegistryObject<SoundEvent> DISBELIEF_PHASE_4 =
            SOUNDS.register("disbelief_phase_4",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "disbelief_phase_4")));

    /**
     * Call once with the mod event bus during setup; attaching the same DeferredRegister to a
     * second bus throws.
     */
    public static void register (IEventBus bus) {
        SOUNDS.register(bus);
    }

    /**
     * Declared after register but still initialized when the class loads, before register can run,
     * so the last four entries join the same batch.
     */
    public static final RegistryObject<SoundEvent> METTATON_CRASH =
            SOUNDS.register("mettaton_crash",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "mettaton_crash")));
    public static final RegistryObject<SoundEvent> MENU_CHOOSE =
            SOUNDS.register("menu_choose",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "menu_choose")));
    public static final RegistryObject<SoundEvent> MENU_SELECT =
            SOUNDS.register("menu_select",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "menu_select")));
    public static final RegistryObject<SoundEvent> UNDERTALE_SLASH =
            SOUNDS.register("undertale_slash",
                    () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "undertale_slash")));
}
