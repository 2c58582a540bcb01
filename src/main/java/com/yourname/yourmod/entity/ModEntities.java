/*
 * Declares seven entity types in a deferred register under the yourmod namespace. Each entry pairs
 * a registry name with a supplier that builds the type only when the register is processed. The
 * RegistryObject fields can therefore be referenced early, but they hold a value only after
 * registration. All seven use MobCategory.MISC and the same builder values 64 and 1. They differ
 * only in the constructor reference and in the two floats given to m_20699_.
 */
package com.yourname.yourmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Uses the same yourmod namespace as the ids passed to m_20712_ in each entry below.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "yourmod");

    /**
     * The method reference resolves to the two-argument (EntityType, Level) constructor, the form
     * the builder's factory calls when it creates an instance.
     */
    public static final RegistryObject<EntityType<BoneProjectileEntity>> BONE_PROJECTILE = ENTITY_TYPES.register("bone_projectile",
            () -> EntityType.Builder.<BoneProjectileEntity>m_20704_(BoneProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:bone_projectile")
    );

    /**
     * GASTER_BLASTER has the largest m_20699_ values of the seven, 1.0 by 1.0.
     */
    public static final RegistryObject<EntityType<GasterBlasterEntity>> GASTER_BLASTER = ENTITY_TYPES.register("gaster_blaster",
            () -> EntityType.Builder.<GasterBlasterEntity>m_20704_(GasterBlasterEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:gaster_blaster")
    );

    /**
     * BEAM has the smallest m_20699_ values of the seven, 0.1 by 0.1.
     */
    public static final RegistryObject<EntityType<BeamEntity>> BEAM = ENTITY_TYPES.register("beam",
            () -> EntityType.Builder.<BeamEntity>m_20704_(BeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:beam")
    );

    public static final RegistryObject<EntityType<GasterHandEntity>> GASTER_HAND = ENTITY_TYPES.register("gaster_hand",
            () -> EntityType.Builder.<GasterHandEntity>m_20704_(GasterHandEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 0.6F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:gaster_hand")
    );

    public static final RegistryObject<EntityType<WingdingArrowEntity>> WINGDING_ARROW = ENTITY_TYPES.register("wingding_arrow",
            () -> EntityType.Builder.<WingdingArrowEntity>m_20704_(WingdingArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:wingding_arrow")
    );

    public static final RegistryObject<EntityType<SpearEntity>> SPEAR = ENTITY_TYPES.register("spear",
            () -> EntityType.Builder.<SpearEntity>m_20704_(SpearEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:spear")
    );

    /**
     * The factory calls MettatonHeartEntity's two-argument constructor, which sets no owner,
     * unlike its three-argument constructor.
     */
    public static final RegistryObject<EntityType<MettatonHeartEntity>> METTATON_HEART = ENTITY_TYPES.register("mettaton_heart",
            () -> EntityType.Builder.<MettatonHeartEntity>m_20704_(MettatonHeartEntity::new, MobCategory.MISC)
                    .m_20699_(0.35F, 0.35F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("yourmod:mettaton_heart")
    );
}
