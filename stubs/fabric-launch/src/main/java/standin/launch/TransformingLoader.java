// Stand-in for Fabric Loader's transforming class loader, written for this project: defines game classes after Mixin.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class TransformingLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }

    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "com.llamalad7.mixinextras.", "org.objectweb.asm.", "org.slf4j.", "standin.launch."};
    volatile IMixinTransformer transformer;
    final Set<String> invalid = ConcurrentHashMap.newKeySet();

    TransformingLoader(URL[] urls) {
        super("standin-game", urls, ClassLoader.getSystemClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                if (invalid.contains(name)) throw new ClassNotFoundException(name + " was marked invalid by Mixin");
                c = transformAndDefine(name);
                if (c == null) return super.loadClass(name, resolve);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Reads the class from the class path (or lets Mixin generate it), passes it through Mixin and defines it. */
    private Class<?> transformAndDefine(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        IMixinTransformer t = transformer;
        byte[] bytes;
        try {
            if (url != null) {
                bytes = read(url);
                if (t != null) bytes = t.transformClassBytes(name, name, bytes);
            } else {
                bytes = t == null ? null : t.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                if (bytes == null) return null;
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        return defineClass(name, bytes, 0, bytes.length, domain(url, path));
    }

    private ProtectionDomain domain(URL url, String path) throws ClassNotFoundException {
        if (url == null) return null;
        try {
            URL source = url.getProtocol().equals("jar")
                    ? ((JarURLConnection) url.openConnection()).getJarFileURL()
                    : java.net.URI.create(url.toString().substring(0, url.toString().length() - path.length())).toURL();
            // Certificates are null, so no class gets signers, while Fabric Loader builds the code
            // source with the jar entry's code signers.
            return new ProtectionDomain(new CodeSource(source, (Certificate[]) null), null, this, null);
        } catch (IOException e) {
            throw new ClassNotFoundException(path, e);
        }
    }

    /** Class bytes as on the class path (or the JDK), for Mixin's class info; null if absent. */
    byte[] classBytes(String name) throws IOException {
        URL url = getResource(name.replace('.', '/') + ".class");
        return url == null ? null : read(url);
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) { return in.readAllBytes(); }
    }

    // The parent has the same class path: look in ours first so that each resource is found once.
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        Enumeration<URL> own = findResources(name);
        return own.hasMoreElements() ? own : getParent().getResources(name);
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }
}
