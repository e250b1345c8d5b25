/*
 * Replaces DexFile under Robolectric so that listing a dex file yields the fully qualified name of
 * every class file in the class-path directories, whatever path it was opened on. Construction and
 * loadDex keep nothing, entries walks the directories afresh on each call, and close does nothing,
 * so instances share no state.
 */
package com.velviria.fengshui.run;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for the app's dex file: on a device ARouter lists the classes of the installed package
 * from its dex files to find its generated route tables; under Robolectric the package's classes are the class
 * directories on the class path, so a DexFile opened on any path lists those. Registered in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowAppDexFile {

    /**
     * Empty, so no file is opened and the name is dropped.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // Goes through the empty constructor, so the output path and flags have no effect.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        Enumeration<java.net.URL> roots;
        try {
            roots = ShadowAppDexFile.class.getClassLoader().getResources(""); // the class directories
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (java.net.URL url : Collections.list(roots)) {
            // Roots with another protocol, such as jar URLs, are skipped, so only directories are
            // walked.
            if (!"file".equals(url.getProtocol())) continue;
            Path root;
            try {
                root = new File(url.toURI()).toPath();
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                // Example: root/com/a/B.class relativizes to com/a/B.class, loses its
                // six-character .class suffix and becomes com.a.B.
                files.map(p -> root.relativize(p).toString())
                        .filter(p -> p.endsWith(".class"))
                        .forEach(p -> names.add(p.substring(0, p.length() - 6).replace(File.separatorChar, '.')));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
