// Stand-in for Forge's mod loading (net.minecraftforge.fml): finds the mod on the class path and runs its loading events.
package net.minecraftforge.fml;

import java.io.InputStream;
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
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.MixinAgent;
import net.minecraftforge.registries.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final List<String> SUBSCRIBERS = new ArrayList<>();
    private static String modId;
    private static Object mod;

    private ModLoader() {
    }

    /** Loads the mod once per JVM; a later call only sets production. */
    public static synchronized void load(Dist dist, boolean production) {
        FMLEnvironment.production = production;
        if (mod != null) return;
        FMLEnvironment.dist = dist;
        try {
            loadMod(dist);
        } catch (Exception e) {
            throw e instanceof RuntimeException r ? r : new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void loadMod(Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        // The mods.toml must be a plain file, not one inside a jar as Forge allows, because
        // Path.of fails on a jar URI when no file system is open for it.
        Path toml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        String text = Files.readString(toml);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        // Only the first modId after [[mods]] is loaded, while Forge loads every mod listed in
        // each mods.toml it finds.
        id.find(Math.max(0, text.indexOf("[[mods]]")));
        String foundId = id.group(1);
        // @Mod and @Mod.EventBusSubscriber are read from the class files without loading the classes.
        Map<String, String> mods = new HashMap<>();
        Map<String, AnnotationNode> subscribers = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    String name = node.name.replace('/', '.');
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.put((String) value(annotation, "value"), name);
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.put(name, annotation);
                }
            }
        }
        String modClass = mods.get(foundId);

        IEventBus bus = new EventBus();
        Class<?> type = Class.forName(modClass, true, loader);
        // Only a constructor that takes FMLJavaModLoadingContext is tried, while Forge can also
        // build a mod through a no-argument constructor.
        Object instance = type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(bus));
        for (Map.Entry<String, AnnotationNode> sub : subscribers.entrySet()) { // enum values are {descriptor, name}
            Object modid = value(sub.getValue(), "modid");
            List<?> dists = (List<?>) value(sub.getValue(), "value");
            if (modid != null && !modid.equals(foundId) || dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals(dist.name()))) continue;
            String[] busName = (String[]) value(sub.getValue(), "bus");
            (busName != null && busName[1].equals("MOD") ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(sub.getKey(), true, loader));
            SUBSCRIBERS.add(sub.getKey());
        }
        modId = foundId;
        mod = instance;

        // Forge also posts FMLCommonSetupEvent and later lifecycle events, which this stub never
        // fires.
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) bus.post(new RegisterEvent(registry));
        bus.post(new EntityAttributeCreationEvent());
        if (dist == Dist.CLIENT) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            bus.post(client);
            client.runEnqueuedWork();
            ClientModLoading.fire(bus);
        }
        // Each tab is filled once at load here, while Forge posts this event each time a tab's
        // contents are rebuilt.
        CreativeModeTabs.allTabs().forEach((key, tab) -> bus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        LOGGER.info("Loaded {} ({}) on {}", modId, modClass, dist);
    }

    /** World load: ids a registry lacks go to MissingMappingsEvent; returns the ids no mod remapped. */
    public static Map<ResourceKey<? extends Registry<?>>, List<ResourceLocation>> loadWorld(
            Map<ResourceKey<? extends Registry<?>>, ? extends Collection<ResourceLocation>> ids) {
        Map<ResourceKey<? extends Registry<?>>, List<ResourceLocation>> unknown = new LinkedHashMap<>();
        ids.forEach((key, names) -> {
            ForgeRegistry<?> registry = ForgeRegistries.byKey(key);
            List<ResourceLocation> missing = names.stream().filter(n -> !registry.containsKey(n)).toList();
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
    public static List<String> subscribers() { return SUBSCRIBERS; }
    public static Map<String, List<String>> mixins() { return MixinAgent.applied(); }

    private static Object value(AnnotationNode annotation, String name) {
        int at = annotation.values == null ? -1 : annotation.values.indexOf(name);
        return at < 0 ? null : annotation.values.get(at + 1);
    }
}
