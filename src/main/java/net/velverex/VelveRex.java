package net.velverex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.velverex.admin.AdminModule;
import net.velverex.beanfairy.BeanFairyEntity;
import net.velverex.chat.ChatColorModule;
import net.velverex.enforcement.EnforcementModule;
import net.velverex.enforcement.MobCapModule;
import net.velverex.jobs.JobsModule;
import net.velverex.misc.MessageDisplay;
import net.velverex.phase.PhaseBossBarModule;
import net.velverex.phase.PhaseModule;
import net.velverex.revival.RevivalShrineModule;
import net.velverex.schedule.ServerScheduleModule;

/**
 * Fabric entry point, run once at startup. Registries load first; the modules after them then hook
 * their events in the order listed.
 */
public class VelveRex implements ModInitializer {
    @Override
    public void onInitialize() {
        VelveRexConstants.LOGGER.info("Initializing Holy Craft");

        // Registries first, before the modules that use their content.
        VelveRexSounds.init();
        VelveRexEntities.init();
        VelveRexItems.init();
        VelveRexItemGroups.init();
        VelveRexMenus.init();
        // The bean fairy type needs default attributes before any can spawn. It is registered
        // here, after VelveRexEntities.init() has loaded the type.
        FabricDefaultAttributeRegistry.register(VelveRexEntities.BEAN_FAIRY, BeanFairyEntity.createBeanFairyAttributes());

        PhaseModule.init();
        PhaseBossBarModule.init();

        EnforcementModule.init();
        MobCapModule.init();

        JobsModule.init();

        // Admin heart commands + the death hook that leads into the revival shrine.
        AdminModule.init();
        RevivalShrineModule.init();

        MessageDisplay.init();

        ServerScheduleModule.init();

        ChatColorModule.init();
    }
}
