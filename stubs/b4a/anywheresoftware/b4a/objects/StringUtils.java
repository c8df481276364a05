// Stand-in for the runtime's StringUtils: reads and writes a list of String[] rows as lines of separated fields.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.util.regex.Pattern;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class StringUtils {
    public List LoadCSV(String dir, String fileName, char separator) throws IOException {
        List rows = new List();
        rows.Initialize();
        for (String line : File.ReadString(dir, fileName).split("\r?\n")) {
            if (!line.isEmpty()) {
                // Quotes are not handled here, unlike the runtime's LoadCSV: a quoted field that
                // holds the separator is split.
                rows.Add(line.split(Pattern.quote(String.valueOf(separator)), -1));
            }
        }
        return rows;
    }

    public void SaveCSV(String dir, String fileName, char separator, List rows) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < rows.getSize(); row++) {
            text.append(String.join(String.valueOf(separator), (String[]) rows.Get(row))).append('\n');
        }
        File.WriteString(dir, fileName, text.toString());
    }
}
