// Stand-in for the mixin bootstrap of Forge's launcher (net.minecraftforge.fml.loading): a java agent applying mixins as classes load.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.Manifest;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Agent argument: the dist, CLIENT (default) or DEDICATED_SERVER; client mixins apply on CLIENT only. */
public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "org/slf4j/", "io/netty/", "org/junit/", "org/opentest4j/", "org/apache/maven/", "net/minecraftforge/fml/loading/"};
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    private static final Map<String, List<String>> APPLIED = Collections.synchronizedMap(new TreeMap<>());
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        String dist = args == null || args.isBlank() ? System.getProperty("fml.dist", "CLIENT") : args.trim();
        boolean client = dist.equals("CLIENT");
        System.setProperty("fml.dist", client ? "CLIENT" : "DEDICATED_SERVER");
        MixinHost.side = client ? "CLIENT" : "SERVER";
        MixinBootstrap.init();
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (names != null) for (String name : names.split(",")) if (!name.isBlank()) configs.add(name.trim());
            }
        }
        configs.forEach(Mixins::addConfiguration);
        // The environment goes straight to the DEFAULT phase, with no PREINIT or INIT step as
        // under Forge's launcher.
        MixinHost.phases.accept(MixinEnvironment.Phase.DEFAULT);
        // Mixins are applied by a java agent transformer and not by a launcher class loader as in
        // Forge, so a class that loads before this line, or one being redefined, is never changed.
        instrumentation.addTransformer(new MixinAgent(((MixinHost) MixinService.getService()).createTransformer()));
    }

    /** Target class to the mixins merged into it (their @MixinMerged marks), for the classes loaded so far. */
    public static Map<String, List<String>> applied() {
        return APPLIED;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        String className = name.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(className, className, bytes);
            if (result == null || result == bytes) return null;
            ClassNode node = new ClassNode();
            new ClassReader(result).accept(node, ClassReader.SKIP_CODE);
            Set<String> mixins = new TreeSet<>();
            for (MethodNode method : node.methods) {
                if (method.visibleAnnotations != null) for (AnnotationNode mark : method.visibleAnnotations) if (MERGED.equals(mark.desc)) mixins.add((String) mark.values.get(mark.values.indexOf("mixin") + 1));
            }
            if (!mixins.isEmpty()) APPLIED.put(className, List.copyOf(mixins));
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
