// Stand-in for Minecraft's Player: name, inventory, food, experience, open menu, messages.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.main.Console;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final FoodData foodData;
    public int f_36078_;
    public int f_36079_;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventory = new Inventory(this);
        this.foodData = new FoodData();
    }

    /** The client twin of a server player: same body, inventory and food. */
    protected Player(Level level, Player twin) {
        super(EntityType.PLAYER, level, twin);
        this.name = twin.name;
        this.uuid = twin.uuid;
        this.inventory = twin.inventory;
        this.foodData = twin.foodData;
    }

    @Override public float getEyeHeight() { return 1.62f; }
    public String getScoreboardName() { return name; }
    @Override public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }
    public Inventory m_150109_() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public FoodData m_36324_() { return foodData; }
    @Override public ItemStack getMainHandItem() { return inventory.getSelected(); }
    @Override public ItemStack getItemInHand(net.minecraft.world.InteractionHand hand) {
        // The off hand is always empty here; Minecraft returns the stack in the off-hand slot.
        return hand == net.minecraft.world.InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.f_41583_;
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public boolean m_36356_(ItemStack stack) { return addItem(stack); }
    /** Nothing lies on the ground here: the dropped stack is only reported. */
    public Object drop(ItemStack stack, boolean randomly) {
        // Returns null, where Minecraft returns the spawned item entity.
        Console.print("[drop] " + stack + " by " + name);
        return null;
    }
    public Object m_36176_(ItemStack stack, boolean randomly) { return drop(stack, randomly); }

    /** Adds (or with a negative amount removes) points, recomputing the level on the vanilla curve. */
    public void giveExperiencePoints(int points) {
        f_36079_ = Math.max(0, f_36079_ + points);
        int level = 0, left = f_36079_;
        while (left >= xpNeededFor(level)) left -= xpNeededFor(level++);
        f_36078_ = level;
    }
    public void m_6756_(int points) { giveExperiencePoints(points); }
    private static int xpNeededFor(int level) {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public void sendSystemMessage(Component message) { Console.print("[chat " + name + "] " + message.getString()); }
    public void m_213846_(Component message) { sendSystemMessage(message); }
    public void displayClientMessage(Component message, boolean actionBar) {
        Console.print("[" + (actionBar ? "actionbar " : "chat ") + name + "] " + message.getString());
    }
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }

    /**
     * Always false here; Minecraft reads both from the player's game mode.
     */
    public boolean isCreative() { return false; }
    public boolean isSpectator() { return false; }

    /** Posts PlayerTickEvent around the player's own tick. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
