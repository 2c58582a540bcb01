package com.yourname.yourmod.entity;

/**
 * Stored as an ordinal in BoneProjectileEntity, so NORMAL (0, the default) stays first.
 */
public enum BoneType {
    NORMAL,
    BLUE
}
