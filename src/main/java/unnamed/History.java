/*
 * Keeps the run history as a list of four-field string arrays. load fills the list from the file,
 * save writes it back, and copy and restore exchange deep copies with DataSnapshot. exportTotals
 * groups runs by a leading part of their date and writes per-group sums through the same
 * tab-separated writer.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// The program's run history, a run a line: date (yyyy-MM-dd), task name, pages, count, tab-separated.
public class History
  implements Serializable
{
  static String fileName = "history.txt";
  List<String[]> runs = new ArrayList<>();
  
  void load()
  {
    // Clearing comes first, so a missing file leaves an empty history rather than the previous
    // runs.
    this.runs.clear();
    if (!new File(fileName).exists()) {
      return;
    }
    try
    {
      for (String line : Files.readAllLines(Paths.get(fileName)))
      {
        String[] run = line.split("\t");
        // Lines without exactly four fields or with non-digit pages or count are skipped silently,
        // which keeps exportTotals' parseInt to digit strings.
        if (run.length == 4 && run[2].matches("\\d+") && run[3].matches("\\d+")) {
          this.runs.add(run);
        }
      }
    }
    catch (IOException e)
    {
      AppUtil.reportError("History " + fileName, e);
    }
  }
  
  void save()
  {
    write(fileName, this.runs);
  }
  
  public void restore(DataSnapshot snapshot)
  {
    // Works on a copy, so later edits to the history do not change the snapshot.
    this.runs = copy(snapshot.runs);
  }
  
  static List<String[]> copy(List<String[]> runs)
  {
    List<String[]> copy = new ArrayList<>();
    for (String[] run : runs) {
      // Each array is cloned so rows are not shared; the strings inside are immutable.
      copy.add(run.clone());
    }
    return copy;
  }
  
  // the task names, in the order of their first run
  List<String> taskNames()
  {
    // A LinkedHashSet drops repeated names and keeps the order in which each name was first seen.
    LinkedHashSet<String> names = new LinkedHashSet<>();
    for (String[] run : this.runs) {
      names.add(run[1]);
    }
    return new ArrayList<>(names);
  }
  
  // per date prefix (10 characters a day, 7 a month): runs, pages and count summed
  void exportTotals(String file, int prefix)
  {
    // The TreeMap sorts the keys, and yyyy-MM-dd prefixes sort as text in date order, so lines
    // come out oldest first.
    Map<String, int[]> totals = new TreeMap<>();
    for (String[] run : this.runs)
    {
      // A prefix of 7 keeps year and month; Math.min guards shorter dates. Two runs in one month
      // with pages 3 and 5 give runs 2 and pages 8.
      int[] total = totals.computeIfAbsent(run[0].substring(0, Math.min(prefix, run[0].length())), k -> new int[3]);
      total[0]++;
      total[1] += Integer.parseInt(run[2]);
      total[2] += Integer.parseInt(run[3]);
    }
    List<String[]> lines = new ArrayList<>();
    for (Map.Entry<String, int[]> entry : totals.entrySet())
    {
      int[] total = entry.getValue();
      lines.add(new String[] { entry.getKey(), "" + total[0], "" + total[1], "" + total[2] });
    }
    write(file, lines);
  }
  
  private static void write(String file, List<String[]> lines)
  {
    // FileWriter replaces any existing file; I/O failures are reported, not thrown.
    try (PrintWriter writer = new PrintWriter(new FileWriter(file)))
    {
      for (String[] line : lines) {
        writer.println(String.join("\t", line));
      }
    }
    catch (IOException e)
    {
      AppUtil.reportError("History " + file, e);
    }
  }
}
