// Stand-in for Fabric Loader's start: a Java agent that applies each mod's mixins as classes load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    private static Method defineClass;

    /**
     * Mixins are applied here by a Java agent's class file transformer, unlike Fabric Loader,
     * which loads game classes through its own class loader.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        for (var mod : FabricLoaderImpl.mods()) {
            for (String config : FabricLoaderImpl.strings(mod, "mixins", "config")) {
                Mixins.addConfiguration(config);
            }
        }
        // The side is always CLIENT here, unlike Fabric Loader, which sets it to client or server
        // to match the environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(Agent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null || redefined != null || skipped(internalName)) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                try {
                    byte[] out = MixinService.transformer.transformClassBytes(name, name, bytes);
                    if (out != bytes) {
                        defineGenerated(loader, out);
                    }
                    return out;
                } catch (Throwable t) {
                    // The JVM would drop the error and load the class unmixed; the game would crash instead.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** A mixin's inner classes move into the target under new names; Mixin generates them, the loader defines them. */
    private static void defineGenerated(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int at = reader.getItem(i);
            if (at == 0 || reader.readByte(at - 1) != 7) {
                continue;
            }
            String ref = reader.readUTF8(at, buf);
            if (ref.startsWith("[") || loader.getResource(ref + ".class") != null) {
                continue;
            }
            byte[] generated = MixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.'));
            if (generated != null) {
                defineClass.invoke(loader, ref.replace('/', '.'), generated, 0, generated.length);
            }
        }
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/")
                || name.startsWith("sun/") || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("com/google/")
                || name.startsWith("net/fabricmc/loader/");
    }
}
