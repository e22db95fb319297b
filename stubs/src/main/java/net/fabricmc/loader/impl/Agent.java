// Stand-in for Fabric Loader's start: a Java agent that applies each mod's mixins as classes load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        for (var mod : FabricLoaderImpl.mods()) {
            for (String config : FabricLoaderImpl.strings(mod, "mixins", "config")) {
                Mixins.addConfiguration(config);
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null || redefined != null || skipped(internalName)) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                try {
                    return MixinService.transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM would drop the error and load the class unmixed; the game would crash instead.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/")
                || name.startsWith("sun/") || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("com/google/")
                || name.startsWith("net/fabricmc/loader/");
    }
}
