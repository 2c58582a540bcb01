package com.yourname.yourmod.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Short-lived hand summoned by GasterHandPacket; it removes itself after LIFETIME ticks.
 */
public class GasterHandEntity extends Entity {

    private static final int LIFETIME = 40;

    private UUID owner = null;
    private int age = 0;

    public GasterHandEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server removes it.
        if (this.m_9236_().f_46443_) return;

        age++;
        if (age >= LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // no synced data
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The owner is kept as a string; a hand with no owner saves none.
        if (owner != null) tag.m_128359_("owner", owner.toString());
        tag.m_128405_("age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("owner")) {
            this.owner = UUID.fromString(tag.m_128461_("owner"));
        }
        this.age = tag.m_128451_("age");
    }
}
