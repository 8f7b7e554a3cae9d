package unnamed;

// the history's totals per day: date, runs, pages, count
public class DailyStats
{
  public static void export(String file)
  {
    MainFrame.frame.data.exportTotals(file, 10);
  }
}
