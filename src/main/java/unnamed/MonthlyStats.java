package unnamed;

// the history's totals per month: month, runs, pages, count
public class MonthlyStats
{
  public static void export(String file)
  {
    MainFrame.frame.data.exportTotals(file, 7);
  }
}
