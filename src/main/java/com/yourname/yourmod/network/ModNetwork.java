/*
 * Builds the mod's single SimpleChannel and registers every packet class on it, each with a
 * numeric ID taken from a shared counter. registerMessages pairs each class with its encode,
 * decode and handle functions, which the channel then uses to write, read and dispatch messages.
 * IDs come from the order of the calls, so this list defines the wire format, and both sides must
 * run the same registrations in the same order.
 */
package com.yourname.yourmod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both sides present this string, and the two predicates below accept a peer only when its
     * string equals this one exactly, so changing it makes builds with different values refuse
     * each other's channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named by namespace yourmod and path main, and both sides must use the same
     * name for their messages to meet.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("yourmod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Static and never reset, so registerMessages must run once per side; a second call would
     * continue from 44 instead of 0 and no longer line up with a side that called it once.
     */
    private static int packetId = 0;

    /**
     * Assigns IDs 0 to 43 in call order: TelekinesisPacket gets 0, BankSyncPacket 32,
     * MettatonKickPacket 38 and TextMessagePacket 43. Inserting or removing a line shifts every
     * later ID and breaks compatibility with a build that keeps the old order, so new packets are
     * best appended at the end.
     */
    public static void registerMessages() {
        // packetId++ passes the current value to registerMessage and then increments it, so the
        // first registration uses 0.
        CHANNEL.registerMessage(packetId++, TelekinesisPacket.class, TelekinesisPacket::encode, TelekinesisPacket::decode, TelekinesisPacket::handle);
        CHANNEL.registerMessage(packetId++, BlinkPacket.class, BlinkPacket::encode, BlinkPacket::decode, BlinkPacket::handle);
        CHANNEL.registerMessage(packetId++, BonePacket.class, BonePacket::encode, BonePacket::decode, BonePacket::handle);
        CHANNEL.registerMessage(packetId++, BlasterPacket.class, BlasterPacket::encode, BlasterPacket::decode, BlasterPacket::handle);
        CHANNEL.registerMessage(packetId++, BeamPacket.class, BeamPacket::encode, BeamPacket::decode, BeamPacket::handle);
        CHANNEL.registerMessage(packetId++, BoneRainPacket.class, BoneRainPacket::encode, BoneRainPacket::decode, BoneRainPacket::handle);
        CHANNEL.registerMessage(packetId++, GasterHandPacket.class, GasterHandPacket::encode, GasterHandPacket::decode, GasterHandPacket::handle);
        CHANNEL.registerMessage(packetId++, GasterBeamPacket.class, GasterBeamPacket::encode, GasterBeamPacket::decode, GasterBeamPacket::handle);
        CHANNEL.registerMessage(packetId++, UndyneSpearPacket.class, UndyneSpearPacket::encode, UndyneSpearPacket::decode, UndyneSpearPacket::handle);
        CHANNEL.registerMessage(packetId++, UndyneThrowPacket.class, UndyneThrowPacket::encode, UndyneThrowPacket::decode, UndyneThrowPacket::handle);
        // This registration reads with RoleChatPacket's decoder but dispatches to
        // RoleChatClientHandler::handle, so its handling code lives in a separate class.
        CHANNEL.registerMessage(packetId++, RoleChatPacket.class, RoleChatPacket::encode, RoleChatPacket::decode, RoleChatClientHandler::handle);
        CHANNEL.registerMessage(packetId++, PacketAct.class, PacketAct::encode, PacketAct::decode, PacketAct::handle);
        CHANNEL.registerMessage(packetId++, PacketMercy.class, PacketMercy::encode, PacketMercy::decode, PacketMercy::handle);
        CHANNEL.registerMessage(packetId++, PacketItem.class, PacketItem::encode, PacketItem::decode, PacketItem::handle);
        CHANNEL.registerMessage(packetId++, PacketFight.class, PacketFight::encode, PacketFight::decode, PacketFight::handle);
        // PacketHealBeam (ID 15) and PacketHealUber (ID 16) are requests whose handlers read the
        // sender from the context and return when it is null.
        CHANNEL.registerMessage(packetId++, PacketHealBeam.class, PacketHealBeam::encode, PacketHealBeam::decode, PacketHealBeam::handle);
        CHANNEL.registerMessage(packetId++, PacketHealUber.class, PacketHealUber::encode, PacketHealUber::decode, PacketHealUber::handle);
        CHANNEL.registerMessage(packetId++, TorielFireballPacket.class, TorielFireballPacket::encode, TorielFireballPacket::decode, TorielFireballPacket::handle);
        CHANNEL.registerMessage(packetId++, TorielHealTogglePacket.class, TorielHealTogglePacket::encode, TorielHealTogglePacket::decode, TorielHealTogglePacket::handle);
        CHANNEL.registerMessage(packetId++, AsgoreFirePacket.class, AsgoreFirePacket::encode, AsgoreFirePacket::decode, AsgoreFirePacket::handle);
        CHANNEL.registerMessage(packetId++, AsgoreShockwavePacket.class, AsgoreShockwavePacket::encode, AsgoreShockwavePacket::decode, AsgoreShockwavePacket::handle);
        // PacketStatsSync and the three sync packets after it take IDs 21 to 24;
        // PacketHealBeamSync, ID 23, is the one PacketHealBeam broadcasts.
        CHANNEL.registerMessage(packetId++, PacketStatsSync.class, PacketStatsSync::encode, PacketStatsSync::decode, PacketStatsSync::handle);
        CHANNEL.registerMessage(packetId++, PacketRoleSync.class, PacketRoleSync::encode, PacketRoleSync::decode, PacketRoleSync::handle);
        CHANNEL.registerMessage(packetId++, PacketHealBeamSync.class, PacketHealBeamSync::encode, PacketHealBeamSync::decode, PacketHealBeamSync::handle);
        CHANNEL.registerMessage(packetId++, PacketUberSync.class, PacketUberSync::encode, PacketUberSync::decode, PacketUberSync::handle);
        CHANNEL.registerMessage(packetId++, DisbeliefDashPacket.class, DisbeliefDashPacket::encode, DisbeliefDashPacket::decode, DisbeliefDashPacket::handle);
        CHANNEL.registerMessage(packetId++, DisbeliefKnockbackPacket.class, DisbeliefKnockbackPacket::encode, DisbeliefKnockbackPacket::decode, DisbeliefKnockbackPacket::handle);
        CHANNEL.registerMessage(packetId++, MettatonTriviaPacket.class, MettatonTriviaPacket::encode, MettatonTriviaPacket::decode, MettatonTriviaPacket::handle);
        CHANNEL.registerMessage(packetId++, MettatonTriviaAnswerPacket.class, MettatonTriviaAnswerPacket::encode, MettatonTriviaAnswerPacket::decode, MettatonTriviaAnswerPacket::handle);
        CHANNEL.registerMessage(packetId++, MettatonSlapPacket.class, MettatonSlapPacket::encode, MettatonSlapPacket::decode, MettatonSlapPacket::handle);
        CHANNEL.registerMessage(packetId++, PacketFreezeScreen.class, PacketFreezeScreen::encode, PacketFreezeScreen::decode, PacketFreezeScreen::handle);
        CHANNEL.registerMessage(packetId++, RockEatPacket.class, RockEatPacket::encode, RockEatPacket::decode, RockEatPacket::handle);
        // From here each registration spans several lines, but IDs still follow call order:
        // BankSyncPacket takes 32, right after RockEatPacket's 31.
        CHANNEL.registerMessage(
                packetId++,
                BankSyncPacket.class,
                BankSyncPacket::encode,
                BankSyncPacket::decode,
                BankSyncPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                BankRequestPacket.class,
                BankRequestPacket::encode,
                BankRequestPacket::decode,
                BankRequestPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                OpenGShopPacket.class,
                OpenGShopPacket::encode,
                OpenGShopPacket::decode,
                OpenGShopPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                BuyGTradePacket.class,
                BuyGTradePacket::encode,
                BuyGTradePacket::decode,
                BuyGTradePacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ToggleGTradeModePacket.class,
                ToggleGTradeModePacket::encode,
                ToggleGTradeModePacket::decode,
                ToggleGTradeModePacket::handle
        );

        CHANNEL.registerMessage(
                packetId++,
                PacketUpsideDown.class,
                PacketUpsideDown::encode,
                PacketUpsideDown::decode,
                PacketUpsideDown::handle
        );
        // MettatonKickPacket takes ID 38; its handler reads the sender from the context, so it
        // acts only when a client sends it.
        CHANNEL.registerMessage(packetId++, MettatonKickPacket.class,
                MettatonKickPacket::encode,
                MettatonKickPacket::decode,
                MettatonKickPacket::handle);
        CHANNEL.registerMessage(packetId++, HeartProjectilePacket.class,
                HeartProjectilePacket::encode,
                HeartProjectilePacket::decode,
                HeartProjectilePacket::handle);
        CHANNEL.registerMessage(
                packetId++,
                BankTransferPacket.class,
                BankTransferPacket::encode,
                BankTransferPacket::decode,
                BankTransferPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ContactRequestPacket.class,
                ContactRequestPacket::encode,
                ContactRequestPacket::decode,
                ContactRequestPacket::handle
        );

        CHANNEL.registerMessage(
                packetId++,
                ContactSyncPacket.class,
                ContactSyncPacket::encode,
                ContactSyncPacket::decode,
                ContactSyncPacket::handle
        );

        // Last registration, ID 43; a packet appended after it would get 44.
        CHANNEL.registerMessage(
                packetId++,
                TextMessagePacket.class,
                TextMessagePacket::encode,
                TextMessagePacket::decode,
                TextMessagePacket::handle
        );
    }
}
