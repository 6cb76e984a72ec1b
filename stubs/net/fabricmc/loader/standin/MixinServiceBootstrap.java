/* Stand-in for Fabric Loader's Mixin service bootstrap: names the stand-in service. */
package net.fabricmc.loader.standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceBootstrap implements IMixinServiceBootstrap {
    public String getName() {
        return "EvneZa stand-in loader";
    }

    public String getServiceClassName() {
        return MixinService.class.getName();
    }

    public void bootstrap() {
    }
}
