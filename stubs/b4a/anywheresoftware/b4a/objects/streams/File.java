// Stand-in for the runtime's File: files in a folder, and the app's assets under the name DirAssets gives.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    /**
     * When dir is DirAssets, the runtime's File looks the name up in the app's assets. This stub
     * only checks a file path, so an asset is not found there.
     */
    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStream in = dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
        return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in);
    }

    public static void Copy(String dir, String fileName, String targetDir, String targetName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            Files.write(Paths.get(targetDir, targetName), in.readAllBytes());
        }
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        Files.write(Paths.get(dir, fileName), text.getBytes(StandardCharsets.UTF_8));
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
