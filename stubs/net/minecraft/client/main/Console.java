// Stand-in host: boots the mod as Forge does, runs the game's ticks, and reads console lines (the
// stand-in game's input). Each line returns what it caused, as printed lines.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.WorldState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

public class Console {
    private static final List<String> OUT = new ArrayList<>();
    private static final Map<String, Integer> PARTICLES = new LinkedHashMap<>();
    private static final Map<String, Integer> KEYS = Map.of("SPACE", GLFW.GLFW_KEY_SPACE, "B", GLFW.GLFW_KEY_B,
            "G", GLFW.GLFW_KEY_G, "H", GLFW.GLFW_KEY_H, "R", GLFW.GLFW_KEY_R, "V", GLFW.GLFW_KEY_V,
            "X", GLFW.GLFW_KEY_X, "LEFT_ALT", GLFW.GLFW_KEY_LEFT_ALT, "USE", Options.USE_KEY);
    private static final String[] OVERLAYS = { "hotbar", "player_health", "armor_level", "food_level", "experience_bar", "crosshair" };

    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    private final Minecraft mc = Minecraft.getInstance();
    private MinecraftServer server;
    private WorldState world;
    private boolean running = true;

    public static void print(String line) { OUT.add(line); }
    public static void particles(String kind, int count) { PARTICLES.merge(kind, count, Integer::sum); }

    private static List<String> drain() {
        PARTICLES.forEach((kind, n) -> OUT.add("[particles] " + kind + " x" + n));
        PARTICLES.clear();
        List<String> lines = new ArrayList<>(OUT);
        OUT.clear();
        return lines;
    }

    public boolean isRunning() { return running; }
    public MinecraftServer server() { return server; }

    // ---- boot ----

    /** Boots the mod and the game with these players online; returns what boot printed. */
    public List<String> boot(String... players) throws Exception {
        Path root = modRoot();
        String modid = modId(root);
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                Class<?> cls = Class.forName(name.substring(0, name.length() - 6), false, Console.class.getClassLoader());
                Mod mod = cls.getAnnotation(Mod.class);
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modid)) modClasses.add(cls);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modid))) subscribers.add(cls);
            }
        }
        Class.forName(Items.class.getName());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> cls : modClasses) cls.getDeclaredConstructor().newInstance();
        // The subscriber's Dist list is not checked; Forge registers a subscriber only on the
        // sides it names.
        for (Class<?> cls : subscribers) {
            boolean mod = cls.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (mod ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }
        // Posted once; Forge posts one RegisterEvent for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));

        world = new WorldState();
        server = new MinecraftServer(world);
        for (String name : players) join(name);
        print("[boot] " + modid + ": " + modClasses.size() + " mod class, " + subscribers.size() + " subscribers, players " + String.join(" ", players));
        return drain();
    }

    private static Path modRoot() throws IOException, URISyntaxException {
        URL url = Console.class.getClassLoader().getResource("META-INF/mods.toml");
        if (url == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        // Maven puts classes and resources in one folder.
        return Path.of(url.toURI()).getParent().getParent();
    }

    private static String modId(Path root) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(root.resolve("META-INF/mods.toml")), StandardCharsets.UTF_8)) {
            Config toml = new TomlParser().parse(in);
            List<Config> mods = toml.get("mods");
            return mods.get(0).get("modId");
        }
    }

    private void join(String name) {
        int n = server.getPlayerList().getPlayers().size();
        if (mc.player == null) {
            ServerPlayer sp = server.login(name, 2 * n + 0.5, 64, 0.5);
            mc.join(server, new ClientLevel(world), new LocalPlayer(new ClientLevel(world), sp));
        } else {
            server.login(name, 2 * n + 0.5, 64, 0.5);
        }
        print("[join] " + name);
    }

    // ---- ticks and keys ----

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.player.isAlive()) {
                mc.player.f_19797_++;
                mc.player.tick();
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            server.tick();
        }
    }

    private static int key(String name) {
        Integer code = KEYS.get(name.toUpperCase());
        if (code == null) throw new IllegalArgumentException("Unknown key " + name);
        return code;
    }

    private void press(int code, boolean down) {
        if (down) GLFW.DOWN.add(code);
        else GLFW.DOWN.remove(code);
        KeyMapping.set(code, down);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE));
    }

    // ---- the console ----

    /** Runs one console line and returns what it printed. */
    public List<String> run(String line) {
        try {
            execute(mc.player.getScoreboardName(), line.trim());
        } catch (RuntimeException e) {
            print("[error] " + e);
        }
        return drain();
    }

    private void execute(String actorName, String line) {
        if (line.isEmpty()) return;
        ServerPlayer actor = player(actorName);
        if (line.startsWith("/")) {
            server.runCommand(actor, line.substring(1));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "as" -> execute(a[1], line.substring(line.indexOf(a[1], 2) + a[1].length()).trim());
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> {
                String[] keys = a[1].split("\\+");
                for (String k : keys) press(key(k), true);
                tick(a.length > 2 ? Integer.parseInt(a[2]) : 1);
                for (String k : keys) press(key(k), false);
            }
            case "hold" -> press(key(a[1]), true);
            case "release" -> press(key(a[1]), false);
            case "use" -> use();
            case "attack" -> attack(target(a[1], actor));
            case "interact" -> interact(target(a[1], actor));
            case "spawn" -> spawn(a);
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + a[1]);
                mc.player.getInventory().setSelected(new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
                print("[hand " + mc.player.getScoreboardName() + "] " + mc.player.getMainHandItem());
            }
            case "tp" -> actor.setPos(d(a[1]), d(a[2]), d(a[3]));
            case "look" -> actor.lookAlong(new Vec3(d(a[1]), d(a[2]), d(a[3])));
            case "set" -> { for (int i = 1; i < a.length; i++) set(actor, a[i]); }
            case "hurt" -> hurt(actor, Float.parseFloat(a[1]), a.length > 2 ? target(a[2], actor) : null);
            case "screen" -> printScreen(a.length > 1 ? line.substring(7).trim() : null);
            case "click" -> click(line.substring(6).trim());
            case "type" -> typeText(line.substring(5));
            case "scroll" -> { Screen s = openScreen(); s.m_6050_(s.f_96543_ / 2.0, s.f_96544_ / 2.0, d(a[1])); }
            case "close" -> openScreen().m_7379_();
            case "hud" -> hud();
            case "view" -> view();
            case "status" -> status(a.length > 1 ? target(a[1], actor) : actor);
            case "entities" -> {
                for (Entity e : server.overworld().entities()) print("[entity] " + e + " at " + e.position());
            }
            case "join" -> join(a[1]);
            case "leave" -> {
                server.logout(player(a[1]));
                print("[leave] " + a[1]);
            }
            case "respawn" -> respawn(a.length > 1 ? player(a[1]) : actor);
            case "quit" -> { server.stop(); running = false; }
            default -> print("[error] unknown console command: " + a[0]);
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("No player " + name);
        return p;
    }

    /** A player name, #id, or an entity type (the nearest of it). */
    private Entity target(String spec, Entity from) {
        ServerLevel level = server.overworld();
        Entity found = null;
        if (spec.startsWith("#")) {
            found = level.getEntity(Integer.parseInt(spec.substring(1)));
        } else if (server.getPlayerList().getPlayerByName(spec) != null) {
            found = server.getPlayerList().getPlayerByName(spec);
        } else {
            String type = spec.contains(":") ? spec : "minecraft:" + spec;
            found = level.entities().stream().filter(e -> e.getType().toString().equals(type) && e.isAlive())
                    .min(Comparator.comparingDouble(e -> e.distanceTo(from))).orElse(null);
        }
        if (found == null) throw new IllegalArgumentException("No target " + spec);
        return found;
    }

    /** The client's view of an entity: your LocalPlayer for your own ServerPlayer. */
    private Entity clientView(Entity e) { return e.getUUID().equals(mc.player.getUUID()) ? mc.player : e; }

    private void use() {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS))) return;
        ServerPlayer sp = player(mc.player.getScoreboardName());
        ItemStack stack = mc.player.getMainHandItem();
        if (stack.isEmpty()) return;
        stack.getItem().m_7203_(mc.level, mc.player, InteractionHand.MAIN_HAND);
        stack.getItem().m_7203_(sp.level(), sp, InteractionHand.MAIN_HAND);
    }

    private void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.player, clientView(target)))) return;
        ServerPlayer sp = player(mc.player.getScoreboardName());
        ItemStack stack = sp.getMainHandItem();
        float damage = (float) sp.getAttributeValue(Attributes.ATTACK_DAMAGE) + (stack.isEmpty() ? 0 : stack.getItem().getAttackDamage());
        if (target.hurt(sp.damageSources().playerAttack(sp), damage) && target instanceof LivingEntity living && !stack.isEmpty()) {
            stack.getItem().m_7579_(stack, living, sp);
        }
    }

    private void interact(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(mc.player, clientView(target)))) return;
        ServerPlayer sp = player(mc.player.getScoreboardName());
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(sp, target))) return;
        if (target instanceof Villager) print("[screen] vanilla trading");
    }

    private void spawn(String[] a) {
        String id = a[1].contains(":") ? a[1] : "minecraft:" + a[1];
        EntityType<?> type = switch (id) {
            case "minecraft:zombie" -> EntityType.ZOMBIE;
            case "minecraft:cow" -> EntityType.COW;
            case "minecraft:villager" -> EntityType.VILLAGER;
            default -> ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        };
        if (type == null) throw new IllegalArgumentException("Unknown entity " + a[1]);
        Entity e = type.create(server.overworld());
        Vec3 pos = a.length > 4 ? new Vec3(d(a[2]), d(a[3]), d(a[4]))
                : mc.player.position().add(new Vec3(mc.player.getLookAngle().x, 0, mc.player.getLookAngle().z).normalize().scale(3));
        e.setPos(pos.x, pos.y, pos.z);
        server.overworld().addFreshEntity(e);
    }

    private void set(ServerPlayer p, String kv) {
        String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
        BlockPos pos = p.blockPosition();
        switch (k) {
            case "sneak" -> p.setShiftKeyDown(Boolean.parseBoolean(v));
            case "sprint" -> p.setSprinting(Boolean.parseBoolean(v));
            case "ground" -> p.setOnGround(Boolean.parseBoolean(v));
            case "water" -> p.setInWater(Boolean.parseBoolean(v));
            case "health" -> p.setHealth(Float.parseFloat(v));
            case "xp" -> p.giveExperiencePoints(Integer.parseInt(v) - p.f_36079_);
            case "food" -> p.getFoodData().setFoodLevel(Integer.parseInt(v));
            case "light" -> world.light.put(WorldState.column(pos.getX(), pos.getZ()), Integer.parseInt(v));
            case "redstone" -> world.redstone.put(WorldState.column(pos.getX(), pos.getZ()), Integer.parseInt(v));
            default -> throw new IllegalArgumentException("Unknown flag " + k);
        }
    }

    private void hurt(ServerPlayer p, float amount, Entity source) {
        DamageSource ds = source instanceof LivingEntity mob ? p.damageSources().mobAttack(mob) : p.damageSources().generic();
        boolean hurt = p.hurt(ds, amount);
        print("[hurt " + p.getScoreboardName() + "] " + (hurt ? "took " + amount : "no damage") + ", health " + p.getHealth());
    }

    private void respawn(ServerPlayer p) {
        p.respawn();
        print("[respawn] " + p.getScoreboardName());
    }

    private void status(Entity e) {
        StringBuilder s = new StringBuilder("[status " + (e instanceof Player p ? p.getScoreboardName() : e.toString()) + "]");
        if (e instanceof LivingEntity l) {
            s.append(String.format(" health %.1f/%.1f", l.getHealth(), l.getMaxHealth()));
        }
        s.append(" pos ").append(e.position()).append(" motion ").append(e.getDeltaMovement());
        if (e instanceof LivingEntity l) {
            s.append(" effects ").append(l.getActiveEffects());
            s.append(String.format(" speed %.3f kb %.1f", l.getAttributeValue(Attributes.MOVEMENT_SPEED), l.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
        }
        if (e instanceof ServerPlayer p) {
            s.append(" mode ").append(p.gameMode.getGameModeForPlayer()).append(" xp ").append(p.f_36078_).append(" (")
                    .append(p.f_36079_).append(") food ").append(p.getFoodData().getFoodLevel()).append(" air ").append(p.getAirSupply());
        }
        if (e.isInvisible()) s.append(" invisible");
        if (e.f_19794_) s.append(" nophysics");
        if (e.getRemainingFireTicks() > 0) s.append(" burning ").append(e.getRemainingFireTicks());
        if (!e.isAlive()) s.append(" dead");
        print(s.toString());
    }

    // ---- screens and HUD ----

    private Screen openScreen() {
        if (mc.screen == null) throw new IllegalStateException("No screen is open");
        return mc.screen;
    }

    private AbstractWidget widget(String label) {
        for (AbstractWidget w : openScreen().widgets()) {
            if (w.m_6035_() != null && w.m_6035_().getString().equalsIgnoreCase(label)) return w;
        }
        throw new IllegalArgumentException("No widget " + label);
    }

    private void printScreen(String hover) {
        if (mc.screen == null) {
            print("[screen] none");
            return;
        }
        Screen s = mc.screen;
        int mx = -1, my = -1;
        if (hover != null) {
            AbstractWidget w = widget(hover);
            mx = w.m_252754_() + w.f_93618_ / 2;
            my = w.m_252907_() + 2;
        }
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, mx, my, 0f);
        print("[screen] " + s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\"");
        for (String call : g.calls) print("  " + call);
        for (AbstractWidget w : s.widgets()) {
            print("  widget " + w.getClass().getSimpleName() + " \"" + (w.m_6035_() == null ? "" : w.m_6035_().getString()) + "\""
                    + (w instanceof EditBox box ? " value \"" + box.m_94155_() + "\"" : ""));
        }
    }

    private void click(String label) {
        AbstractWidget w = widget(label);
        w.m_7435_(mc.getSoundManager());
        w.onClick(w.m_252754_() + 1, w.m_252907_() + 1);
    }

    private void typeText(String text) {
        for (AbstractWidget w : openScreen().widgets()) {
            if (w instanceof EditBox box) {
                box.m_94144_(text);
                return;
            }
        }
        throw new IllegalStateException("No text box on this screen");
    }

    private void hud() {
        GuiGraphics g = new GuiGraphics();
        for (String name : OVERLAYS) {
            NamedGuiOverlay overlay = new NamedGuiOverlay(new ResourceLocation("minecraft", name));
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g, overlay))) continue;
            g.calls.add("overlay minecraft:" + name);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, overlay));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        print("[hud]");
        for (String call : g.calls) print("  " + call);
    }

    private void view() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(mc.player.getYRot(), mc.player.getXRot());
        MinecraftForge.EVENT_BUS.post(angles);
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(1.0f);
        MinecraftForge.EVENT_BUS.post(fov);
        print(String.format("[view] pitch %.1f yaw %.1f fov %.2f", angles.getPitch(), angles.getYaw(), fov.getNewFovModifier()));
    }
}
