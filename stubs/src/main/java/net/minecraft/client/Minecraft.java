// Stand-in for Minecraft's client: one development client beside its integrated server, driven by the host.
package net.minecraft.client;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.*;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ClientModLoading;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;

public final class Minecraft {
    private static final int LIGHT = 0xF000F0;
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options(ClientModLoading.KEYS);
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final List<String> drawLog = new ArrayList<>();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final RenderBuffers renderBuffers = new RenderBuffers(drawLog);
    private final ClientPacketListener connection = new ClientPacketListener(this);
    private final MinecraftServer server;
    private ServerLevel mirrored;
    private Entity cameraEntity;

    private Minecraft(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        ClientModLoading.RENDERERS.forEach((type, provider) -> entityRenderers.put(type, provider.m_174009_(context)));
        enterLevel(player);
        mirrorPlayer(player);
    }

    /** Host: starts the client of this (logged in) server player, replacing any running client. */
    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        instance = null;
        return instance = new Minecraft(server, player);
    }

    public static void stop() { instance = null; }

    public static Minecraft m_91087_() { return instance; }

    /** The running client of this server player (its local player has the same UUID), or null. */
    public static Minecraft clientOf(Player player) {
        return instance != null && instance.f_91074_ != null && instance.f_91074_.m_20148_().equals(player.m_20148_()) ? instance : null;
    }

    public MinecraftServer m_91092_() { return server; }

    public Entity m_91288_() { return cameraEntity; }

    public void m_91118_(Entity entity) { cameraEntity = entity; }

    /**
     * Unlike Minecraft's setScreen, the previous screen's removed() is not called, and the new
     * screen is only sized to the fixed 320 by 240.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    public RenderBuffers m_91269_() { return renderBuffers; }

    /**
     * A new dispatcher is made on every call, where Minecraft returns one shared instance.
     */
    public BlockRenderDispatcher m_91289_() { return new BlockRenderDispatcher(); }

    /** An open screen takes the key, and Escape closes it; else F1 hides the GUI, F5 cycles the camera type, and mappings are pressed. */
    public void pressKey(int key) {
        if (f_91080_ != null) {
            if (key == 256) f_91080_.m_7379_();
            return;
        }
        if (key == 290) f_91066_.f_92062_ = !f_91066_.f_92062_;
        if (key == 294) f_91066_.m_92157_(CameraType.values()[(f_91066_.m_92176_().ordinal() + 1) % CameraType.values().length]);
        keysOf(key).forEach(KeyMapping::press);
    }

    public void releaseKey(int key) { keysOf(key).forEach(KeyMapping::release); }

    private List<KeyMapping> keysOf(int key) {
        return f_91066_.keyMappings.stream().filter(k -> k.type == InputConstants.Type.KEYSYM && k.key == key).toList();
    }

    private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    private static int held(KeyMapping key) { return key.m_90857_() ? 1 : 0; }

    private static double lerp(float delta, double from, double to) { return from + (to - from) * delta; }

    private void enterLevel(ServerPlayer player) {
        mirrored = player.m_284548_();
        f_91073_ = new ClientLevel(particleEngine);
        cameraEntity = f_91074_ = new LocalPlayer(f_91073_);
        f_91074_.m_20234_(player.m_19879_());
        f_91074_.m_20084_(player.m_20148_());
        f_91074_.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        f_91073_.m_7967_(f_91074_);
    }

    public void tick() {
        // Each client tick first runs one server tick on this same thread, whereas Minecraft's
        // integrated server ticks on a thread of its own.
        server.tickServer();
        ServerPlayer player = server.m_6846_().m_11259_(f_91074_.m_20148_());
        if (player != null) {
            if (player.m_284548_() != mirrored) enterLevel(player);
            mirrorPlayer(player);
        }
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (player != null) {
            if (f_91080_ == null) handleKeys(player);
            move(player);
        }
        f_91073_.tickEntities(f_91074_);
        syncEntities();
        particleEngine.tick();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void mirrorPlayer(ServerPlayer player) {
        LocalPlayer local = f_91074_;
        local.m_6027_(local.m_20185_(), local.m_20186_(), local.m_20189_());
        local.f_19859_ = local.m_146908_();
        local.f_19860_ = local.m_146909_();
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        Inventory from = player.m_150109_();
        Inventory to = local.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
        to.f_35977_ = from.f_35977_;
        local.m_150110_().f_35937_ = player.m_150110_().f_35937_;
        AbstractContainerMenu menu = local.f_36096_;
        if (menu != null && player.f_36096_ != null && menu.f_38840_ == player.f_36096_.f_38840_) {
            for (int i = 0; i < Math.min(menu.f_38839_.size(), player.f_36096_.f_38839_.size()); i++) {
                menu.f_38839_.get(i).m_5852_(player.f_36096_.f_38839_.get(i).m_7993_().m_41777_());
            }
        }
    }

    private void handleKeys(ServerPlayer player) {
        while (f_91066_.f_92094_.m_90859_()) player.m_182294_(false);
        // The use key only uses the held item. Nothing under the crosshair is targeted, unlike
        // Minecraft, which tries the block or entity that is hit first.
        while (f_91066_.keyUse.m_90859_()) {
            for (InteractionHand hand : InteractionHand.values()) {
                if (post(new InputEvent.InteractionKeyMappingTriggered(1))) break;
                if (!f_91074_.m_21120_(hand).m_41619_()) {
                    player.useItem(hand);
                    break;
                }
            }
        }
    }

    /**
     * Input moves the server player directly as a flat step of 0.2 per unit of input. Minecraft's
     * client instead moves the local player itself, with jumping and sprinting, and sends its
     * position.
     */
    private void move(ServerPlayer player) {
        Input in = f_91074_.input;
        boolean keys = f_91080_ == null;
        float scale = f_91066_.f_92090_.m_90857_() ? 0.3F : 1.0F;
        in.f_108567_ = keys ? (held(f_91066_.f_92085_) - held(f_91066_.f_92087_)) * scale : 0.0F;
        in.f_108566_ = keys ? (held(f_91066_.f_92086_) - held(f_91066_.f_92088_)) * scale : 0.0F;
        post(new MovementInputUpdateEvent(f_91074_, in));
        float yaw = f_91074_.m_146908_();
        player.m_146922_(yaw);
        player.m_146926_(f_91074_.m_146909_());
        player.m_5616_(yaw);
        if (in.f_108567_ == 0 && in.f_108566_ == 0) return;
        double sin = Math.sin(Math.toRadians(yaw));
        double cos = Math.cos(Math.toRadians(yaw));
        player.m_6478_(MoverType.SELF, new Vec3((in.f_108566_ * cos - in.f_108567_ * sin) * 0.2D, 0.0D, (in.f_108567_ * cos + in.f_108566_ * sin) * 0.2D));
        f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    /** Non-player server entities get copies through their spawn packet; copies follow, ride what they ride and go with them. */
    private void syncEntities() {
        Set<Integer> present = new HashSet<>();
        for (Entity served : mirrored.getAllEntities()) {
            if (served instanceof Player) continue;
            int id = served.m_19879_();
            present.add(id);
            Entity copy = f_91073_.m_6815_(id);
            if (copy == null) served.m_5654_().m_5797_(connection);
            if (copy == null && (copy = f_91073_.m_6815_(id)) == null) continue;
            copy.m_6027_(copy.m_20185_(), copy.m_20186_(), copy.m_20189_());
            copy.f_19859_ = copy.m_146908_();
            copy.f_19860_ = copy.m_146909_();
            copy.m_6034_(served.m_20185_(), served.m_20186_(), served.m_20189_());
            copy.m_146922_(served.m_146908_());
            copy.m_146926_(served.m_146909_());
            copy.m_20256_(served.m_20184_());
            if (served instanceof LivingEntity from && copy instanceof LivingEntity to) {
                to.f_20884_ = to.f_20883_;
                to.f_20886_ = to.f_20885_;
                to.m_5618_(from.f_20883_);
                to.m_5616_(from.f_20885_);
            }
            copy.m_20088_().copyFrom(served.m_20088_());
            Entity vehicle = served.m_20202_() == null ? null : f_91073_.m_6815_(served.m_20202_().m_19879_());
            if (vehicle == null) copy.m_8127_();
            else if (copy.m_20202_() != vehicle) copy.m_7998_(vehicle, true);
        }
        for (Entity copy : f_91073_.getAllEntities()) {
            if (copy != f_91074_ && !present.contains(copy.m_19879_())) copy.m_146870_();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(float partialTick) {
        drawLog.clear();
        mouseHandler.m_91530_();
        Entity viewer = cameraEntity == null ? f_91074_ : cameraEntity;
        CameraType type = f_91066_.m_92176_();
        Camera camera = f_91063_.m_109153_();
        camera.m_90575_(f_91073_, viewer, !type.m_90612_(), type.m_90613_(), partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, camera.m_90590_(), camera.m_90589_());
        post(angles);
        camera.m_90572_(angles.getYaw(), angles.getPitch());
        drawLog.add(String.format(Locale.ROOT, "view yaw %.2f pitch %.2f roll %.2f", angles.getYaw(), angles.getPitch(), angles.getRoll()));
        Frustum frustum = new Frustum(camera, f_91066_.fov, (double) WIDTH / HEIGHT);
        PoseStack pose = new PoseStack();
        Vec3 eye = camera.m_90583_();
        for (Entity e : f_91073_.m_104735_()) {
            EntityRenderer renderer = entityRenderers.get(e.m_6095_());
            boolean drawn = renderer != null || e instanceof ItemEntity || e == f_91074_;
            if (!drawn || (e == viewer && type.m_90612_()) || !frustum.m_113029_(e.m_20191_())) continue;
            pose.m_85836_();
            pose.m_85837_(lerp(partialTick, e.f_19854_, e.m_20185_()) - eye.f_82479_, lerp(partialTick, e.f_19855_, e.m_20186_()) - eye.f_82480_,
                    lerp(partialTick, e.f_19856_, e.m_20189_()) - eye.f_82481_);
            if (renderer != null) {
                renderer.m_7392_(e, Mth.m_14189_(partialTick, e.f_19859_, e.m_146908_()), partialTick, pose, renderBuffers.m_110104_(), LIGHT);
            } else if (e instanceof ItemEntity item) {
                ItemRenderer.renderStatic(item.m_32055_(), ItemDisplayContext.GROUND, pose, renderBuffers.m_110104_(), LIGHT);
            } else { // the local player seen from outside holds its items in the third-person hand contexts
                ItemRenderer.renderStatic(f_91074_.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, pose, renderBuffers.m_110104_(), LIGHT);
                ItemRenderer.renderStatic(f_91074_.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, pose, renderBuffers.m_110104_(), LIGHT);
            }
            pose.m_85849_();
        }
        post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, camera, pose, frustum));
        particleEngine.render(drawLog::add);
        if (type.m_90612_() && !f_91066_.f_92062_ && !post(new RenderHandEvent())) {
            drawLog.add("hand " + f_91074_.m_21205_());
            ItemRenderer.renderStatic(f_91074_.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), renderBuffers.m_110104_(), LIGHT);
        }
        GuiGraphics graphics = new GuiGraphics(drawLog);
        post(new RenderGuiEvent.Post(graphics));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, (int) mouseHandler.xpos, (int) mouseHandler.ypos, partialTick);
    }

    /** assets/<namespace>/<path> from the class path. */
    public static JsonObject readJson(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        try (InputStream in = Minecraft.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing resource " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> drawnText() {
        return drawLog.stream().filter(line -> line.startsWith("text \"")).map(line -> line.substring(6, line.lastIndexOf("\" at "))).toList();
    }
}
