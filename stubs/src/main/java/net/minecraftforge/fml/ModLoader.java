// Stand-in for Forge's mod loading (net.minecraftforge.fml): finds the mod on the class path and runs its loading events.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ClientModLoading;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.MixinAgent;
import net.minecraftforge.registries.*;
import org.objectweb.asm.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final List<String> SUBSCRIBERS = new ArrayList<>();
    private static String modId;
    private static Object mod;
    private static IEventBus modBus;

    private ModLoader() {
    }

    /** Loads the mod once per JVM; a later call only sets production (a different dist is refused). */
    public static synchronized void load(Dist dist, boolean production) {
        FMLEnvironment.production = production;
        if (modBus != null) {
            if (dist != FMLEnvironment.dist) throw new IllegalStateException("Mods already loaded for " + FMLEnvironment.dist);
            return;
        }
        FMLEnvironment.dist = dist;
        try {
            loadMod(dist);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void loadMod(Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find(Math.max(0, text.indexOf("[[mods]]")))) throw new IllegalStateException("No modId in " + toml);
        String foundId = id.group(1);
        Scan scan = new Scan();
        URI uri = toml.toURI();
        try (FileSystem jar = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()) : null;
             Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(scan, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        }
        String modClass = scan.mods.get(foundId);
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + foundId + "\") class beside " + toml);

        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(bus);
        Class<?> type = Class.forName(modClass, true, loader);
        Object instance;
        try {
            instance = type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (NoSuchMethodException e) {
            instance = type.getConstructor().newInstance();
        }
        for (String[] sub : scan.subscribers) { // class, modid, bus, ",DIST,...," (empty: every dist)
            if (!sub[1].isEmpty() && !sub[1].equals(foundId) || !sub[3].isEmpty() && !sub[3].contains("," + dist + ",")) continue;
            ("MOD".equals(sub[2]) ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(sub[0], true, loader));
            SUBSCRIBERS.add(sub[0]);
        }
        modId = foundId;
        mod = instance;
        modBus = bus;

        for (ForgeRegistry<?> registry : ForgeRegistries.all()) bus.post(new RegisterEvent(registry));
        bus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        bus.post(common);
        common.runEnqueuedWork();
        if (dist == Dist.CLIENT) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            bus.post(client);
            client.runEnqueuedWork();
            ClientModLoading.fire(bus);
        }
        CreativeModeTabs.allTabs().forEach((key, tab) -> bus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        LOGGER.info("Loaded {} ({}) on {}; mixin configs {}", modId, modClass, dist, MixinAgent.configs());
    }

    /**
     * World load: the ids a world names, per registry. Ids a registry lacks go to MissingMappingsEvent, and the remaps the
     * mods choose become registry aliases. Returns (and logs) the ids left unknown; they are left alone.
     */
    public static Map<ResourceKey<? extends Registry<?>>, List<ResourceLocation>> loadWorld(
            Map<ResourceKey<? extends Registry<?>>, ? extends Collection<ResourceLocation>> ids) {
        Map<ResourceKey<? extends Registry<?>>, List<ResourceLocation>> unknown = new LinkedHashMap<>();
        ids.forEach((key, names) -> {
            ForgeRegistry<?> registry = ForgeRegistries.byKey(key);
            List<ResourceLocation> missing = registry == null ? List.of() : names.stream().filter(n -> !registry.containsKey(n)).toList();
            if (missing.isEmpty()) return;
            MissingMappingsEvent event = new MissingMappingsEvent(registry, missing);
            MinecraftForge.EVENT_BUS.post(event);
            for (MissingMappingsEvent.Mapping<?> mapping : event.getAllMappings()) {
                if (!mapping.apply()) unknown.computeIfAbsent(key, k -> new ArrayList<>()).add(mapping.getKey());
            }
        });
        if (!unknown.isEmpty()) LOGGER.warn("Unknown ids left alone: {}", unknown);
        return unknown;
    }

    public static String modId() { return modId; }
    public static Object mod() { return mod; }
    public static IEventBus modBus() { return modBus; }
    /** The @Mod.EventBusSubscriber classes registered for the running dist. */
    public static List<String> subscribers() { return Collections.unmodifiableList(SUBSCRIBERS); }
    /** Target class to the mixins applied to it so far (a target's mixins apply when it loads). */
    public static Map<String, List<String>> mixins() { return MixinAgent.applied(); }

    /** Reads @Mod and @Mod.EventBusSubscriber from class files without loading the classes. */
    private static final class Scan extends ClassVisitor {
        final Map<String, String> mods = new HashMap<>();
        final List<String[]> subscribers = new ArrayList<>();
        private String className;

        Scan() {
            super(Opcodes.ASM9);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            className = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String name, Object value) { if ("value".equals(name)) mods.put((String) value, className); }
            };
            if (!descriptor.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) return null;
            String[] sub = {className, "", "FORGE", ""};
            subscribers.add(sub);
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String name, Object value) { if ("modid".equals(name)) sub[1] = (String) value; }
                @Override public void visitEnum(String name, String desc, String value) { if ("bus".equals(name)) sub[2] = value; }

                @Override
                public AnnotationVisitor visitArray(String name) {
                    if (!"value".equals(name)) return null;
                    sub[3] = ",";
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visitEnum(String n, String desc, String value) { sub[3] += value + ","; }
                    };
                }
            };
        }
    }
}
