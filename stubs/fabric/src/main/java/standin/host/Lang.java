// Stand-in for Minecraft's Language, written for this project: en_us translations of every loaded mod.
package standin.host;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;

public class Lang {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    static void load(ClassLoader loader, String namespace) throws IOException {
        for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
    }

    /** The key's text with %s and %n$s filled from the arguments; an unknown key stays as it is. */
    public static String translate(String key, Object[] args) {
        String format = TRANSLATIONS.get(key);
        if (format == null) return key;
        Matcher matcher = ARGUMENT.matcher(format);
        StringBuilder text = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String value;
            if (matcher.group().equals("%%")) value = "%";
            else value = argument(args, matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++);
            matcher.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(text).toString();
    }

    private static String argument(Object[] args, int index) {
        // An index past the last argument gives an empty string in this stub, while the game's
        // translatable text falls back to showing the whole unfilled format when an index is out
        // of range.
        if (index >= args.length) return "";
        return args[index] instanceof class_2561 component ? component.getString() : String.valueOf(args[index]);
    }
}
