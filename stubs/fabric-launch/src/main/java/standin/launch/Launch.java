// Stand-in for Fabric Loader's mixin launch, written for this project: reads the mods' mixin configs, starts Mixin, runs the host.
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {
    public static void main(String[] args) throws Throwable {
        System.setProperty("mixin.service", StandinMixinService.class.getName());
        System.setProperty("mixin.bootstrapService", StandinMixinService.Bootstrap.class.getName());
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) urls.add(new File(entry).toURI().toURL());
        }
        TransformingLoader loader = new TransformingLoader(urls.toArray(URL[]::new));
        StandinMixinService.loader = loader;

        MixinBootstrap.init();
        for (String config : mixinConfigs()) Mixins.addConfiguration(config);
        // The side is always CLIENT here, while Fabric Loader sets CLIENT or SERVER to match its
        // environment type.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandinMixinService.gotoPhase(MixinEnvironment.Phase.INIT);
        StandinMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        loader.transformer = StandinMixinService.createTransformer();
        com.llamalad7.mixinextras.MixinExtrasBootstrap.init();

        Thread.currentThread().setContextClassLoader(loader);
        Class<?> console = Class.forName("standin.host.Console", true, loader);
        try {
            console.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Every mixin config named by a fabric.mod.json on the class path; all environments, as the host is client and server. */
    static List<String> mixinConfigs() throws Exception {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                var mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (!mod.has("mixins")) continue;
                List<String> own = new ArrayList<>();
                for (JsonElement e : mod.getAsJsonArray("mixins")) {
                    own.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                }
                System.err.println("[launch] mixin configs of " + url + ": " + own);
                configs.addAll(own);
            }
        }
        return configs;
    }
}
